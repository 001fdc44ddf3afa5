/*
 * Callbacks from the home short-video adapter, one for each control on a video item. Every method
 * receives only the ShortVideoBean of the item that was acted on.
 */
package com.nornezo.traditional.interfaces;

import com.nornezo.traditional.model.bean.ShortVideoBean;

/**
 * 首页短视频adapter listener
 */
public interface IHomeAdapterLstener {
    public void onAttentClick(ShortVideoBean bean);
    public void onHeadClick(ShortVideoBean bean);
    public void onMusicClick(ShortVideoBean bean);
    public void onZanClick(ShortVideoBean bean);
    public void onMesgClick(ShortVideoBean bean);
    public void onShareClick(ShortVideoBean bean);
    public void onStartPlayClick(ShortVideoBean bean);
}
