/*
 * Adapts BannerHomeItemView to the banner library's Holder contract. createView builds one item
 * view and keeps it in mItemView. UpdateUI then binds an advert to that same view, tags the view
 * with its position, reports it through refreshIndex and routes its clicks to the callback's
 * onClick. Because each holder owns a single view, createView must run before UpdateUI.
 */
package com.nornezo.traditional.components.advert;

import android.content.Context;
import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.nornezo.traditional.components.bannerView.RefreshCompleteCallBack;
import com.nornezo.traditional.model.bean.AdvertBean;

public class NetworkImageHolderView implements Holder<AdvertBean> {
    BannerHomeItemView mItemView;
    private RefreshCompleteCallBack mCallBack;
    private int mCount;
    private String channelName;
    public NetworkImageHolderView(int count, RefreshCompleteCallBack callBack,String channelName) {
        mCount = count;
        this.mCallBack = callBack;
        this.channelName = channelName;
    }
    public NetworkImageHolderView(int count) {
        mCount = count;
    }

    @Override
    public View createView(Context context) {
        mItemView = new BannerHomeItemView(context,channelName);
        return mItemView;
    }

    @Override
    public void UpdateUI(Context context, final int position, final AdvertBean assetItem) {
        mItemView.initData(assetItem);
        mItemView.setTag(position);
        mCallBack.refreshIndex(mItemView,position,assetItem);
        mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onClick(v,assetItem,position);
            }
        });

        // This fires refreshComplete once the last real item is bound. For example, with a count
        // of 3, it fires at position 2.
        if(position == mCount - 1){
            mCallBack.refreshComplete();
        }

    }
}
