/*
 * Callback for a tap on a row of the course friend list, passing that row's group bean.
 */
package com.nornezo.traditional.interfaces;

import com.nornezo.traditional.model.bean.GroupBean;

/**
 * 首页课程好友Listener
 */
public interface ICourseFrendListListener {
    public void onItemClick(GroupBean bean);
}
