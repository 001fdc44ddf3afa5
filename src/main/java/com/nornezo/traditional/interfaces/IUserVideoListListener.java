/*
 * Item-tap and delete callbacks for a user's video list, each passing the untyped item.
 */
package com.nornezo.traditional.interfaces;

/**
 * 用户视频列表
 */
public interface IUserVideoListListener {
    public void onItemClick(Object bean);
    public void onDeleClick(Object bean);
}
