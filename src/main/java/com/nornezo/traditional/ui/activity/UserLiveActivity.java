/*
 * Shows the current user's live entries in a paged list with pull-to-refresh and load-more.
 * getData requests a page of 15 for the current page counter and sets loading, and apiListener's
 * getMyLive receives the result, replaces or appends the adapter's data, updates hasMore and the
 * end-of-list footer. That listener always clears loading and finishes any refresh or load-more in
 * progress. Pull-to-refresh, including the one started by scrolling back to the top, resets the
 * counter to page 1, and the adapter's load-more callback advances it; both skip while loading is
 * set, so these paths never start a second request while one is pending.
 */
package com.nornezo.traditional.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.components.ptrFrameLayout.CommonPtrFrameLayout;
import com.nornezo.traditional.components.ptrFrameLayout.MyLoadMoreView;
import com.nornezo.traditional.model.bean.UserLiveBean;
import com.nornezo.traditional.model.resp.UserLiveListResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.adapter.ListUserLiveAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UserLiveActivity extends BaseActivity {
    @BindView(R.id.ptr_classic_frame)
    CommonPtrFrameLayout mPtrClassicFrame;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private ListUserLiveAdapter mAdapter;
    private View footView;
    /**
     * Page to request next; starts at 1, is reset to 1 by refresh and is incremented before each
     * load-more request.
     */
    private int page = 1;
    private List<UserLiveBean> itemBeans = new ArrayList<>();
    /**
     * Set true whenever a response carries at least one item and false otherwise, so the end of
     * the list is detected only when a request comes back empty.
     */
    private boolean hasMore = false;
    /**
     * True from getData until apiListener's finally block runs; guards refresh and load-more
     * against overlapping requests.
     */
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks views up in the window, and
        // initView must create mAdapter before getData's reply uses it.
        setContentView(R.layout.activity_live);
        ButterKnife.bind(this);
        initView();
        getData();
    }


    @OnClick(R.id.btn_back)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            // Only btn_back is bound to this method; closing the screen is delegated to
            // PanelManage.
            PanelManage.getInstance().PopView(null);
        }
    }

    private void initView() {
        mPtrClassicFrame.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh started during a pending request is closed at once and sends nothing;
                // the pending reply is still applied when it arrives.
                if (loading) {
                    frame.refreshComplete();
                    return;
                }
                page = 1;
                getData();
            }

            @Override
            public boolean checkCanDoRefresh(
                    PtrFrameLayout frame,
                    View content,
                    View header) {
                // Tests the RecyclerView rather than the frame's content view, so the pull is
                // allowed only when the list itself is scrolled to its top.
                return checkContentCanBePulledDown(frame,
                        mRecyclerView != null ? mRecyclerView : content, header);
            }
        });
        mPtrClassicFrame.setResistance(1.7f);
        mPtrClassicFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrame.setDurationToClose(200);
        mPtrClassicFrame.setDurationToCloseHeader(1000);
        mPtrClassicFrame.disableWhenHorizontalMove(true);
        mPtrClassicFrame.setPullToRefresh(false);
        mPtrClassicFrame.setKeepHeaderWhenRefresh(true);
        mRecyclerView.addOnScrollListener(onScrollListener);
        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new ListUserLiveAdapter(UserLiveActivity.this, itemBeans);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // While a reply is pending the row stays loading; that reply re-opens it.
                if (loading) {
                    return;
                }
                // Example: page 1 returns 15 items, hasMore becomes true and the next trigger
                // requests page 2; an empty page 2 makes the listener set hasMore false, after
                // which any further trigger only ends load-more and ensures the footer, without a
                // request.
                if (!hasMore) {
                    mAdapter.loadMoreEnd(true);
                    addFooterView();
                } else {
                    page++;
                    getData();
                }
            }
        }, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's own data list, which holds what the listener last
                // passed to setNewData or addData.
                UserLiveBean userLiveBean = mAdapter.getData().get(position);
                Tools.gotoLiveDetailCelebrityPlay(userLiveBean.getLive_id());
            }
        });
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // When a scroll settles with the first item fully visible, a refresh is started; the
            // footer's scroll-to-top therefore ends in a reload of page 1.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (linearLayoutManager != null
                        && linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    if (mPtrClassicFrame != null) {
                        mPtrClassicFrame.autoRefresh(true);
                    }
                }
            }
        }
    };

    private void addEmptyView() {
        // Installed once; the adapter shows it when it holds no data.
        if (mAdapter.getEmptyView() == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.wasu_empty_search_view, null);
            mAdapter.setEmptyView(view);
        }
    }

    private void addFooterView() {
        // Adds at most one footer; callers null footView after removing it so a fresh one can be
        // inflated.
        if (footView == null) {
            footView = LayoutInflater.from(this).inflate(R.layout.wasu_item_foot, mRecyclerView, false);
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRecyclerView.smoothScrollToPosition(0);
                }
            });
            mAdapter.addFooterView(footView);
        }
    }

    private void getData() {
        loading = true;
        // The page size is fixed at 15; the reply arrives in apiListener, which clears loading.
        mApiService.getMyLive(Constants.userInfoBean.getUser_id(), page, 15, apiListener);
    }

    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void getMyLive(UserLiveListResp userLiveListResp) {
            try {
                // A null response, a null list or an empty list all take the else branch and are
                // treated as the end of the data.
                if (userLiveListResp != null && userLiveListResp.getUserLivList() != null && userLiveListResp.getUserLivList().size() > 0) {
                    itemBeans = userLiveListResp.getUserLivList();
                    hasMore = true;
                    // A new first page drops the end-of-list footer left from an earlier load.
                    if (page == 1 && footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                } else {
                    itemBeans = new ArrayList<>();
                    hasMore = false;
                    mAdapter.loadMoreEnd(true);
                    if (footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                    addFooterView();
                }
                // Page 1 replaces the adapter's data, so an empty first page clears the list;
                // later pages append, and an empty later page appends nothing.
                if (page == 1) {
                    mAdapter.setNewData(itemBeans);
                } else {
                    mAdapter.addData(itemBeans);
                }
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                // On any exception the adapter data is left as it was and the list is marked as
                // ended.
                itemBeans = new ArrayList<>();
                hasMore = false;
                mAdapter.loadMoreEnd(true);
                if (footView != null) {
                    mAdapter.removeFooterView(footView);
                    footView = null;
                }
                addFooterView();
            } finally {
                // Runs on every outcome, so loading is always cleared and any pull-to-refresh or
                // load-more indicator is stopped.
                loading = false;
                addEmptyView();
                mAdapter.loadMoreComplete();
                if (null != mPtrClassicFrame && mPtrClassicFrame.isRefreshing()) {
                    mPtrClassicFrame.refreshComplete();
                }
            }
        }
    };

    @Override
    public int getPanelID() {
        return PanelInfo.ID_Live;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without handling it.
        return false;
    }
}
