/*
 * Shows the home recommendation screen as a two-column grid. onActivityCreated requests the
 * homepage for the current user, and apiListener turns the returned sections into header views
 * (banner, buttons, popular list) plus a flat list of title rows and grid cells kept in itemBeans.
 * A section with more than count elements shows one page of copied elements at a time: onMoreClick
 * removes that page and getHuanData inserts the next one at pageStart. A Handler message 0
 * advances the banner every five seconds, and lifecycle, visibility and banner callbacks post or
 * cancel it, gated by isStop and isVisibleToUser.
 */
package com.nornezo.traditional.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseFragment;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.components.bannerView.BannerView;
import com.nornezo.traditional.components.trad.TradBtnView;
import com.nornezo.traditional.components.trad.TradHeadListView;
import com.nornezo.traditional.interfaces.IBannerSlecctedListener;
import com.nornezo.traditional.interfaces.ITradRecomListListener;
import com.nornezo.traditional.model.bean.TradRecomBean;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.MainActivity;
import com.nornezo.traditional.ui.adapter.TradRecomAdapter;

import java.util.ArrayList;
import java.util.List;

public class TradFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.img_login)
    ImageView img_login;
    private View rootView;
    private GridLayoutManager gridLayoutManager;
    private BannerView mBannerView;
    private TradBtnView mTradBtnView;
    private TradHeadListView mTradHeadListView;
    /**
     * Backing list of the adapter, in display order: title rows (itemTypes 0, spanSize 2), each
     * followed by that section's cells (itemTypes 1, spanSize 1).
     */
    private List<TradRecomBean.TradRecomEleBean> itemBeans = new ArrayList<>();
    /**
     * Full element list of the paged section; getHuanData builds new cells from these entries
     * instead of adding the entries themselves.
     */
    private List<TradRecomBean.TradRecomEleBean> itemCopyBeans = new ArrayList<>();
    private TradRecomAdapter mAdapter;
    /**
     * Index of the page of itemCopyBeans shown from pageStart in the list. A page is count entries,
     * so page 2 covers indices 32 to 47.
     */
    private int page = 0;
    /**
     * Index in itemBeans just after the paged section's title row; the shown page is inserted and
     * removed starting here.
     */
    private int pageStart = 0;
    /**
     * Page size, and also the threshold above which a section is paged instead of added whole.
     */
    private int count = 16;
    private View footView;
    private LayoutInflater inflater;
    /**
     * With isStop, gates the banner tick: handleMessage advances the banner only while the
     * fragment is visible and not stopped.
     */
    private boolean isVisibleToUser = true;
    private boolean onCreate = false;
    private boolean isStop;

    public static TradFragment newInstance() {
        Bundle args = new Bundle();
        TradFragment fragment = new TradFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Keeps the first inflated layout, so a later onCreateView returns the same views; binding
        // is still redone each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_trad, container, false);
        }
        // Kept for addFooterView, which inflates the footer later from the network callback.
        this.inflater = inflater;
        ButterKnife.bind(this, rootView);
        onCreate = true;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The result arrives in apiListener.getHomepage, which needs mAdapter; initView creates it
        // in onViewCreated, which runs before this.
        mApiService.getHomepage(Constants.userInfoBean.getUser_id(), apiListener);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Removing before posting leaves a single pending tick, so repeated calls do not stack up
        // faster banner advances.
        if (isVisibleToUser) {
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 5000);
        } else {
            handler.removeMessages(0);
        }
    }


    @Override
    public void onResume() {
        isStop = false;
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 5000);
        // Reloads the avatar from Constants.userInfoBean on each resume.
        Tools.setItemImage(img_login, Constants.userInfoBean.getAvatar(), 6);
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the pending tick; isStop also blocks a message already being handled from
        // advancing the banner.
        handler.removeMessages(0);
        isStop = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeMessages(0);
    }

    @OnClick({R.id.img_search, R.id.img_notes, R.id.img_login})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search:
                PanelManage.getInstance().PushView(PanelInfo.ID_Search, null);
                break;
            case R.id.img_notes:
                PanelManage.getInstance().PushView(PanelInfo.ID_History, null);
                break;
            case R.id.img_login:
                ((MainActivity) getActivity()).initFragment(3);
                break;
        }
    }

    private void initView() {
        // Two spans: title rows fill both and cells take one, as read from spanSize in the lookup
        // below.
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // Reset so addFooterView attaches a footer to this new adapter.
        footView = null;
        mAdapter = new TradRecomAdapter(getContext(), itemBeans);
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                return itemBeans.get(i).spanSize;
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnTradRecomListListener(myITradRecomListListener);
    }

    private void addEmptyView() {
        // Sets the empty view only once; getContext() can be null here because this runs from the
        // network callback's finally block.
        if (mAdapter.getEmptyView() == null && getContext() != null) {
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.wasu_empty_search_view, null);
            mAdapter.setEmptyView(emptyView);
        }
    }

    private void addFooterView() {
        // Added once per adapter; tapping the footer scrolls the list back to the top.
        if (footView == null) {
            footView = inflater.inflate(R.layout.wasu_item_foot, mRecyclerView, false);
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRecyclerView.smoothScrollToPosition(0);
                }
            });
            mAdapter.addFooterView(footView);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Clears pending ticks before advancing, so at most one stays queued once updataBanner
            // posts the next.
            handler.removeMessages(0);
            if (msg.what == 0 && !isStop && isVisibleToUser) {
                updataBanner();
            }
        }
    };

    private void updataBanner() {
        if (mBannerView != null && mBannerView.mViewPager != null) {
            // Steps the banner's ViewPager to the next item; the next tick is posted only from
            // here, so the cycle halts while mBannerView or its pager is null.
            mBannerView.mViewPager.getViewPager().setCurrentItem(mBannerView.mViewPager.getViewPager().getCurrentItem() + 1);
            handler.sendEmptyMessageDelayed(0, 5000);
        }
    }

    ITradRecomListListener myITradRecomListListener = new ITradRecomListListener() {
        @Override
        public void onMoreClick() {
            // Worked case: with 40 copied elements, the pages are 0, 1 and 2 (indices 0-15, 16-31,
            // 32-39); moving on from page 2 gives 3*16=48 >= 40, which wraps back to page 0.
            page++;
            if (page * count >= itemCopyBeans.size()) {
                page = 0;
            }
            // Removes up to count grid cells (itemTypes 1) starting at pageStart, which is the page
            // currently shown. It stops at a title row or at a band_type "1" or "6"
            // entry.
            for (int i = 0; i < count; i++) {
                // Removing at the same index each time shifts the next cell into pageStart, so the
                // loop takes the current page off front to back.
                if (itemBeans.size() > pageStart && !itemBeans.get(pageStart).band_type.equals("1") && !itemBeans.get(pageStart).band_type.equals("6")) {
                    if (itemBeans.get(pageStart).itemTypes == 1) {
                        itemBeans.remove(pageStart);
                    }
                }
            }
            // Inserts the new page where the old one was and refreshes the whole adapter.
            getHuanData();
        }

        // Routes on the section's element_type first. For type "1", band_type "2" opens bind_url
        // in a browser; otherwise the element's video_type picks the detail screen. Unknown types
        // fall back to the long-video detail.
        @Override
        public void onItemClick(TradRecomBean tradRecomBean, TradRecomBean.TradRecomEleBean tradRecomEleBean) {
            if ("1".equals(tradRecomBean.getElement_type())) {
                if ("2".equals(tradRecomEleBean.band_type)) {//外部链接
                    Tools.gotoWeb(tradRecomEleBean.bind_url);
                } else {
                    if ("1".equals(tradRecomEleBean.getVideo_type())) {//短视频
                        Tools.gotoShortVideoDetail(tradRecomEleBean.getVideo_id());
                    } else if ("2".equals(tradRecomEleBean.getVideo_type())) {//长视频
                        Tools.gotoLongVideoDetail(tradRecomEleBean.getVideo_id());
                    } else if ("3".equals(tradRecomEleBean.getVideo_type())) {//直播
                        Tools.gotoLiveDetailSystemPlay(tradRecomEleBean.getVideo_id());
                    } else if ("4".equals(tradRecomEleBean.getVideo_type())) {//课程
                        Tools.gotoCourseDetail(tradRecomEleBean.getVideo_id());
                    } else if ("5".equals(tradRecomEleBean.getVideo_type())) {//文章
                        Tools.gotoArticleDetail(tradRecomEleBean.getVideo_id());
                    } else {//默认长视频
                        Tools.gotoLongVideoDetail(tradRecomEleBean.getVideo_id());
                    }
                }
            } else if ("2".equals(tradRecomBean.getElement_type())) {//个人
                Tools.gotoUserDetail(tradRecomEleBean.getUser_id());
            } else if ("4".equals(tradRecomBean.getElement_type())) {//直播
                Tools.gotoLiveDetailSystemPlay(tradRecomEleBean.getVideo_id(), tradRecomEleBean.getStatus());
            } else if ("5".equals(tradRecomBean.getElement_type())) {//课程
                Tools.gotoCourseDetail(tradRecomEleBean.getVideo_id());
            } else {//默认长视频
                Tools.gotoLongVideoDetail(tradRecomEleBean.getVideo_id());
            }
        }
    };
    private TradRecomBean mBean;

    private void getHuanData() {
        // Builds cells for copies page*count to page*count+count-1, carrying the section fields
        // from mBean; for example, page 1 places copies 16-31 at pageStart to pageStart+15. On a
        // short last page, get(i) past the end throws and the empty catch skips that index, so
        // fewer cells are inserted.
        for (int i = page * count; i < page * count + count; i++) {
            try {
                TradRecomBean.TradRecomEleBean tradRecomEleBean = new TradRecomBean.TradRecomEleBean();
                tradRecomEleBean.spanSize = 1;
                tradRecomEleBean.itemTypes = 1;
                tradRecomEleBean.name = mBean.getName();
                tradRecomEleBean.class_id = mBean.getClass_id();
                tradRecomEleBean.band_type = mBean.getBand_type();
                tradRecomEleBean.element_id = mBean.getElement_id();
                tradRecomEleBean.element_type = mBean.getElement_type();
                tradRecomEleBean.setVideo_title(itemCopyBeans.get(i).getVideo_title());
                tradRecomEleBean.setVideo_pic(itemCopyBeans.get(i).getVideo_pic());
                tradRecomEleBean.setVideo_info(itemCopyBeans.get(i).getVideo_info());
                tradRecomEleBean.setVideo_id(itemCopyBeans.get(i).getVideo_id());
                tradRecomEleBean.setVideo_type(itemCopyBeans.get(i).getVideo_type());
                // The offset i - page*count runs from 0 to count-1, which keeps the page
                // contiguous right after its title row.
                itemBeans.add(pageStart + i - page * count, tradRecomEleBean);
            } catch (Exception e) {
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    IBannerSlecctedListener myIBannerSlecctedListener = new IBannerSlecctedListener() {
        @Override
        public void onBannerSelect(int position, Object bean) {
            // Restarts the five-second delay on each page change, so the next auto-advance is
            // timed from the newest page.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 5000);
        }

        @Override
        public void onBannerSelected(int position, Object bean) {
            // Cancels the tick without reposting; auto-advance resumes on the next onBannerSelect,
            // onResume or visibility change.
            handler.removeMessages(0);
        }

        @Override
        public void onBannerScroll(int position, float positionOffset, int positionOffsetPixels) {

        }
    };

    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void getHomepage(List<TradRecomBean> tradRecomBeans) {
            try {
                // Returning here leaves the current list as it is, and the finally block still
                // adds the empty view.
                if (tradRecomBeans == null || tradRecomBeans.isEmpty()) {
                    return;
                }
                // Clearing both items and headers lets a repeated callback rebuild the screen
                // instead of appending to it.
                itemBeans.clear();
                mAdapter.removeAllHeaderView();
                TradRecomBean.TradRecomEleBean tradRecomEleBean;
                for (TradRecomBean mBean : tradRecomBeans) {
                    if ("1".equals(mBean.getElement_type())) {//轮播图
                        mBannerView = new BannerView(getActivity(), mBean, mRecyclerView);
                        mBannerView.setOnPageSelectListener(myIBannerSlecctedListener);
                        mBannerView.setOnTradRecomListListener(myITradRecomListListener);
                        mAdapter.addHeaderView(mBannerView);
                        // Starts the banner tick only once the banner exists, since updataBanner
                        // needs mBannerView.
                        handler.removeMessages(0);
                        handler.sendEmptyMessageDelayed(0, 5000);
                        mTradBtnView = new TradBtnView(getActivity());
                        mAdapter.addHeaderView(mTradBtnView);
                    } else if ("6".equals(mBean.getElement_type())) {//人气动态
                        mTradHeadListView = new TradHeadListView(getActivity(), mBean.getName(), mBean.getTradRecomEleList());
                        mAdapter.addHeaderView(mTradHeadListView);
                    } else {
                        tradRecomEleBean = new TradRecomBean.TradRecomEleBean();
                        tradRecomEleBean.spanSize = 2;
                        tradRecomEleBean.itemTypes = 0;
                        tradRecomEleBean.name = mBean.getName();
                        tradRecomEleBean.band_type = mBean.getBand_type();
                        tradRecomEleBean.element_id = mBean.getElement_id();
                        tradRecomEleBean.element_type = mBean.getElement_type();
                        tradRecomEleBean.class_id = mBean.getClass_id();
                        // The title row records the section's full element count, even when only
                        // one page of it is shown.
                        tradRecomEleBean.count = mBean.getTradRecomEleList().size();
                        itemBeans.add(tradRecomEleBean);

                        // Set for each section with more than count elements, so paging in
                        // onMoreClick works on the elements of the last such section.
                        // Sections with more than count (16) elements show one page at a time.
                        // Smaller ones are added whole, with their own element objects modified in
                        // place.
                        if (mBean.getTradRecomEleList().size() > count) {
                            itemCopyBeans = mBean.getTradRecomEleList();
                            TradFragment.this.mBean = mBean;
                            pageStart = itemBeans.size();
                            page = 0;
                            // Inserts page 0 directly after this title row.
                            getHuanData();
                        } else {
                            for (TradRecomBean.TradRecomEleBean tradRecomEleBean2 : mBean.getTradRecomEleList()) {
                                tradRecomEleBean2.spanSize = 1;
                                tradRecomEleBean2.itemTypes = 1;
                                tradRecomEleBean2.name = mBean.getName();
                                tradRecomEleBean2.class_id = mBean.getClass_id();
                                tradRecomEleBean2.band_type = mBean.getBand_type();
                                tradRecomEleBean2.element_id = mBean.getElement_id();
                                tradRecomEleBean2.element_type = mBean.getElement_type();
                                itemBeans.add(tradRecomEleBean2);
                            }
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                // The footer is added only when the build finishes; on an exception, the list
                // keeps whatever was added before the failure.
                addFooterView();
            } catch (Exception e) {
                mAdapter.notifyDataSetChanged();
            } finally {
                addEmptyView();
            }
        }
    };

}
