/*
 * Shows a picture carousel above a channel description that collapses to a fixed height with an
 * expand toggle, plus a row of indicator dots. The constructor converts 160dp into the collapsed
 * cap. Then initView sizes the carousel from the screen width, wires the toggle and measures the
 * text once after layout. Next, initData creates one dot per picture, hands the pictures to the
 * banner and listens for page changes. initView has to run first because initData and the dot
 * builders use the views and drawable ids it sets. On each page change the position is wrapped
 * into the list range, reported to the listener, and the dots are restyled.
 */
package com.nornezo.traditional.components.bannerView;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.DeviceUtil;
import com.nornezo.traditional.interfaces.IBannerSlecctedListener;

import java.util.ArrayList;
import java.util.List;

public class BannerArticleView extends LinearLayout {

    Activity mContext;
    private ViewGroup mParentView;

    private LinearLayout mGroupLayout;
    private LinearLayout layout_expend;
    private ImageView img_expend;
    private TextView tv_channel_info;
    private boolean isShowExpend = false;
    /**
     * False while the description is collapsed or was never capped; each toggle click flips it.
     */
    private boolean isExpend = false;

    public CusConvenientBanner mViewPager;
    static final int TIME = 5000;

    public String channel_info;
    public List<String> channel_pic;

    /**
     * Drawable ids for the current dot and the other dots. initView assigns them before initData
     * builds the dots, so addImageView and setTipImage see real ids rather than 0.
     */
    private int selected;
    private int notSeleted;
    /**
     * Collapsed description height in pixels, set from 160dp in the constructor before initView
     * reads it.
     */
    private int maxHight = 0;
    private IBannerSlecctedListener onBannerSlecctedListener;

    public void setOnPageSelectListener(IBannerSlecctedListener onBannerSlecctedListener) {
        this.onBannerSlecctedListener = onBannerSlecctedListener;
    }

    /**
     * channel_pic must be non-null, since initView calls isEmpty on it.
     */
    public BannerArticleView(Activity mContext, List<String> channel_pic, String channel_info, ViewGroup mParentView) {
        super(mContext);
        this.mContext = mContext;
        this.mParentView = mParentView;
        this.channel_pic = channel_pic;
        this.channel_info = channel_info;
        maxHight = DeviceUtil.dp2px(mContext, 160);
        initView();
        initData();
    }

    private void initView() {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View itemView = mInflater.inflate(R.layout.layout_article_banner, this, true);
        mViewPager = itemView.findViewById(R.id.bannerviewPager);
        mGroupLayout = itemView.findViewById(R.id.viewGroup);
        // With no pictures the carousel and dot row are hidden, though initData still passes the
        // empty list to the banner.
        if (channel_pic.isEmpty()) {
            mViewPager.setVisibility(GONE);
            mGroupLayout.setVisibility(GONE);
        }
        tv_channel_info = itemView.findViewById(R.id.tv_channel_info);
        img_expend = itemView.findViewById(R.id.img_expend);
        layout_expend = itemView.findViewById(R.id.layout_expend);
        layout_expend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch uses the state before this click; the flag is flipped afterwards.
                // When false, the height limit is removed and the up icon is shown. When true,
                // the maxHight cap and the down icon are applied.
                if (!isExpend) {
                    img_expend.setImageResource(R.mipmap.ico_up);
                    tv_channel_info.setMaxHeight(Integer.MAX_VALUE);
                } else {
                    img_expend.setImageResource(R.mipmap.ico_down);
                    tv_channel_info.setMaxHeight(maxHight);

                }
                isExpend=!isExpend;
            }
        });

        // The cast assumes the banner sits in a RelativeLayout. The height keeps a 144:346 ratio
        // to the screen width using integer division, e.g. 1080 px wide gives 155520 / 346 = 449
        // px.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int w_screen = dm.widthPixels;
        lp.height = w_screen * 144 / 346;
        mViewPager.setLayoutParams(lp);
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) mGroupLayout.getLayoutParams();
        // The dot row is pushed down to 231/492 of the screen width less 40dp, e.g. 1080 px gives
        // 507 px before the 40dp is subtracted.
        lp1.setMargins(0, w_screen * 231 / 492 - DeviceUtil.dp2px(mContext, 40), 0, 0);
        mGroupLayout.setLayoutParams(lp1);
        //下面是ConvenientBanner的使用
        mViewPager.getViewPager().setClipToPadding(false);
        mViewPager.setPageTransformer(new ZoomOutPageTransformer(mContext, 0.8f));
        selected = R.drawable.shape_banner_corner;
        notSeleted = R.drawable.shape_banner_corner;
        // The banner's own indicator is hidden; the dots added to mGroupLayout take its place.
        mViewPager.setPointViewVisible(false);

        tv_channel_info.setText(channel_info);
        // The text height is only known after layout, so the check waits for the first global
        // layout pass.
        tv_channel_info.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //此时可以得到高度
                int height = tv_channel_info.getHeight(); // 拿到高度：height为就是你当前的textView高度，如果超过你预设的高度，那么做一些隐藏显示操作
                // Taller text gets the toggle and is capped; isExpend stays false, so the first
                // click expands it.
                if (height > maxHight) {
                    isShowExpend = true;
                    layout_expend.setVisibility(VISIBLE);
                    tv_channel_info.setMaxHeight(maxHight);
                } else {
                    isShowExpend = false;
                    layout_expend.setVisibility(GONE);
                }
                // Removing the listener after one pass keeps later layouts, such as the one after
                // expanding, from capping the text again or hiding the toggle.
                tv_channel_info.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

    }
    /**
     * Passed to every page holder; all three methods are empty, so holder events have no effect in
     * this view.
     */
    RefreshCompleteCallBack mCallBack = new RefreshCompleteCallBack() {

        @Override
        public void refreshComplete() {//刷新完成

        }

        @Override
        public void refreshIndex(View view, int index, Object message) {

        }

        @Override
        public void onClick(View view, Object message, int index) {

        }
    };
    /**
     * One dot per picture in list order, so index i belongs to page i.
     */
    List<ImageView> mTipImageViews;


    private void initData() {
        mTipImageViews = new ArrayList<>();
        if (channel_pic != null && channel_pic.size() > 0) {
            for (int i = 0; i < channel_pic.size(); i++) {
                addImageView(channel_pic.get(i), i);
            }
        }
        // The banner calls this creator for its page holders; each holder gets the picture count
        // and mCallBack.
        mViewPager.setPages(new CBViewHolderCreator<NetworkIArticlemageHolderView>() {
            @Override
            public NetworkIArticlemageHolderView createHolder() {
                return new NetworkIArticlemageHolderView(channel_pic.size(), mCallBack, "");
            }
        }, channel_pic);
        mViewPager.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onBannerSlecctedListener != null) {
                    onBannerSlecctedListener.onBannerScroll(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Positions past the end are wrapped into range before the URL is looked up and
                // reported, e.g. with 3 pictures position 4 becomes 1.
                if (position >= channel_pic.size()) {
                    position %= channel_pic.size();
                }
                if (onBannerSlecctedListener != null) {
                    onBannerSlecctedListener.onBannerSelected(position, channel_pic.get(position));
                }
                setBannerCurTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setParentView(mParentView);
        // Marks dot 0 as current for the starting page.
        setBannerCurTitle(0);
    }

    private void setBannerCurTitle(int index) {
        setTipImage(index);
    }

    /**
     * The dot at index gets 20x8dp with the selected drawable, and every other dot gets 8x8dp with
     * the other drawable, each with a 3dp left margin. The first call replaces the 10dp height and
     * 5dp margin that addImageView gave the dots.
     */
    private void setTipImage(int index) {
        for (int i = 0; i < mTipImageViews.size(); i++) {
            if (i == index) {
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
     * Appends one dot to mGroupLayout. Position 0 starts 20dp wide and the rest 8dp, all 10dp high
     * with a 5dp left margin; setTipImage later reshapes them.
     */
    private void addImageView(String url, int position) {
        ImageView imageView = new ImageView(mContext);


        imageView.setBackgroundResource(notSeleted);
        mTipImageViews.add(imageView);
        if (position == 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DeviceUtil.dp2px(mContext, 20), DeviceUtil.dp2px(mContext, 10));
            lp.leftMargin = DeviceUtil.dp2px(mContext, 5);
            imageView.setLayoutParams(lp);
            imageView.setBackgroundResource(selected);
        } else {

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DeviceUtil.dp2px(mContext, 8), DeviceUtil.dp2px(mContext, 10));
            lp.leftMargin = DeviceUtil.dp2px(mContext, 5);
            imageView.setLayoutParams(lp);
            imageView.setBackgroundResource(notSeleted);
        }
        mGroupLayout.addView(imageView);

    }


}
