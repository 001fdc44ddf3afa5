/*
 * Hosts a paged, optionally looping banner of MessageBean items and relays taps and page changes
 * to listeners. init must be called after construction: it stores the list, inflates and
 * configures the CusConvenientBanner, registers a holder factory and a page listener, then sets
 * looping from the list size. Each page comes from a NetworkImageHolderView that reports taps
 * through mCallBack, which forwards the tapped bean to the IMessageListListener. Selected
 * positions are folded back into the list range before being passed, with the matching bean, to
 * the IBannerSlecctedListener.
 */
package com.nornezo.traditional.components.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.nornezo.traditional.R;
import com.nornezo.traditional.components.bannerView.CusConvenientBanner;
import com.nornezo.traditional.components.bannerView.RefreshCompleteCallBack;
import com.nornezo.traditional.components.bannerView.ZoomOutPageTransformer;
import com.nornezo.traditional.interfaces.IBannerSlecctedListener;
import com.nornezo.traditional.model.bean.MessageBean;

import java.util.List;

public class BannerView extends LinearLayout {
    /**
     * Read at call time by the holder factory for its size and by onPageSelected to fold and look
     * up positions.
     */
    public List<MessageBean> mMessageBeans;
    public CusConvenientBanner mViewPager;
    Context mContext;
    final static int TIME = 5000;

    private IMessageListListener onMessageListListener;
    private IBannerSlecctedListener onBannerSlecctedListener;


    /**
     * Only onClick does work here: it casts the data to MessageBean and forwards it, and only when
     * a message listener has been set; the index and completion callbacks are left empty.
     */
    RefreshCompleteCallBack mCallBack = new RefreshCompleteCallBack() {

        @Override
        public void refreshIndex(View view, int index, Object data) {
        }

        @Override
        public void onClick(View view, Object data, int index) {
            if (onMessageListListener != null) {
                onMessageListListener.onItemClick((MessageBean) data);
            }
        }

        @Override
        public void refreshComplete() {
        }
    };

    public void setOnPageSelectListener(IBannerSlecctedListener listener) {
        onBannerSlecctedListener = listener;
    }

    public void setOnMessageListListener(IMessageListListener listener) {
        onMessageListListener = listener;
    }

    public CusConvenientBanner getmViewPager() {
        return mViewPager;
    }

    public BannerView(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * initView must run before initData because initData uses mViewPager, which initView finds in
     * the inflated layout.
     */
    public void init(List<MessageBean> beanList) {
        mMessageBeans = beanList;
        initView();
        initData();

        // With exactly one item looping is turned off; any other size, and a null list, turn it
        // on.
        if (mMessageBeans != null && mMessageBeans.size() == 1) {
            mViewPager.setCanLoop(false);
        } else {
            mViewPager.setCanLoop(true);
        }
    }

    public List<MessageBean> getData() {
        return mMessageBeans;
    }

    private void initView() {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        LinearLayout convenientBanner = (LinearLayout) mInflater.inflate(R.layout.layout_message_banner, this, true);
        mViewPager = convenientBanner.findViewById(R.id.bannerviewPager);
        // Turning off padding clipping lets pages be drawn inside the pager's padding, so
        // neighbouring pages can show beside the current one.
        mViewPager.getViewPager().setClipToPadding(false);
        mViewPager.setPageTransformer(new ZoomOutPageTransformer(mContext, 0.80f));
        mViewPager.setPointViewVisible(false);//设置底部点指示器是否显示
    }

    private void initData() {
        mViewPager.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                // Each holder gets the list size at the moment it is created, the shared mCallBack
                // and an empty channel name.
                return new NetworkImageHolderView(mMessageBeans.size(), mCallBack, "");
            }
        }, mMessageBeans);

        mViewPager.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onBannerSlecctedListener != null) {
                    onBannerSlecctedListener.onBannerScroll(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Positions at or past the list size are reduced modulo the size, e.g. with three
                // items position 4 becomes 1, so the bean lookup stays in range.
                if (position >= mMessageBeans.size()) {
                    position %= mMessageBeans.size();
                }

                if (onBannerSlecctedListener != null) {
                    onBannerSlecctedListener.onBannerSelected(position, mMessageBeans.get(position));
                }

                setBannerCurTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        setBannerCurTitle(0);
    }

    private void setBannerCurTitle(int position) {

    }

}
