/*
 * Shows the user's live-playback history as a paged list grouped by time, with pull-to-refresh and
 * load-more. Each run of consecutive entries with the same time becomes a header row followed by
 * one row holding those entries. getData asks for 100 entries per page and drops replies for any
 * page other than the current one. apiListener builds the rows, appends them, and compares the
 * server's total count with the raw entries loaded so far to set hasMore. On failure the page
 * number steps back, so the next load-more asks for the same page again.
 */
package com.nornezo.traditional.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseFragment;
import com.nornezo.traditional.components.ptrFrameLayout.CommonPtrFrameLayout;
import com.nornezo.traditional.components.ptrFrameLayout.MyLoadMoreView;
import com.nornezo.traditional.model.LiveMultiBean;
import com.nornezo.traditional.model.bean.LiveBean;
import com.nornezo.traditional.model.resp.LiveListResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.ui.adapter.ListHistoryLiveAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ListHistoryLiveFragement extends BaseFragment {


    @BindView(R.id.ptr_classic_frame)
    CommonPtrFrameLayout mPtrClassicFrame;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;


    private int page = 1;

    private ListHistoryLiveAdapter mAdapter;
    private List<LiveMultiBean> itemBeans = new ArrayList<>();
    /**
     * Flat list of every raw entry loaded so far; its size is compared with the server's total
     * count.
     */
    private List<LiveBean> itemCopyBeans = new ArrayList<>();
    private boolean hasMore = false;
    private View rootView;
    private View footView;
    private LinearLayoutManager linearLayoutManager;

    public static ListHistoryLiveFragement newInstance() {
        return new ListHistoryLiveFragement();
    }

    private LayoutInflater inflater;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ptr_recyclerview, container, false);
        }
        ButterKnife.bind(this, rootView);
        this.inflater = inflater;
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

        page = 1;
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * When scrolling stops with item 0 fully visible, a refresh starts and page 1 is reloaded.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            //停止滑动时，且列表最上边的Child正好为第0个
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && linearLayoutManager != null
                    && linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0
                    && mPtrClassicFrame != null) {
                //到达顶部，就请求刷新
                mPtrClassicFrame.autoRefresh(true);
            }
        }
    };

    private void initView() {
        mPtrClassicFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                page = 1;
                getData();

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView != null ? mRecyclerView : content, header);
            }
        });

        mPtrClassicFrame.setResistance(1.7f);
        mPtrClassicFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrame.setDurationToClose(200);
        mPtrClassicFrame.setDurationToCloseHeader(1000);
        mPtrClassicFrame.disableWhenHorizontalMove(true);
        // The header must be pulled past 1.2 times its height and released to refresh.
        mPtrClassicFrame.setPullToRefresh(false);
        mPtrClassicFrame.setKeepHeaderWhenRefresh(true);

        // Removing first keeps the listener from being added twice when the view is re-created.
        mRecyclerView.removeOnScrollListener(onScrollListener);
        mRecyclerView.addOnScrollListener(onScrollListener);

        linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // A new adapter is built on each initView, but it wraps the same itemBeans list, so rows
        // added later show up in it.
        mAdapter = new ListHistoryLiveAdapter(getContext(), itemBeans);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                if (!hasMore) {
                    //没有更多了
                    mAdapter.loadMoreEnd(true);

                    addFooterView();
                } else {
                    page++;
                    getData();
                }

            }
        }, mRecyclerView);

    }

    private void addEmptyView() {
        if (mAdapter.getEmptyView() == null && getContext() != null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.wasu_empty_search_view, null);
            mAdapter.setEmptyView(view);

        }
    }

    IWasuDataListener apiListener = new IWasuDataListener() {

        @Override
        public void getPlayLive(LiveListResp resp) {
            // A null response or list, or an entry with a null time, throws before any row is
            // added; the page counter steps back and the load-more view shows the failure.
            boolean failed = false;
            try {
                List<LiveMultiBean> newRows = new ArrayList<>();

                String headerId = "";
                LiveMultiBean multiBean = new LiveMultiBean();
                // Example: entries with times A, A, B give a header A, a row with both A entries,
                // a header B and a row with the B entry. headerId is local to each response, so a
                // page that starts with the previous page's last time gets a new header.
                for (LiveBean bean : resp.getLiveList()) {
                    if (!bean.getTime().equals(headerId)) {
                        headerId = bean.getTime();
                        multiBean = new LiveMultiBean();
                        multiBean.time = bean.getTime();
                        multiBean.itemTypes = 0;
                        //添加新的头部
                        newRows.add(multiBean);

                        multiBean = new LiveMultiBean();
                        multiBean.itemTypes = 1;
                        newRows.add(multiBean);
                    }
                    multiBean.liveList.add(bean);

                }

                // Page 1 clears both lists first; later pages append to them.
                if (page == 1) {
                    itemBeans.clear();
                    itemCopyBeans.clear();
                }

                itemCopyBeans.addAll(resp.getLiveList());
                itemBeans.addAll(newRows);

                // Example: count 250, two pages of 100 already held, giving 200 < 250, so hasMore
                // stays true; page 3 brings the total to 250 and load-more ends.
                if (resp.getCount() > itemCopyBeans.size() && getActivity() != null) {

                    hasMore = true;
                } else {
                    hasMore = false;
                    mAdapter.loadMoreEnd(true);
                }
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                failed = true;
                // Stepping back means the retry asks for the page that failed rather than skipping
                // it.
                if (page > 1) {
                    page--;
                }
            } finally {

                addEmptyView();

                // A failed load shows the load-more failure state; otherwise the spinner just
                // completes.
                if (failed) {
                    mAdapter.loadMoreFail();
                } else {
                    mAdapter.loadMoreComplete();
                }
                if (mPtrClassicFrame != null && mPtrClassicFrame.isRefreshing()) {
                    mPtrClassicFrame.refreshComplete();
                }
            }

        }
    };


    private void getData() {
        // Captured so a reply for an older page, arriving after a refresh or another load-more, is
        // ignored.
        final int requestPage = page;
        mApiService.getPlayLive(Constants.userInfoBean.getUser_id(), page, 100, new IWasuDataListener() {
            @Override
            public void getPlayLive(LiveListResp resp) {
                // A response for a page other than the current one is stale and dropped.
                if (requestPage != page) {
                    return;
                }
                apiListener.getPlayLive(resp);
            }
        });

    }


    /**
     * Adds the end-of-list footer once; tapping it scrolls back to the top.
     */
    private void addFooterView() {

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

}
