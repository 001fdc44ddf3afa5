/*
 * Home recommendation callbacks: unlike ILongListListener, onMoreClick takes no section, while an
 * item tap passes both the section and the element.
 */
package com.nornezo.traditional.interfaces;

import com.nornezo.traditional.model.bean.TradRecomBean;

/**
 * 首页亿通推荐
 */
public interface ITradRecomListListener {
    public void onMoreClick();
    public void onItemClick(TradRecomBean recomBean, TradRecomBean.TradRecomEleBean eleBean);
}
