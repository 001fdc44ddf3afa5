/*
 * Shows one carousel page for a CourseBean. The constructors only inflate item_banner into this
 * view. The picture appears once initData stores the bean and has Glide load the value from
 * getSlide_pic, with 10dp rounded corners on all four sides, a placeholder and error image, and
 * disk caching of the transformed result.
 */
package com.nornezo.traditional.components.bannerView;

import android.content.Context;
import android.util.AttributeSet;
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
import com.nornezo.traditional.model.bean.CourseBean;

public class BannerCourseItemView extends LinearLayout {
    int mIndex = 0;
    private String channelName;   //栏目名
    Context mContext;

    ImageView mAssert_image;


    CourseBean mData;

    public BannerCourseItemView(Context context) {
        super(context);
        initView(context);
        // mData has not been assigned at this point, so the load happens only when a caller
        // invokes initData.
        if (mData != null) {
            initData(mData);
        }
    }


    public BannerCourseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        if (mData != null) {
            initData(mData);
        }
    }

    public BannerCourseItemView(Context context, String channelName) {
        super(context);
        this.channelName = channelName;
        initView(context);
        if (mData != null) {
            initData(mData);
        }
    }

    private void initView(Context context) {
        mContext = context;
        // With a null context nothing is inflated and mAssert_image stays null, so initData must
        // not be called on such a view.
        if (mContext != null) {
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            View mItemView = mInflater.inflate(R.layout.item_banner, this, true);
            mAssert_image = (ImageView) mItemView.findViewById(R.id.assert_image);
        }
    }

    /**
     * data must be non-null; a later call replaces the stored bean and starts a new load into the
     * same image.
     */
    public void initData(CourseBean data) {
        mData = data;
        toDealPic(mData);
    }

    private void toDealPic(CourseBean basePoster) {
        // The radius and transform use the app-wide context from ContextHolder rather than
        // mContext.
        int radius = DeviceUtil.dp2px(ContextHolder.getContext(), 10);
        RoundedCornersTransform transform = new RoundedCornersTransform(ContextHolder.getContext(), radius, true, true, true, true);
        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.define_590_320).error(R.mipmap.define_590_320).diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(transform);
        Glide.with(mAssert_image)
                .asBitmap()
                .load(basePoster.getSlide_pic())
                .apply(requestOptions)
                .into(mAssert_image);
    }

    public int getIndex() {
        return mIndex;
    }

}
