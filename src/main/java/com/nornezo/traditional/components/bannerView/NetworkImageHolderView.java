/*
 * Binds TradRecomBean.TradRecomEleBean items, the elements BannerView passes, into
 * ConvenientBanner pages. createView makes a BannerHomeItemView with the channel name, and
 * UpdateUI loads the element, tags the view with its position and reports to the
 * RefreshCompleteCallBack when one is set.
 */
package com.nornezo.traditional.components.bannerView;

import android.content.Context;
import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.nornezo.traditional.model.bean.TradRecomBean;

public class NetworkImageHolderView implements Holder<TradRecomBean.TradRecomEleBean> {

	BannerHomeItemView mItemView;
	private String channelName;

	/**
	 * BannerView uses this constructor, passing the element list size and its own callback.
	 */
	public NetworkImageHolderView(int count, RefreshCompleteCallBack callBack, String channelName) {
		this.mCount = count;
		this.mCallBack = callBack;
		this.channelName = channelName;
	}

	private RefreshCompleteCallBack mCallBack; //基于View的item添加点击事件

	private int mCount;

	/**
	 * This constructor leaves mCallBack unset, so UpdateUI skips the callback calls.
	 */
	public NetworkImageHolderView(int count) {
		this.mCount = count;
	}

	@Override
	public View createView(Context context) {
		mItemView = new BannerHomeItemView(context, channelName);
		return mItemView;
	}

	@Override
	public void UpdateUI(Context context, final int position, final TradRecomBean.TradRecomEleBean assetItem) {
		mItemView.initData(assetItem);
		mItemView.setTag(position);
		if (mCallBack != null) {
			mCallBack.refreshIndex(mItemView, position, assetItem);
		}
		// The listener captures this bind's element and position, so a tap reports the element
		// shown when it was bound.
		mItemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCallBack != null) {
					mCallBack.onClick(v, assetItem, position);
				}
			}
		});

		// Completion is reported only for the last position; for example, with mCount 5 it happens
		// at position 4.
		if (position == mCount - 1 && mCallBack != null) {
			mCallBack.refreshComplete();
		}
	}
}
