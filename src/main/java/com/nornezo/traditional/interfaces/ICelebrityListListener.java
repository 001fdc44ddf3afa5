/*
 * Callbacks from a celebrity list for the follow button and for a row, each passing that row's
 * bean.
 */
package com.nornezo.traditional.interfaces;

import com.nornezo.traditional.model.bean.CelebrityInfoBean;

/**
 * 名人馆
 */
public interface ICelebrityListListener {
    public void onFollowClick(CelebrityInfoBean bean);
    public void onItemClick(CelebrityInfoBean bean);
}
