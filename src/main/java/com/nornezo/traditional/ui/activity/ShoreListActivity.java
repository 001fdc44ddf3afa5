/*
 * Shows the user's short videos in a two-column staggered grid. Data comes in pages of 10, through
 * pull-to-refresh and load-more. Both paths set page and call getData. The single callback handles
 * the result: a first page replaces itemBeans, later pages are appended, and a failure rolls page
 * back. Tapping a video opens the short-video player panel with that video passed as "data".
 */
package com.nornezo.traditional.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.components.ptrFrameLayout.CommonPtrFrameLayout;
import com.nornezo.traditional.components.ptrFrameLayout.MyLoadMoreView;
import com.nornezo.traditional.model.bean.ShortVideoBean;
import com.nornezo.traditional.model.resp.ShortVideoListResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.adapter.ShoreListAdapter;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 短视频瀑布流：两列，下拉刷新、上拉加载，点击进入以该视频开头的短视频播放页
 */
public class ShoreListActivity extends BaseActivity {
    private CommonPtrFrameLayout mPtrClassicFrame;
    private ShoreListAdapter mAdapter;
    /**
     * The adapter was built on this list, so filling it and then calling notifyDataSetChanged
     * updates the grid.
     */
    private final List<ShortVideoBean> itemBeans = new ArrayList<>();
    /**
     * Pages are numbered from 1. Page 1 replaces the list; higher pages are appended.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shore_list);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PanelManage.getInstance().PopView(null);
            }
        });
        final RecyclerView recyclerView = findViewById(R.id.recyclerView);
        mPtrClassicFrame = findViewById(R.id.ptr_classic_frame);
        mPtrClassicFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh resets to the first page, so the callback clears the old items before
                // adding new ones.
                page = 1;
                getData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the list is already scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }
        });
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new ShoreListAdapter(this, itemBeans);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.wasu_empty_search_view, null));
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is advanced before the request. The callback rolls it back if that page
                // fails to load.
                page++;
                getData();
            }
        }, recyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The whole ShortVideoBean is passed through the bundle, so it must stay
                // Serializable.
                bundle.putSerializable("data", itemBeans.get(position));
                PanelManage.getInstance().PushView(PanelInfo.ID_ShortVideoList, bundle);
            }
        });
        getData();
    }

    private void getData() {
        // Each request asks for 10 items.
        mApiService.getShortVideoList(Constants.userInfoBean.getUser_id(), page, 10, apiListener);
    }

    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void getShortVideoList(ShortVideoListResp resp) {
            // Any reply, including a failure, ends a running pull-to-refresh.
            if (mPtrClassicFrame.isRefreshing()) {
                mPtrClassicFrame.refreshComplete();
            }
            if (resp == null || resp.getShortVideoList() == null) {
                // On failure the page number goes back, so the next load-more asks for the same
                // page again. loadMoreComplete lets the user retry.
                if (page > 1) {
                    page--;
                }
                mAdapter.loadMoreComplete();
                return;
            }
            if (page == 1) {
                itemBeans.clear();
            }
            itemBeans.addAll(resp.getShortVideoList());
            mAdapter.notifyDataSetChanged();
            // More pages are allowed while the server's total count is above the number held. For
            // example, with a count of 25, pages 1 and 2 give 20 items and loading continues. Page
            // 3 brings 25, so loadMoreEnd(true) stops loading and hides the end-of-list view.
            if (resp.getCount() > itemBeans.size()) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd(true);
            }
        }
    };

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_ShortList;
    }
}
