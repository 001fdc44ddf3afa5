/*
 * Callbacks that the players pass on from their buttons and playback events, each only when a
 * listener is set.
 */
package com.nornezo.traditional.player;

import cn.jzvd.JzvdStd;

public interface OnPlayerListener {

    void  onTv( );
    void  onDown();
    void  onColl( );
    void onShare();
    void onBack();
    void onPrepared();
    void onAutoCompletion(JzvdStd jzvdStd);
    void onError();





}
