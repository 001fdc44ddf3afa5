/*
 * Single item-tap callback for the home recommendation list; the bean is an untyped Object.
 */
package com.nornezo.traditional.interfaces;

/**
 * 首页推荐列表
 */
public interface IRecyclerItemListener {
    public void onItemClick(Object bean);
}
