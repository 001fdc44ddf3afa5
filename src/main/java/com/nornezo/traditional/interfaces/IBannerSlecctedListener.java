/*
 * Callbacks for a banner view: two selection events that carry the position and the item, and
 * scroll progress as an offset fraction and pixels.
 */
package com.nornezo.traditional.interfaces;

/**
 * banner view 监听
 */
public interface IBannerSlecctedListener {

    public void onBannerSelected(int position, Object bean);
    public void onBannerSelect(int position, Object bean);
    public void onBannerScroll(int position, float positionOffset, int positionOffsetPixels);
}
