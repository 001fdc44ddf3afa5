/*
 * Lists the signed-in user's groups page by page from getJoinGroupList. Pull-to-refresh and
 * load-more share one page counter and one loading flag, so only one request is pending at a time.
 * A reply for page 1 replaces the rows and later pages append. An empty page ends load-more and
 * adds an end footer. Tapping a row pushes the friends panel with that row's user id and name.
 */
package com.nornezo.traditional.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.components.ptrFrameLayout.CommonPtrFrameLayout;
import com.nornezo.traditional.components.ptrFrameLayout.MyLoadMoreView;
import com.nornezo.traditional.model.bean.GroupBean;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.adapter.ListCourseFrendAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The circles the signed-in user has joined (the me page's "邀请好友"), 20 per page; a row opens its
 * owner's message board (55).
 */
public class GroupFrendActivity extends BaseActivity {
    private CommonPtrFrameLayout mPtrClassicFrame;
    private RecyclerView mRecyclerView;
    private ListCourseFrendAdapter mAdapter;
    private View footView;
    /**
     * 1-based page; refresh resets it to 1, and load-more increments it before requesting.
     */
    private int page = 1;
    /**
     * True only when the last reply had rows, so the end shows up as an empty page. With 40
     * groups, pages 1 and 2 come back full, page 3 comes back empty, and the list ends.
     */
    private boolean hasMore = false;
    /**
     * Set by getData and cleared by the reply; both refresh and load-more check it, so their
     * requests never overlap.
     */
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_frend);
        findViewById(R.id.btn_back).setOnClickListener(v -> PanelManage.getInstance().PopView(null));
        mPtrClassicFrame = findViewById(R.id.ptr_classic_frame);
        mRecyclerView = findViewById(R.id.frend_recycler);
        mPtrClassicFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull during a pending request just closes the header; the pending reply still
                // lands with the current page.
                if (loading) {
                    frame.refreshComplete();
                    return;
                }
                page = 1;
                getData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the recycler rather than the passed content view, so a pull only starts
                // when the list is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ListCourseFrendAdapter(this, new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mAdapter.setOnLoadMoreListener(() -> {
            // While a reply is pending the row stays loading; that reply re-opens it.
            if (loading) {
                return;
            }
            if (hasMore) {
                page++;
                getData();
            } else {
                // Nothing more to load, so close the load-more row and show the end footer.
                mAdapter.loadMoreEnd(true);
                addFooterView();
            }
        }, mRecyclerView);
        mAdapter.setOnICourseFrendListListener(bean -> {
            Bundle bundle = new Bundle();
            bundle.putString("celebrity_id", bean.getUser_id());
            bundle.putString("celebrity_name", bean.getUser_name());
            PanelManage.getInstance().PushView(PanelInfo.ID_Friends, bundle);
        });
        getData();
    }

    private void getData() {
        loading = true;
        mApiService.getJoinGroupList(Constants.userInfoBean.getUser_id(), page, 20, apiListener);
    }

    private void addFooterView() {
        // The guard keeps at most one footer; footView goes back to null when the footer is
        // removed, so a later end can add it again.
        if (footView == null) {
            footView = LayoutInflater.from(this).inflate(R.layout.wasu_item_foot, mRecyclerView, false);
            mAdapter.addFooterView(footView);
        }
    }

    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void getJoinGroupList(List<GroupBean> datas) {
            loading = false;
            // Null and empty replies are treated alike: no more pages, and an empty list of items.
            hasMore = datas != null && !datas.isEmpty();
            List<GroupBean> items = hasMore ? datas : new ArrayList<>();
            // A refresh that brings rows removes the end footer left from an earlier end, so
            // load-more can run again.
            if (hasMore && page == 1 && footView != null) {
                mAdapter.removeFooterView(footView);
                footView = null;
            }
            if (page == 1) {
                mAdapter.setNewData(items);
            } else {
                mAdapter.addData(items);
            }
            if (!hasMore) {
                mAdapter.loadMoreEnd(true);
                addFooterView();
            }
            // The empty view is set once, after the first reply, so it doesn't show while the
            // first page is loading.
            if (mAdapter.getEmptyView() == null) {
                mAdapter.setEmptyView(LayoutInflater.from(GroupFrendActivity.this).inflate(R.layout.wasu_empty_search_view, null));
            }
            mAdapter.loadMoreComplete();
            // The header is only refreshing when this reply answers a pull, not a load-more.
            if (mPtrClassicFrame.isRefreshing()) {
                mPtrClassicFrame.refreshComplete();
            }
        }
    };

    @Override
    public int getPanelID() {
        return PanelInfo.ID_GroupFrend;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
