/*
 * Shows a two-column grid of boutique courses fetched 20 at a time from
 * mApiService.getAllBoutiqueCourse. A refresh, from a pull or from scrolling to the top, resets
 * page to 1. Load-more increments page. Every reply lands in apiListener, which replaces the grid
 * on page 1 and appends otherwise. Its finally block clears the loading flag, so refresh and
 * load-more do not send a second request while one is pending.
 */
package com.nornezo.traditional.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.components.ptrFrameLayout.CommonPtrFrameLayout;
import com.nornezo.traditional.components.ptrFrameLayout.MyLoadMoreView;
import com.nornezo.traditional.interfaces.IUserVideoListListener;
import com.nornezo.traditional.model.bean.CourseBean;
import com.nornezo.traditional.model.resp.CourseListResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.adapter.ListCourseTwoColumAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BoutiqueCourseActivity extends BaseActivity {
    @BindView(R.id.ptr_classic_frame)
    CommonPtrFrameLayout mPtrClassicFrame;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private ListCourseTwoColumAdapter mAdapter;
    private View footView;
    private GridLayoutManager gridLayoutManager;
    /**
     * One-based page number sent with each request; the reply handler reads it to choose between
     * replacing and appending rows.
     */
    private int page = 1;
    private List<CourseBean> itemBeans = new ArrayList<>();
    /**
     * True after any non-empty page, so one more page is requested; the first empty or failed page
     * sets it false, and load-more then only shows the end footer.
     */
    private boolean hasMore = false;
    /**
     * Set by getData and cleared only in the reply's finally block.
     */
    private boolean loading = false;

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // State 0 is RecyclerView.SCROLL_STATE_IDLE: when scrolling stops with item 0 fully
            // visible, the header refresh is started by code and runs onRefreshBegin.
            if (newState == 0 && gridLayoutManager != null) {
                if (gridLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    if (mPtrClassicFrame != null) {
                        mPtrClassicFrame.autoRefresh(true);
                    }
                }
            }
        }
    };
    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void getAllBoutiqueCourse(CourseListResp courseListResp) {
            try {
                // A null response, a null list or zero rows all take the else branch and end
                // paging.
                if (courseListResp != null && courseListResp.getCourseList() != null && courseListResp.getCourseList().size() > 0) {
                    itemBeans = courseListResp.getCourseList();
                    hasMore = true;
                    if (page == 1 && footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                } else {
                    itemBeans = new ArrayList<>();
                    hasMore = false;
                    // The old footer is removed first because addFooterView only inflates when
                    // footView is null, so exactly one fresh footer results.
                    mAdapter.loadMoreEnd(true);
                    if (footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                    addFooterView();
                }
                // Page 1 replaces the grid, so a refresh discards earlier pages. An empty reply on
                // page 1 therefore clears the grid, while on later pages it appends nothing.
                if (page == 1) {
                    mAdapter.setNewData(itemBeans);
                } else {
                    mAdapter.addData(itemBeans);
                }
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                itemBeans = new ArrayList<>();
                hasMore = false;
                mAdapter.loadMoreEnd(true);
                if (footView != null) {
                    mAdapter.removeFooterView(footView);
                    footView = null;
                }
                addFooterView();
            } finally {
                // Runs for every reply. It allows new requests, installs the empty view once,
                // resets the load-more row and closes the refresh header if it is open.
                loading = false;
                addEmptyView();
                mAdapter.loadMoreComplete();
                if (mPtrClassicFrame != null && mPtrClassicFrame.isRefreshing()) {
                    mPtrClassicFrame.refreshComplete();
                }
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boutique_course);
        ButterKnife.bind(this);
        initView();
        getData();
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
                // A refresh during a pending request is closed at once instead of resetting page,
                // so the pending reply keeps its own page number.
                if (loading) {
                    frame.refreshComplete();
                    return;
                }
                page = 1;
                getData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only when the grid itself cannot scroll further up, so a
                // downward drag inside the list scrolls it instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView != null ? mRecyclerView : content, header);
            }
        });

        mPtrClassicFrame.setResistance(1.7f);
        mPtrClassicFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrame.setDurationToClose(200);
        mPtrClassicFrame.setDurationToCloseHeader(1000);
        mPtrClassicFrame.disableWhenHorizontalMove(true);
        // With pull-to-refresh off, the refresh starts on release rather than at the threshold,
        // and the header stays shown while it runs.
        mPtrClassicFrame.setPullToRefresh(false);
        mPtrClassicFrame.setKeepHeaderWhenRefresh(true);

        //滑动到grid顶部 自动刷新
        mRecyclerView.addOnScrollListener(onScrollListener);

        gridLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new ListCourseTwoColumAdapter(this, itemBeans);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        //滑动到底部添加页脚，加载下一页
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // While a reply is pending the row stays loading; that reply re-opens it.
                if (loading) {
                    return;
                }
                // After an empty or failed page, no request is made and only the end state and
                // footer are reapplied.
                if (!hasMore) {
                    mAdapter.loadMoreEnd(true);
                    addFooterView();
                } else {
                    page++;
                    getData();
                }
            }
        }, mRecyclerView);

        mAdapter.setIUserVideoListListener(new IUserVideoListListener() {
            @Override
            public void onItemClick(Object o) {
                CourseBean courseBean = (CourseBean) o;
                Tools.gotoCourseDetail(courseBean.getVideoset_id());
            }

            @Override
            public void onDeleClick(Object o) {

            }
        });
    }

    private void addEmptyView() {
        if (mAdapter.getEmptyView() == null) {
            View emptyView = LayoutInflater.from(this).inflate(R.layout.wasu_empty_search_view, null);
            mAdapter.setEmptyView(emptyView);
        }
    }

    private void addFooterView() {
        // At most one footer is attached. Inflating against mRecyclerView without attaching gives
        // it the list's layout params.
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
        // Every request uses the current page and a page size of 20.
        loading = true;
        mApiService.getAllBoutiqueCourse(page, 20, apiListener);
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_BoutiqueCourse;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
