/*
 * Shows the signed-in user's short-video play history as a paged list with pull-to-refresh,
 * grouping records under one header row per time value. View setup in the lifecycle callbacks
 * installs the refresh handler, the scroll listener and the adapter, and then the first page is
 * fetched. Refresh, scrolling back to the top and the adapter's load-more callback share one page
 * counter and all go through getData. getData drops responses for a page that is no longer current
 * and hands the rest to apiListener. apiListener regroups the records into itemBeans, works out
 * hasMore from the server count, and closes the refresh and load-more indicators.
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
import com.nornezo.traditional.model.ShortVideoMultiBean;
import com.nornezo.traditional.model.bean.ShortVideoBean;
import com.nornezo.traditional.model.resp.ShortVideoListResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.ui.adapter.ListHistoryShoreVideoAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ListHistoryShoreVideoFragement extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ptr_classic_frame)
    CommonPtrFrameLayout mPtrClassicFrame;

    /**
     * Saved in onCreateView for later footer inflation.
     */
    private LayoutInflater inflater;
    /**
     * Reused when the view is recreated: the layout is inflated once, but ButterKnife rebinds on
     * each onCreateView.
     */
    private View rootView;

    private LinearLayoutManager linearLayoutManager;
    private ListHistoryShoreVideoAdapter mAdapter;
    /**
     * 1-based page last requested; lowered again when a later page fails to load.
     */
    private int page = 1;
    /**
     * Adapter rows: a header row (itemTypes 0) per time value, followed by a group row (itemTypes
     * 1) holding that time's records.
     */
    private List<ShortVideoMultiBean> itemBeans = new ArrayList<>();
    /**
     * Every record loaded so far, kept flat so its size can be checked against the server count.
     */
    private List<ShortVideoBean> itemCopyBeans = new ArrayList<>();
    private boolean hasMore = false;

    /**
     * Footer added once no more pages exist.
     */
    private View footView;

    public static ListHistoryShoreVideoFragement newInstance() {
        return new ListHistoryShoreVideoFragement();
    }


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
        // Starts again from page 1 so the first response replaces rather than appends.
        page = 1;
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        // 设置下拉刷新
        mPtrClassicFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a refresh only when the list is already scrolled to its top; the frame's
                // content view is used while the list is unbound.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView == null ? content : mRecyclerView, header);
            }
        });
        mPtrClassicFrame.setResistance(1.7f);
        mPtrClassicFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrame.setDurationToClose(200);
        mPtrClassicFrame.setDurationToCloseHeader(1000);
        mPtrClassicFrame.disableWhenHorizontalMove(true);
        //下拉刷新 / 释放刷新
        mPtrClassicFrame.setPullToRefresh(false);
        //刷新时，保持内容不动，仅头部下移
        mPtrClassicFrame.setKeepHeaderWhenRefresh(true);

        // Prevents a second copy of the listener when initView runs again on the cached root view.
        mRecyclerView.removeOnScrollListener(onScrollListener);
        mRecyclerView.addOnScrollListener(onScrollListener);

        linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // Cleared because the adapter built next has no footer, letting addFooterView add one to
        // it.
        footView = null;
        // Holds itemBeans directly; apiListener edits that list and then notifies the adapter.
        mAdapter = new ListHistoryShoreVideoAdapter(getContext(), itemBeans);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setLoadMoreView(new MyLoadMoreView());

        // 加载更多
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // When hasMore is false the load-more view is hidden and the footer is added;
                // otherwise the page counter advances and the next page is fetched.
                if (!hasMore) {
                    mAdapter.loadMoreEnd(true);
                    addFooterView();
                } else {
                    page = page + 1;
                    getData();
                }
            }
        }, mRecyclerView);
    }

    private void addEmptyView() {
        // Only one empty view per adapter, and none while detached, when getContext returns null.
        if (mAdapter.getEmptyView() == null && getContext() != null) {
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.wasu_empty_search_view, null);
            mAdapter.setEmptyView(emptyView);
        }
    }

    private void addFooterView() {
        // Added once per adapter; its click scrolls to the top, where the scroll listener then
        // starts a refresh.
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

    /**
     * recyclerView 滑动检测执行下拉刷新
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // An idle list whose first row is fully visible triggers the refresh frame,
                    // whose handler reloads page 1.
                    if (null != linearLayoutManager && linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                        if (null != mPtrClassicFrame) {
                            mPtrClassicFrame.autoRefresh(true);
                        }
                    }
                    break;
            }
        }
    };

    private void getData() {
        // Snapshot of the page for this request, checked again in the callback since the counter
        // can change before the reply.
        final int requestPage = page;
        // Requests up to 100 short-video records for the current page.
        mApiService.getPlayShortVideo(Constants.userInfoBean.getUser_id(), page, 100, new IWasuDataListener() {
            @Override
            public void getPlayShortVideo(ShortVideoListResp resp) {
                // A response for a page other than the current one is stale and dropped.
                if (requestPage != page) {
                    return;
                }
                apiListener.getPlayShortVideo(resp);
            }
        });
    }

    IWasuDataListener apiListener = new IWasuDataListener() {
        // 短视频数--播放记录
        @Override
        public void getPlayShortVideo(ShortVideoListResp data) {
            // A null response or list, or a record with a null time, throws before any row is
            // added; the page counter steps back and the load-more view shows the failure.
            boolean failed = false;
            try {
                List<ShortVideoMultiBean> newRows = new ArrayList<>();
                // ItemBean tracks the current group row; each record whose time equals the
                // previous record's is added to it. Example: times A, B, B give header A, a group
                // of one, header B, a group of two.
                ShortVideoMultiBean ItemBean = new ShortVideoMultiBean();
                String time = "";
                for (ShortVideoBean item : data.getShortVideoList()) {
                    if (!item.getTime().equals(time)) {
                        time = item.getTime();
                        ItemBean = new ShortVideoMultiBean();
                        ItemBean.time = item.getTime();
                        ItemBean.itemTypes = 0;
                        newRows.add(ItemBean);

                        ItemBean = new ShortVideoMultiBean();
                        ItemBean.itemTypes = 1;
                        newRows.add(ItemBean);
                    }
                    ItemBean.shortVideoList.add(item);
                }

                // The lists are cleared only after the loop has finished without throwing, so a
                // failed refresh leaves the old rows.
                if (page == 1) {
                    itemBeans.clear();
                    itemCopyBeans.clear();
                }

                itemCopyBeans.addAll(data.getShortVideoList());
                itemBeans.addAll(newRows);

                // Example at 100 records per page with a count of 150: page 1 leaves 100 stored,
                // so more remain; page 2 brings the total to 150, not greater than the count, so
                // loading stops. Loading also stops once the fragment is detached.
                if (data.getCount() > itemCopyBeans.size() && getActivity() != null) {
                    hasMore = true;
                } else {
                    hasMore = false;
                    mAdapter.loadMoreEnd(true);
                }

                mAdapter.notifyDataSetChanged();
            } catch (Exception ex) {
                failed = true;
                // Rolling back lets the next load-more retry the page that failed; for example, a
                // failure on page 2 sets page back to 1, and the retry asks for 2 again.
                if (page > 1) {
                    page--;
                }
            } finally {
                // Runs even when the response throws: sets the empty view, ends the load-more
                // spinner (showing the failure if there was one) and closes the refresh header
                // only if it is showing.
                addEmptyView();
                if (failed) {
                    mAdapter.loadMoreFail();
                } else {
                    mAdapter.loadMoreComplete();
                }
                if (null != mPtrClassicFrame && mPtrClassicFrame.isRefreshing()) {
                    mPtrClassicFrame.refreshComplete();
                }
            }
        }
    };
}
