/*
 * Binds String items into ConvenientBanner pages, using one BannerArticleItemView per holder.
 * createView builds that view with the channel name, and UpdateUI fills it, tags it with its
 * position and forwards index, click and completion events to the RefreshCompleteCallBack.
 */
package com.nornezo.traditional.components.bannerView;

import android.content.Context;
import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;

public class NetworkIArticlemageHolderView implements Holder<String> {

	BannerArticleItemView mItemView;
	private String channelName;

	public NetworkIArticlemageHolderView(int count, RefreshCompleteCallBack callBack, String channelName) {
		this.mCount = count;
		this.mCallBack = callBack;
		this.channelName = channelName;
	}

	private RefreshCompleteCallBack mCallBack; //基于View的item添加点击事件

	private int mCount;

	public NetworkIArticlemageHolderView(int count) {
		this.mCount = count;
	}

	@Override
	public View createView(Context context) {
		mItemView = new BannerArticleItemView(context, channelName);
		return mItemView;
	}

	@Override
	public void UpdateUI(Context context, final int position, final String assetItem) {
		mItemView.initData(assetItem);
		mItemView.setTag(position);
		mCallBack.refreshIndex(mItemView, position, assetItem);
		// The listener captures this bind's item and position, so a tap reports whatever the view
		// was last bound to.
		mItemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallBack.onClick(v, assetItem, position);
			}
		});

		// Completion fires when the last position binds; for example, with mCount 4 it fires at
		// position 3.
		if (position == mCount - 1) {
			mCallBack.refreshComplete();
		}
	}
}
