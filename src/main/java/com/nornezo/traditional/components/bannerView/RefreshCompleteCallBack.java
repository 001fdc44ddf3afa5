package com.nornezo.traditional.components.bannerView;

import android.view.View;

/**
 * Callbacks from a banner page holder to its banner: each page bound, all pages bound, page tapped.
 */
public interface RefreshCompleteCallBack {
    void refreshIndex(View view, int index, Object item);

    void refreshComplete();

    void onClick(View view, Object item, int index);
}
