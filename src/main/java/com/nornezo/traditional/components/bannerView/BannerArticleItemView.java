package com.nornezo.traditional.components.bannerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.ContextHolder;
import com.nornezo.traditional.common.DeviceUtil;
import com.nornezo.traditional.common.RoundedCornersTransform;

/**
 * One page of the article channel banner: the picture at the given URL with all four corners
 * rounded by 10dp, like the home and course banner pages. The channel name is not shown.
 */
public class BannerArticleItemView extends LinearLayout {
    private ImageView mAssert_image;

    public BannerArticleItemView(Context context, String channelName) {
        super(context);
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_banner, this, true);
        mAssert_image = itemView.findViewById(R.id.assert_image);
    }

    public void initData(String url) {
        int radius = DeviceUtil.dp2px(ContextHolder.getContext(), 10);
        RoundedCornersTransform transform = new RoundedCornersTransform(ContextHolder.getContext(), radius, true, true, true, true);
        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.define_590_320).error(R.mipmap.define_590_320).diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(transform);
        Glide.with(mAssert_image)
                .asBitmap()
                .load(url)
                .apply(requestOptions)
                .into(mAssert_image);
    }
}
