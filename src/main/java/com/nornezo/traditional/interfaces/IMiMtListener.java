/*
 * Item and "more" tap callbacks for the handmade and food sections, both passing the section's
 * MjMtBean.
 */
package com.nornezo.traditional.interfaces;

import com.nornezo.traditional.model.bean.MjMtBean;

/**
 * 中国手作/中国美食监听
 */
public interface IMiMtListener {
    public void onItemClick(MjMtBean bean);
    public void onMoreClick(MjMtBean bean);
}
