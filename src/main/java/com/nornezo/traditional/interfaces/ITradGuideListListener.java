/*
 * Callback for a change of selection in the home traditional-category settings, passing the
 * affected bean.
 */
package com.nornezo.traditional.interfaces;

import com.nornezo.traditional.model.bean.NavigationBean;

/**
 * 首页传统分类设置
 */
public interface ITradGuideListListener {
    public void onChangeSelect(NavigationBean bean);
}
