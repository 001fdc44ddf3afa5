/*
 * Builds the course tab's banner from one CourseRecomBean: a looping ConvenientBanner pager sized
 * from the screen width, a row of dot views and a title line. The constructor inflates and sizes
 * the views, then initData creates one dot per element, hands the element list to the pager and
 * listens for page changes. Each selected page, folded back into the list's range, widens its dot,
 * shows its slide title and is reported to the selection listener, while taps on a page come back
 * through the holder callback to the course listener. Both listeners are read at event time, so
 * they may be set after construction.
 */
package com.nornezo.traditional.components.bannerView;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.DeviceUtil;
import com.nornezo.traditional.interfaces.IBannerSlecctedListener;
import com.nornezo.traditional.interfaces.ICourseRecomListListener;
import com.nornezo.traditional.model.bean.CourseBean;
import com.nornezo.traditional.model.bean.CourseRecomBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner at the top of the course tab: one page per element of the banner section, a tip dot per
 * page and the current page's slide title. The same as the home feed's BannerView, for courses.
 */
public class BannerCourseView extends LinearLayout {
    private List<ImageView> mTipImageViews;
    private Activity mContext;
    public CusConvenientBanner mViewPager;
    private CourseRecomBean courseRecomBean;
    private LinearLayout mGroupLayout;
    private TextView mTvTitle;
    private IBannerSlecctedListener onBannerSlecctedListener;
    private ICourseRecomListListener onCourseRecomListListener;
    /**
     * Scrolling parent, handed on to the pager through setParentView.
     */
    private ViewGroup mParentView;

    public BannerCourseView(Activity context, CourseRecomBean courseRecomBean, ViewGroup parentView) {
        super(context);
        this.mContext = context;
        this.courseRecomBean = courseRecomBean;
        mParentView = parentView;
        initView();
        initData();
    }

    public void setOnPageSelectListener(IBannerSlecctedListener listener) {
        this.onBannerSlecctedListener = listener;
    }

    public void setOnCourseRecomListListener(ICourseRecomListListener listener) {
        this.onCourseRecomListListener = listener;
    }

    private void initView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.comp_course_banner, this, true);
        mViewPager = rootView.findViewById(R.id.comp_course_banner_pager);
        mTvTitle = rootView.findViewById(R.id.comp_course_banner_title);
        mGroupLayout = rootView.findViewById(R.id.comp_course_banner_dots);
        // Same 345:141 page ratio and peeking neighbours as the home banner.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
        // On a 1080 px wide screen this is 1080 * 141 / 345 = 441 px, since integer division drops
        // the fraction.
        lp.height = getResources().getDisplayMetrics().widthPixels * 141 / 345;
        mViewPager.setLayoutParams(lp);
        int clipPadding = DeviceUtil.dp2px(mContext, 5);
        // The 5dp side padding with clipping off leaves room beside the current page, and the
        // -15dp page margin pulls the neighbours in over that gap.
        mViewPager.getViewPager().setPadding(clipPadding, 0, clipPadding, 0);
        mViewPager.getViewPager().setClipToPadding(false);
        mViewPager.getViewPager().setPageMargin(-DeviceUtil.dp2px(mContext, 15));
        mViewPager.setPageTransformer(new ZoomOutPageTransformer(mContext, 0.8f));
        // The pager's own indicator is hidden because the dots built in initData take its place.
        mViewPager.setPointViewVisible(false);
    }

    private void initData() {
        final List<CourseBean> items = courseRecomBean.getCourseRecomEleList();
        mTipImageViews = new ArrayList<>();
        // Dots are added in list order, so dot i matches page i.
        for (int i = 0; i < items.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setBackgroundResource(R.drawable.comp_banner_dot);
            mTipImageViews.add(imageView);
            mGroupLayout.addView(imageView);
        }
        mViewPager.setPages(new CBViewHolderCreator<NetworkImageCourseHolderView>() {
            @Override
            public NetworkImageCourseHolderView createHolder() {
                // Every holder shares the same callback, which is how page taps reach this view.
                return new NetworkImageCourseHolderView(items.size(), mCallBack, "");
            }
        }, items);
        mViewPager.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                if (onBannerSlecctedListener != null) {
                    onBannerSlecctedListener.onBannerScroll(i, v, i1);
                }
            }

            @Override
            public void onPageSelected(int i) {
                // Looping banners report page numbers beyond the list; fold them back.
                i = i % items.size();
                if (onBannerSlecctedListener != null) {
                    // The listener gets the folded index and its CourseBean; with 3 elements, page
                    // 7 reports index 1.
                    onBannerSlecctedListener.onBannerSelected(i, items.get(i));
                }
                setBannerCurTitle(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        mViewPager.setParentView(mParentView);
        // The first page gets its title and wide dot here, and the guard keeps get(0) from failing
        // on an empty list.
        if (!items.isEmpty()) {
            setBannerCurTitle(0);
        }
    }

    private void setBannerCurTitle(int index) {
        // The current page's dot is 20dp wide, the others 8dp.
        for (int i = 0; i < mTipImageViews.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DeviceUtil.dp2px(mContext, i == index ? 20 : 8), DeviceUtil.dp2px(mContext, 8));
            lp.leftMargin = DeviceUtil.dp2px(mContext, 3);
            mTipImageViews.get(i).setLayoutParams(lp);
        }
        // The title is read from the bean's list again, so index must lie within that list.
        mTvTitle.setText(courseRecomBean.getCourseRecomEleList().get(index).getSlide_title());
    }

    private final RefreshCompleteCallBack mCallBack = new RefreshCompleteCallBack() {
        // Per-page binding and completion are ignored; only taps are forwarded.
        @Override
        public void refreshIndex(View view, int index, Object item) {
        }

        @Override
        public void refreshComplete() {
        }

        @Override
        public void onClick(View view, Object item, int index) {
            if (onCourseRecomListListener != null) {
                // The holder hands the page's item back as Object; it is cast to CourseBean, the
                // element type given to setPages.
                onCourseRecomListListener.onItemClick(courseRecomBean, (CourseBean) item);
            }
        }
    };
}
