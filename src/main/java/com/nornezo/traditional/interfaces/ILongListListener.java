/*
 * Callbacks for a long-video section: an item tap passes the section and the chosen element, and a
 * "more" tap passes only the section.
 */
package com.nornezo.traditional.interfaces;

import com.nornezo.traditional.model.bean.TradRecomBean;

/**
 * 长视频亿通Listener
 */
public interface ILongListListener {
    public void onItemClick(TradRecomBean recomBean, TradRecomBean.TradRecomEleBean eleBean);
    public void onMoreClick(TradRecomBean recomBean);
}
