/*
 * Loads all live courses 20 per page from getAllLiveCourse into the adapter. getData sets a
 * loading flag that the reply clears, and both refresh and load-more check it, so only one request
 * is pending at a time. A reply for page 1 replaces the rows and later pages append. An empty page
 * ends load-more and adds a footer that scrolls back to the top when tapped. Tapping a row opens
 * that live by its id and status.
 */
package com.nornezo.traditional.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.components.ptrFrameLayout.CommonPtrFrameLayout;
import com.nornezo.traditional.components.ptrFrameLayout.MyLoadMoreView;
import com.nornezo.traditional.model.bean.CourseBean;
import com.nornezo.traditional.model.resp.CourseListResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.adapter.ListLiveCourseAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 名家直播: every live course, 20 a page, with pull-to-refresh and load-more. A tap opens the live's page.
 */
public class LiveCourseActivity extends BaseActivity {
    private CommonPtrFrameLayout mPtrClassicFrame;
    private RecyclerView mRecyclerView;
    private ListLiveCourseAdapter mAdapter;
    private View footView;
    /**
     * 1-based page; refresh resets it, and load-more increments it before the request.
     */
    private int page = 1;
    /**
     * Only means the last page had rows, so the end shows up as an empty page. For example, 25
     * courses fill pages 1 and 2, and page 3 comes back empty.
     */
    private boolean hasMore = false;
    private boolean loading = false;

    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void getAllLiveCourse(CourseListResp resp) {
            loading = false;
            // A null reply or a null list counts as an empty page.
            List<CourseBean> items = resp != null && resp.getCourseList() != null ? resp.getCourseList() : new ArrayList<CourseBean>();
            hasMore = !items.isEmpty();
            // A refresh that brings rows removes the end footer, so load-more can run again.
            if (hasMore && page == 1 && footView != null) {
                mAdapter.removeFooterView(footView);
                footView = null;
            }
            if (!hasMore) {
                mAdapter.loadMoreEnd(true);
                addFooterView();
            }
            if (page == 1) {
                mAdapter.setNewData(items);
            } else {
                mAdapter.addData(items);
            }
            // The empty view is set once, after the first reply, so it isn't shown while the first
            // page is loading.
            if (mAdapter.getEmptyView() == null) {
                mAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.wasu_empty_search_view, null));
            }
            mAdapter.loadMoreComplete();
            // Only a pull leaves the header refreshing; a load-more reply leaves it alone.
            if (mPtrClassicFrame.isRefreshing()) {
                mPtrClassicFrame.refreshComplete();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boutique_course);
        mPtrClassicFrame = findViewById(R.id.ptr_classic_frame);
        mRecyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.btn_back).setOnClickListener(v -> PanelManage.getInstance().PopView(null));
        initView();
        getData();
    }

    private void initView() {
        mPtrClassicFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull during a pending request just closes the header.
                if (loading) {
                    frame.refreshComplete();
                    return;
                }
                page = 1;
                getData();
            }
        });
        // Keeps the header in view while the refresh runs.
        mPtrClassicFrame.setKeepHeaderWhenRefresh(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ListLiveCourseAdapter(this, new ArrayList<CourseBean>());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // While a reply is pending the row stays loading; that reply re-opens it.
                if (loading) {
                    return;
                }
                if (hasMore) {
                    page++;
                    getData();
                } else {
                    // This adds no footer, because hasMore only turns false through an empty
                    // reply, and that reply has already added the footer.
                    mAdapter.loadMoreEnd(true);
                }
            }
        }, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's data, which holds the rows the replies set.
                CourseBean bean = mAdapter.getItem(position);
                Tools.gotoLiveDetailSystemPlay(bean.getLive_id(), bean.getStatus());
            }
        });
    }

    private void addFooterView() {
        if (footView == null) {
            footView = LayoutInflater.from(this).inflate(R.layout.wasu_item_foot, mRecyclerView, false);
            // Tapping the end footer scrolls back to the first row.
            footView.setOnClickListener(v -> mRecyclerView.smoothScrollToPosition(0));
            mAdapter.addFooterView(footView);
        }
    }

    private void getData() {
        // Set before the call, so a quick refresh or load-more sees the pending request.
        loading = true;
        mApiService.getAllLiveCourse(page, 20, apiListener);
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_LiveCourse;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
