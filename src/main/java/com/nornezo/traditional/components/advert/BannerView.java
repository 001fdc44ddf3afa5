/*
 * Hosts an advert carousel. init(list) inflates the layout, sets the pager height from the screen
 * width and adds a zoom-out page transformer. It then gives the list to the pager, which builds
 * one NetworkImageHolderView per page. Item clicks come back through mCallBack and go to the
 * IAdvertListListener. Page scroll and selection events go to the IBannerSlecctedListener, with
 * the looping position first reduced to a list index. Both listeners are read when an event fires,
 * so they can be set before or after init. mViewPager is only created by init, so it must run
 * before getmViewPager or any pager event.
 */
package com.nornezo.traditional.components.advert;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.components.bannerView.CusConvenientBanner;
import com.nornezo.traditional.components.bannerView.RefreshCompleteCallBack;
import com.nornezo.traditional.components.bannerView.ZoomOutPageTransformer;
import com.nornezo.traditional.interfaces.IBannerSlecctedListener;
import com.nornezo.traditional.model.bean.AdvertBean;

import java.util.List;

public class BannerView extends LinearLayout {

    static final int TIME = 5000;
    public CusConvenientBanner mViewPager;
    public List<AdvertBean> mAdvertBeans;

    Context mContext;
    private IBannerSlecctedListener onBannerSlecctedListener;
    private IAdvertListListener onAdvertListListener;
    private int selected;
    private int notSeleted;

    /**
     * Receives events from every page holder. Only onClick does anything: it casts the object to
     * AdvertBean because NetworkImageHolderView passes the advert bound to the clicked page.
     * Clicks are dropped while no list listener is set.
     */
    RefreshCompleteCallBack mCallBack = new RefreshCompleteCallBack() {
        @Override
        public void refreshComplete() {
        }

        @Override
        public void refreshIndex(View view, int position, Object object) {

        }

        @Override
        public void onClick(View view, Object obj, int index) {
            if (BannerView.this.onAdvertListListener != null) {
                BannerView.this.onAdvertListListener.onItemClick((AdvertBean) obj);
            }

        }
    };

    public void setOnPageSelectListener(IBannerSlecctedListener onAdvertSlecctedListener) {
        this.onBannerSlecctedListener = onAdvertSlecctedListener;
    }

    public void setOnAdvertListListener(IAdvertListListener listener) {
        this.onAdvertListListener = listener;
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
     * Looping is switched off only when the list holds exactly one advert. A null list, an empty
     * list or several adverts all loop. setCanLoop runs after initData, so it applies to the pages
     * that were just set.
     */
    public void init(List<AdvertBean> bannerList) {
        this.mAdvertBeans = bannerList;
        initView();
        initData();
        if (mAdvertBeans != null && mAdvertBeans.size() == 1) {
            mViewPager.setCanLoop(false);
        } else {
            mViewPager.setCanLoop(true);
        }
    }

    public List<AdvertBean> getData() {
        return mAdvertBeans;
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.layout_advert_banner, this, true);
        mViewPager = view.findViewById(R.id.bannerviewPager);
        // The cast requires bannerviewPager's parent in layout_advert_banner to be a
        // RelativeLayout. The height is the screen width times Constants.advertScale, truncated to
        // an int. For example, a width of 1080 px and a scale of 0.5 would give a height of 540
        // px.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
        params.height = (int) ((double) getResources().getDisplayMetrics().widthPixels * Constants.advertScale);
        mViewPager.setLayoutParams(params);
        // With clipping to padding turned off, pages are also drawn inside the pager's padding
        // area. That lets the 0.8 zoom-out transformer show neighbouring pages at the sides.
        mViewPager.getViewPager().setClipToPadding(false);
        mViewPager.setPageTransformer(new ZoomOutPageTransformer(mContext, 0.8f));

        selected = R.mipmap.wasu_point_seleted;
        notSeleted = R.mipmap.wasu_point_notselected;

        // The dot indicator is hidden, so the two point images stored above are never shown.
        mViewPager.setPointViewVisible(false);
    }

    private void initData() {
        mViewPager.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                // Each holder gets the list size at the moment it is created, which it uses to
                // spot the last position. It also gets an empty channel name.
                return new NetworkImageHolderView(mAdvertBeans.size(), mCallBack,"");
            }
        }, mAdvertBeans);

        mViewPager.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (BannerView.this.onBannerSlecctedListener != null) {
                    onBannerSlecctedListener.onBannerScroll(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // A looping pager can report positions beyond the list, so they are wrapped back
                // into range. For example, with 5 adverts, position 7 becomes 7 % 5 = 2, and that
                // index is used for the listener's advert and for the title.
                if (position >= mAdvertBeans.size()) {
                    position = position %= mAdvertBeans.size();
                }
                if (BannerView.this.onBannerSlecctedListener != null) {
                    onBannerSlecctedListener.onBannerSelected(position,mAdvertBeans.get(position));
                }
                setBannerCurTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        setBannerCurTitle(0);
    }

    private void setBannerCurTitle(int index) {
    }

}
