/*
 * Callbacks from the follow and fan list adapter for a row tap and for its follow button, each
 * passing that row's bean.
 */
package com.nornezo.traditional.interfaces;

import com.nornezo.traditional.model.bean.FollowAndFanBean;

/**
 * 用户关注和粉丝列表adapter
 */
public interface IFollowAdapterListener {
    public void onItemClick(FollowAndFanBean bean);
    public void onFollowClick(FollowAndFanBean bean);
}
