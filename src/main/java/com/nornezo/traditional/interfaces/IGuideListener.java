/*
 * Single callback for the navigation setup screen; the flag tells whether the bean is being added
 * or deleted.
 */
package com.nornezo.traditional.interfaces;

import com.nornezo.traditional.model.bean.NavigationBean;

/**
 * 首页导航条设置
 */
public interface IGuideListener {
    public void onAddOrDeleClick(boolean isAdd, NavigationBean bean);
}
