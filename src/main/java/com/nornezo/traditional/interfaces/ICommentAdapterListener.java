/*
 * Click callbacks from a comment list adapter for a row and for its zan button, each passing the
 * comment bean.
 */
package com.nornezo.traditional.interfaces;

import com.nornezo.traditional.model.bean.CommentBean;

/**
 * 评论adapter
 */
public interface ICommentAdapterListener {
    public void onItemClick(CommentBean bean);
    public void onZanClick(CommentBean bean);
}
