/*
 * Inflates a banner item layout into this view and loads an advert's picture into its image with
 * Glide. A fixed placeholder shows while the picture loads and also if loading fails. Every
 * constructor only inflates the layout, so nothing is loaded until a caller passes an advert to
 * initData.
 */
package com.nornezo.traditional.components.advert;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.ContextHolder;
import com.nornezo.traditional.model.bean.AdvertBean;

public class BannerHomeItemView extends LinearLayout {
    ImageView mAssert_image;
    AdvertBean mData;
    Context mContext;
    public BannerHomeItemView(Context context) {
        super(context);
        initView(context);
        if (null != mData)
            initData(mData);
    }
    public BannerHomeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        if (null != mData)
            initData(mData);
    }
    int mIndex = 0;
    public int getIndex() {
        return mIndex;
    }
    /**
     * Inflates item_banner with attachToRoot true, so the layout's children are added to this
     * LinearLayout and the returned view is this view itself. If the context is null, it returns
     * before inflating and mAssert_image stays null.
     */
    private void initView(Context mContext) {
        this.mContext = mContext;
        if (null == this.mContext) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(this.mContext);
        View contentView = inflater.inflate(R.layout.item_banner, this, true);
        mAssert_image = contentView.findViewById(R.id.assert_image);
    }
    private String channelName;

    public BannerHomeItemView(Context context, String channelName) {
        super(context);
        this.channelName = channelName;
        initView(context);
        if (null != mData)
            initData(mData);
    }

    /**
     * Stores the advert and starts the image load right away. It relies on initView having found
     * mAssert_image, so it has to run after construction.
     */
    public void initData(AdvertBean data) {
        mData = data;
        toDealPic(mData);
    }

    private void toDealPic(AdvertBean data) {
        // The request is bound to the context from ContextHolder rather than this view's context,
        // so the view's own lifecycle does not govern it. The same mipmap is used as the
        // placeholder while loading and as the error image.
        Glide.with(ContextHolder.getContext())
                .asBitmap()
                .placeholder(R.mipmap.define_590_320)
                .load(data.getAdvertising_pic())
                .placeholder(R.mipmap.define_590_320)
                .error(R.mipmap.define_590_320)
                .into(mAssert_image);

    }

}
