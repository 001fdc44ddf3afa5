/*
 * Builds a banner header from a TradRecomBean: a CusConvenientBanner carousel of its elements, a
 * title line and a row of indicator dots. The constructor inflates the layout in initView, then
 * initData creates one dot per element, binds the element list through NetworkImageHolderView and
 * listens for page changes. Each selected page is folded back into the list range and passed to
 * setBannerCurTitle, which widens the matching dot and shows that element's slide title. Taps on a
 * page come back through mCallBack and go to onTradRecomListListener, while scroll and selection
 * events go to onBannerSlecctedListener when one is set.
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
import com.nornezo.traditional.interfaces.ITradRecomListListener;
import com.nornezo.traditional.model.bean.TradRecomBean;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends LinearLayout {
    /**
     * One dot per element, in list order, so setTipImage can use an element index directly as a
     * dot index.
     */
    List<ImageView> mTipImageViews;
    Activity mContext;
    public CusConvenientBanner mViewPager;
    public TradRecomBean tradRecomBean;
    private LinearLayout mGroupLayout;
    private TextView mTvTitle;
    /**
     * Drawable resource ids for the current dot and the other dots, assigned in initView before
     * any dot is built.
     */
    private int selected;
    private int notSeleted;
    private IBannerSlecctedListener onBannerSlecctedListener;//banner轮播
    private ITradRecomListListener onTradRecomListListener;//头部banner item点击

    public void setOnPageSelectListener(IBannerSlecctedListener listener) {
        this.onBannerSlecctedListener = listener;
    }


    public void setOnTradRecomListListener(ITradRecomListListener onTradRecomListListener) {
        this.onTradRecomListListener = onTradRecomListListener;
    }

    public CusConvenientBanner getmViewPager() {
        return mViewPager;
    }

    /**
     * Handed to the banner so its touch handling can ask this parent not to intercept swipes.
     */
    private ViewGroup mParentView;//边缘监听滑动事件

    static final int TIME = 5000;


    /**
     * initView must run before initData, which relies on mViewPager, mGroupLayout and mTvTitle
     * being found there.
     */
    public BannerView(Activity context, TradRecomBean tradRecomBean, ViewGroup parentView) {
        super(context);
        this.mContext = context;
        mParentView = parentView;
        this.tradRecomBean = tradRecomBean;
        initView();
        initData();
    }


    private void initView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_banner, this, true);
        mViewPager = (CusConvenientBanner) rootView.findViewById(R.id.bannerviewPager);
        mTvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        RelativeLayout.LayoutParams parseParam = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
        // Height follows the screen width at a 141:345 ratio using integer math; for example, a
        // width of 1080 px gives 1080*141/345 = 441 px.
        parseParam.height = getResources().getDisplayMetrics().widthPixels * 141 / 345;
        mViewPager.setLayoutParams(parseParam);
        int clipPadding = DeviceUtil.dp2px(mContext, 5);
        int pageMargin = DeviceUtil.dp2px(mContext, 15);
        // Padding of 5 dp on each side, clipping turned off and a negative 15 dp page margin draw
        // neighbouring pages closer, so their edges show in the padding beside the current page.
        mViewPager.getViewPager().setPadding(clipPadding, 0, clipPadding, 0);
        mViewPager.getViewPager().setClipToPadding(false);
        mViewPager.getViewPager().setPageMargin(-pageMargin);
        // Pages away from the centre shrink toward 0.8 of their full size.
        mViewPager.setPageTransformer(new ZoomOutPageTransformer(mContext, 0.8f));

        selected = R.drawable.shape_banner_corner;
        notSeleted = R.drawable.shape_banner_corner;

        mGroupLayout = (LinearLayout) rootView.findViewById(R.id.viewGroup);

        // The library's own indicator is hidden; the dots in mGroupLayout are built and updated
        // here instead.
        mViewPager.setPointViewVisible(false);

    }

    private void initData() {
        mTipImageViews = new ArrayList<ImageView>();
        // A non-null bean is expected to return a non-null element list here.
        if (this.tradRecomBean != null && this.tradRecomBean.getTradRecomEleList().size() > 0) {
            for (int i = 0; i < this.tradRecomBean.getTradRecomEleList().size(); i++) {
                TradRecomBean.TradRecomEleBean tradRecomEleBean = this.tradRecomBean.getTradRecomEleList().get(i);
                addImageView(i);
            }
        }
        // With no bean, the banner gets no pages and no listeners, only the parent used for touch
        // handling.
        if (this.tradRecomBean == null) {
            mViewPager.setParentView(mParentView);
            return;
        }
        // Each holder gets the element count so it can tell when the last position is bound, and
        // mCallBack so taps reach this view.
        mViewPager.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView(tradRecomBean.getTradRecomEleList().size(), mCallBack, "");
            }
        }, this.tradRecomBean.getTradRecomEleList())
        ;
        mViewPager.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                if (onBannerSlecctedListener != null) {
                    onBannerSlecctedListener.onBannerScroll(i, v, i1);
                }
            }

            @Override
            public void onPageSelected(int i) {
                // Positions at or past the list size are reduced modulo the size, so with 3
                // elements position 7 becomes 1, and the listener, dots and title all get a real
                // element index.
                if (i >= tradRecomBean.getTradRecomEleList().size()) {
                    i = i % tradRecomBean.getTradRecomEleList().size();
                }
                if (onBannerSlecctedListener != null) {
                    onBannerSlecctedListener.onBannerSelected(i, tradRecomBean.getTradRecomEleList().get(i));
                }

                setBannerCurTitle(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mViewPager.setParentView(mParentView);
        // Shows the first element's title and dot before any page change arrives.
        if (this.tradRecomBean.getTradRecomEleList().size() > 0) {
            setBannerCurTitle(0);
        }
    }


    /**
     * 设置头部banner当前信息
     */
    private void setBannerCurTitle(int i) {
        // i must be a valid element index; callers pass either 0 or the reduced page position.
        setTipImage(i);
        mTvTitle.setText(this.tradRecomBean.getTradRecomEleList().get(i).getSlide_title());
    }

    /**
     * 设置头部banner对应的小圆点
     */
    private void setTipImage(int curIndex) {
        // Every dot gets new layout params on each call: the current one is 20 by 8 dp, the rest
        // are 8 by 8 dp, and each has a 3 dp left margin.
        for (int i = 0; i < mTipImageViews.size(); i++) {
            if (i == curIndex) {
                if (mTipImageViews.get(i) != null) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DeviceUtil.dp2px(mContext, 20), DeviceUtil.dp2px(mContext, 8));
                    lp.leftMargin = DeviceUtil.dp2px(mContext, 3);
                    mTipImageViews.get(i).setLayoutParams(lp);
                    mTipImageViews.get(i).setBackgroundResource(selected);
                }
            } else {
                if (mTipImageViews.get(i) != null) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DeviceUtil.dp2px(mContext, 8), DeviceUtil.dp2px(mContext, 8));
                    lp.leftMargin = DeviceUtil.dp2px(mContext, 3);
                    mTipImageViews.get(i).setLayoutParams(lp);
                    mTipImageViews.get(i).setBackgroundResource(notSeleted);
                }
            }
        }
    }


    /**
     * 动态添加imageView
     */
    private void addImageView(int curIndex) {
        ImageView imageView = new ImageView(mContext);
        imageView.setBackgroundResource(notSeleted);
        mTipImageViews.add(imageView);
        // The first dot starts wide, which matches the setBannerCurTitle(0) call at the end of
        // initData.
        if (curIndex == 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DeviceUtil.dp2px(mContext, 20), DeviceUtil.dp2px(mContext, 8));
            lp.leftMargin = DeviceUtil.dp2px(mContext, 3);
            imageView.setLayoutParams(lp);
            imageView.setBackgroundResource(selected);
        } else {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DeviceUtil.dp2px(mContext, 8), DeviceUtil.dp2px(mContext, 8));
            lp.leftMargin = DeviceUtil.dp2px(mContext, 3);
            imageView.setLayoutParams(lp);
            imageView.setBackgroundResource(notSeleted);
        }
        mGroupLayout.addView(imageView);
    }

    /**
     * Only clicks are handled here; refreshIndex and refreshComplete do nothing. The item is cast
     * to TradRecomEleBean, which is the type NetworkImageHolderView passes.
     */
    RefreshCompleteCallBack mCallBack = new RefreshCompleteCallBack() {
        @Override
        public void refreshIndex(View v, int index, Object item) {

        }

        @Override
        public void refreshComplete() {

        }

        @Override
        public void onClick(View view, Object item, int index) {
            onTradRecomListListener.onItemClick(tradRecomBean, (TradRecomBean.TradRecomEleBean) item);
        }
    };

}
