/*
 * Declares the layout and window factory: switching layout types across given windows and players,
 * toggling fullscreen for a user's view, refreshing the layout, and reading the layout manager. It
 * also creates a PlayerApi bound to a UserWindow and places a caller-made TranscoderApi into a
 * window. createPlayer takes the window, the PlayerCallback and a UiThreadRunner in one call, so
 * the new player gets its view, result channel and UI runner together.
 */
package com.ixnefen.pi_iroom.api;

import com.google.j2objc.annotations.ObjectiveCName;
import com.ixnefen.pi_iroom.PIiRoomShared;
import com.ixnefen.pi_iroom.core.PeerPlayer;
import com.ixnefen.pi_iroom.data.PlayTargetSpec;
import com.ixnefen.pi_iroom.data.PlayerExtraOptions;
import com.ixnefen.pi_iroom.utils.PlayStatistics;
import com.ixnefen.pi_iroom.window.BaseWindowManager;
import com.ixnefen.pi_iroom.window.UserWindow;

import java.util.Collection;
import java.util.List;

public interface WindowApi {

    /**
     * The Runnable is the only completion signal; the method returns void.
     */
    @ObjectiveCName("changeLayoutType:windows:players:onFinish:")
    void changeLayoutType(int layoutType, List<UserWindow> windows, Collection<PeerPlayer> players, Runnable onFinish);

    @ObjectiveCName("toggleFullscreen:selfUid:selfVeName:uid:veName:")
    void toggleFullscreen(BaseWindowManager windowManager, String selfUid, String selfVeName, String uid, String veName);

    int getLayoutType();

    void refreshLayout();

    BaseWindowManager getLayoutManager();

    @ObjectiveCName("isFullscreenWidth:height:")
    boolean isFullscreenWidth(int width, int height);

    /**
     * Objective-C labels bind by position, so pzbDataSource: carries playMode and receiveMode:
     * carries recvMode.
     */
    @ObjectiveCName("createPlayer:playTarget:window:callback:uiTaskRunner:sdkPlayMode:receiveMode:playerExtraOptions:pzbDataSource:statistics:")
    PlayerApi createPlayer(String veParam, PlayTargetSpec spec, UserWindow window, PlayerApi.PlayerCallback callback, UiThreadRunner runner, int sdkPlayMode, int recvMode, PlayerExtraOptions playerExtraOptions, int playMode, PlayStatistics playStatistics);

    /**
     * Returns nothing: the caller supplies the TranscoderApi itself instead of receiving one,
     * unlike createPlayer.
     */
    @ObjectiveCName("createTranscoder:withWindow:withCallback:")
    void createTranscoder(TranscoderApi transcoder, UserWindow window, PIiRoomShared.PeerCallback callback);
}
