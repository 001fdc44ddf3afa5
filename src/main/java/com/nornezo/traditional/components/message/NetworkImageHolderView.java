/*
 * Builds and fills banner pages for a MessageBean list: createView makes one BannerHomeItemView
 * and UpdateUI fills it with a bean. UpdateUI then tags the view with its position, reports it to
 * the callback, attaches a click listener that forwards bean and position, and signals completion
 * on the last position.
 */
package com.nornezo.traditional.components.message;

import android.content.Context;
import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.nornezo.traditional.components.bannerView.RefreshCompleteCallBack;
import com.nornezo.traditional.model.bean.MessageBean;

public class NetworkImageHolderView implements Holder<MessageBean> {
    /**
     * Holds the view from the latest createView call; UpdateUI fills whichever view this points
     * to.
     */
    BannerHomeItemView mItemView;
    private RefreshCompleteCallBack mCallBack;
    private int mCount;
    private String channelName;

    public NetworkImageHolderView(int count,RefreshCompleteCallBack callBack, String channelName) {
        mCount = count;
        mCallBack = callBack;
        this.channelName = channelName;
    }

    public NetworkImageHolderView(int count) {
        mCount = count;
    }
    @Override
    public View createView(Context context) {
        mItemView = new BannerHomeItemView(context, this.channelName);
        return mItemView;
    }

    @Override
    public void UpdateUI(Context context, int position, MessageBean assetItem) {
        mItemView.initData(assetItem);
        mItemView.setTag(position);
        mCallBack.refreshIndex(mItemView, position, assetItem);
        mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.onClick(view, assetItem, position);
            }
        });

        // With mCount of 3, only position 2 triggers refreshComplete.
        if (position == mCount - 1) {
            mCallBack.refreshComplete();
        }
    }
}
