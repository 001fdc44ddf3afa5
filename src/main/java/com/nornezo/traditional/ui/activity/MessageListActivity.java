/*
 * Shows a paged list of messages for the user id held in Constants.userInfoBean, fetching 20 at a
 * time through mApiService with apiListener as the reply callback. onCreate binds views, and
 * initView wires pull-to-refresh (reset page to 1) and load-more (advance page); both paths end in
 * getData. page, hasMore and loading are shared by these callbacks: loading blocks overlapping
 * requests until the reply handler's finally block clears it, and hasMore decides whether reaching
 * the bottom fetches again or shows the end footer. A reply for page 1 replaces the list, and any
 * later page is appended.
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
import com.nornezo.traditional.components.ptrFrameLayout.CommonPtrFrameLayout;
import com.nornezo.traditional.components.ptrFrameLayout.MyLoadMoreView;
import com.nornezo.traditional.model.bean.MessageBean;
import com.nornezo.traditional.model.resp.MessageListResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.adapter.ListMessageAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity {

    @BindView(R.id.ptr_classic_frame)
    CommonPtrFrameLayout mPtrClassicFrame;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private ListMessageAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Page number sent with each request, starting at 1; pull-to-refresh resets it and load-more
     * increments it before calling getData.
     */
    private int page = 1;
    private List<MessageBean> itemBeans = new ArrayList<>();
    /**
     * Set true by any non-empty reply and false by an empty, null or failed one, so the end is
     * found only when a request returns no rows: 45 messages give pages of 20, 20 and 5, then a
     * fourth request that comes back empty.
     */
    private boolean hasMore = false;
    /**
     * True from getData until the reply handler finishes; refresh and load-more both ignore
     * requests while it is set.
     */
    private boolean loading = false;
    /**
     * The single end-of-list footer, or null when none is attached; addFooterView only inflates
     * when this is null.
     */
    private View footView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        initView();
        getData();
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_MessageList;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }


    @OnClick({R.id.btn_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                PanelManage.getInstance().PopView(null);
                break;

        }
    }

    private void initView() {
        mPtrClassicFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Closes the header at once rather than start a second request while one is
                // pending; resetting page here would also change how the pending reply is applied,
                // since the handler checks page.
                if (loading) {
                    frame.refreshComplete();
                    return;
                }
                page = 1;
                getData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The pull only starts when the RecyclerView itself is scrolled to its top,
                // falling back to the content view if the list is not bound.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView != null ? mRecyclerView : content, header);
            }
        });
        // Pull tuning: 1.7 resistance, the header must be dragged to 1.2 times its height, closing
        // takes 200 ms and 1000 ms, horizontal drags don't start a pull, refresh fires on release
        // rather than on reaching the threshold, and the header stays shown while refreshing.
        mPtrClassicFrame.setResistance(1.7f);
        mPtrClassicFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrame.setDurationToClose(200);
        mPtrClassicFrame.setDurationToCloseHeader(1000);
        mPtrClassicFrame.disableWhenHorizontalMove(true);
        mPtrClassicFrame.setPullToRefresh(false);
        mPtrClassicFrame.setKeepHeaderWhenRefresh(true);

        // The scroll listener turns coming to rest at the top into an automatic refresh.
        mRecyclerView.addOnScrollListener(onScrollListener);
        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new ListMessageAdapter(this, itemBeans);
        mRecyclerView.setAdapter(mAdapter);
        // MyLoadMoreView draws the bottom loading row; the listener is called when the adapter
        // reaches that row in mRecyclerView.
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // While a reply is pending the row stays loading; that reply re-opens it.
                if (loading) {
                    return;
                }
                // No more pages: loadMoreEnd(true) hides the load-more row and the end footer
                // takes its place.
                if (!hasMore) {
                    mAdapter.loadMoreEnd(true);
                    addFooterView();
                } else {
                    // Advanced only here, so page counts the pages requested.
                    page++;
                    getData();
                }
            }
        }, mRecyclerView);
    }

    private void addEmptyView() {
        // Inflated once; the adapter shows it whenever it holds no rows.
        if (mAdapter.getEmptyView() == null) {
            View emptyView = LayoutInflater.from(this).inflate(R.layout.wasu_empty_search_view, null);//自定义视图
            mAdapter.setEmptyView(emptyView);
        }
    }

    private void addFooterView() {
        // The null check keeps at most one footer attached; callers that want a fresh one clear
        // footView first.
        if (footView == null) {
            // Inflating against mRecyclerView without attaching gives the footer RecyclerView
            // layout params.
            footView = LayoutInflater.from(this).inflate(R.layout.wasu_item_foot, mRecyclerView, false);
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the footer scrolls back to the first row.
                    mRecyclerView.smoothScrollToPosition(0);

                }
            });
            mAdapter.addFooterView(footView);
        }
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Only when scrolling stops with row 0 fully visible is a refresh started, reloading
            // page 1 just as a pull would.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (linearLayoutManager != null && linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    if (mPtrClassicFrame != null) {
                        mPtrClassicFrame.autoRefresh(true);
                    }
                }
            }
        }

    };

    /**
     * 获取消息列表
     */
    private void getData() {
        // Set before the call so refresh and load-more stay blocked until apiListener's finally
        // block runs; 20 is the page size.
        loading = true;
        mApiService.getMessageList(Constants.userInfoBean.getUser_id(), page, 20, apiListener);
    }

    IWasuDataListener apiListener = new IWasuDataListener() {

        @Override
        public void getMessageList(MessageListResp resp) {
            try {
                // getActivity() must also be non-null; otherwise the reply is handled like an
                // empty one.
                if (resp != null && resp.getMessageList() != null && resp.getMessageList().size() > 0 && getActivity() != null) {
                    // itemBeans now points at the reply's list, which is then handed to the
                    // adapter.
                    itemBeans = resp.getMessageList();
                    hasMore = true;
                    // A page 1 with rows drops an end footer left from an earlier reply, so a
                    // refreshed list doesn't end with it.
                    if (page == 1 && footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                } else {
                    itemBeans = new ArrayList<MessageBean>();
                    hasMore = false;
                    mAdapter.loadMoreEnd(true);
                    // Removing first makes addFooterView inflate a new footer, so exactly one is
                    // attached.
                    if (footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                    addFooterView();
                }
                // Page 1 replaces the adapter's rows, so a refresh discards older pages; later
                // pages are appended, e.g. page 2's 20 rows follow page 1's for 40 in all. An
                // empty reply also reaches here, and on page 1 its empty list clears the list.
                if (page == 1) {
                    mAdapter.setNewData(itemBeans);
                } else {
                    mAdapter.addData(itemBeans);
                }
                mAdapter.notifyDataSetChanged();

            } catch (Exception e) {
                // A failure ends paging the same way an empty reply does.
                itemBeans = new ArrayList<MessageBean>();
                hasMore = false;
                mAdapter.loadMoreEnd(true);
                if (footView != null) {
                    mAdapter.removeFooterView(footView);
                    footView = null;
                }
                addFooterView();

            } finally {
                // Runs for every outcome: clears loading so further requests are allowed, resets
                // the load-more row, and closes the pull header only if it is open.
                loading = false;
                addEmptyView();
                mAdapter.loadMoreComplete();
                if (mPtrClassicFrame != null && mPtrClassicFrame.isRefreshing()) {
                    mPtrClassicFrame.refreshComplete();
                }

            }

        }

    };


}
