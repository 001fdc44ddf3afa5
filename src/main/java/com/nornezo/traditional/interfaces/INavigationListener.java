/*
 * Callback fired when a home navigation bar entry is tapped, passing that entry's bean.
 */
package com.nornezo.traditional.interfaces;

import com.nornezo.traditional.model.bean.NavigationBean;

/**
 * 首页导航栏
 */
public interface INavigationListener {
    public void onNavigationClick(NavigationBean bean);
}
