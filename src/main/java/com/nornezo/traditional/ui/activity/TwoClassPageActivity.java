/*
 * Shows a paged two-column grid of long videos for one class, chosen by the class_id and
 * class_name intent extras. Each request asks the API for 20 items of the current page.
 * apiListener replaces the grid on page 1 and appends on later pages. Pull-to-refresh, and
 * scrolling to rest with the first item fully shown, reset page to 1, while the adapter's
 * load-more callback advances it. The loading flag is shared by these paths so refresh and
 * load-more start no request while one is pending, and hasMore, set by each reply, decides whether
 * load-more fetches or shows the end footer.
 */
package com.nornezo.traditional.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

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
import com.nornezo.traditional.model.bean.LongVideoBean;
import com.nornezo.traditional.model.resp.LongVideoListResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.adapter.ListLongVideoTwoColumAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/***
 * @Name：TwoClassPageActivity
 * @Description：二级页
 */
public class TwoClassPageActivity extends BaseActivity {

    @BindView(R.id.ptr_classic_frame)
    CommonPtrFrameLayout mPtrClassicFrame;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private GridLayoutManager gridLayoutManager;
    private ListLongVideoTwoColumAdapter mAdapter;
    /**
     * 1-based page index sent with each request; refresh resets it to 1 and only load-more
     * increments it.
     */
    private int page = 1;
    /**
     * Holds only the last reply's items, not the whole list; the listener reassigns it on every
     * reply.
     */
    private List<LongVideoBean> itemBeans = new ArrayList<>();
    /**
     * End-of-list footer; null means none is attached, which addFooterView relies on to add it at
     * most once.
     */
    private View footView;
    private String class_id;
    private String class_name;
    /**
     * Becomes true after any non-empty reply, so pages keep being fetched until one comes back
     * empty.
     */
    private boolean hasMore = false;
    /**
     * Set by getData and cleared in the reply's finally block.
     */
    private boolean loading = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_class_page);
        // Binding must come before getBundle, which writes the class name into tv_title.
        ButterKnife.bind(this);
        getBundle(getIntent());
        initView();
    }

    private void getBundle(Intent intent) {
        if(intent.hasExtra("class_id")){
            class_id=intent.getStringExtra("class_id");
        }
        if(intent.hasExtra("class_name")){
            class_name=intent.getStringExtra("class_name");
            tv_title.setText(class_name);
        }
        // Requests page 1 right away; without a class_id, getData sends nothing.
        getData();
    }

    @OnClick({R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                PanelManage.getInstance().PopView(null);
                break;
        }
    }

    private void initView() {

        mPtrClassicFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh while a request is pending is closed at once instead of sending a
                // second request; the pending reply still lands.
                if (loading) {
                    frame.refreshComplete();
                    return;
                }
                page = 1;
                getData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the grid is at its top, so dragging mid-list
                // scrolls instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView != null ? mRecyclerView : content, header);
            }
        });
        mPtrClassicFrame.setResistance(1.7f);
        mPtrClassicFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrame.setDurationToClose(200);
        mPtrClassicFrame.setDurationToCloseHeader(1000);
        mPtrClassicFrame.disableWhenHorizontalMove(true);
        // With pull-to-refresh off, the refresh starts on release once the pull passes 1.2 header
        // heights, not while still dragging.
        mPtrClassicFrame.setPullToRefresh(false);
        mPtrClassicFrame.setKeepHeaderWhenRefresh(true);

        mRecyclerView.addOnScrollListener(onScrollListener);
        gridLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new ListLongVideoTwoColumAdapter(this, itemBeans);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // While a reply is pending the row stays loading; that reply re-opens it.
                if (loading) {
                    return;
                }
                // Example: page 1 returned items, so hasMore is true and this asks for page 2; if
                // page 2 comes back empty, the reply marks the end and later calls land in the
                // else branch.
                if (hasMore) {
                    page++;
                    getData();
                } else {
                    mAdapter.loadMoreEnd(true);
                    addFooterView();
                }

            }
        }, mRecyclerView);

        mAdapter.setIUserVideoListListener(new IUserVideoListListener() {
            @Override
            public void onItemClick(Object object) {
                LongVideoBean bean = (LongVideoBean) object;
                // Only the video id is passed on to open the detail screen.
                Tools.gotoLongVideoDetail(bean.getVideo_id());
            }
            @Override
            public void onDeleClick(Object object) {

            }
        });
    }


    private void addEmptyView() {
        // Inflated once; the adapter shows it while the list has no items.
        if (mAdapter.getEmptyView() == null) {
            View outView = LayoutInflater.from(this).inflate(R.layout.wasu_empty_search_view, null);
            mAdapter.setEmptyView(outView);
        }
    }

    private void addFooterView() {
        if (footView == null) {
            // Inflated against the grid without attaching it, so its layout params suit the
            // RecyclerView.
            footView = LayoutInflater.from(this).inflate(R.layout.wasu_item_foot, mRecyclerView, false);
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the end footer scrolls back to the first item.
                    mRecyclerView.smoothScrollToPosition(0);
                }
            });
            mAdapter.addFooterView(footView);
        }
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // When scrolling settles with item 0 fully visible, a refresh fires automatically;
                // flinging back to the top reloads page 1 through onRefreshBegin.
                if (gridLayoutManager != null && gridLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    if (mPtrClassicFrame != null) {
                        mPtrClassicFrame.autoRefresh(true);
                    }
                }
            }
        }
    };

    private void getData() {
        // No class id means no request, and loading stays false.
        if(TextUtils.isEmpty(class_id))
            return;
        loading = true;
        mApiService.getTwoClassPage(class_id,page,20,apiListener);
    }

    IWasuDataListener apiListener=new IWasuDataListener(){
        @Override
        public void getTwoClassPage(LongVideoListResp resp) {
            try {
                if(resp!=null&&resp.getLongVideoList()!=null&&resp.getLongVideoList().size()>0){
                    // Keeps the reply's list itself: on page 1 it becomes the adapter's data, on
                    // later pages it is appended.
                    itemBeans=resp.getLongVideoList();
                    hasMore=true;
                    // A fresh first page drops any old end footer, so a footer returns only when
                    // the new list reaches its end.
                    if (page == 1 && footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                }else{
                    itemBeans =new ArrayList<>();
                    hasMore=false;
                    mAdapter.loadMoreEnd(true);
                    // Any old footer is removed and a new one is inflated and added.
                    if (footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView=null;
                    }
                    addFooterView();
                }

                // Example: a page-3 reply with 20 items is appended after the 40 already shown.
                if(page==1){
                    mAdapter.setNewData(itemBeans);
                }else{
                    mAdapter.addData(itemBeans);
                }
                mAdapter.notifyDataSetChanged();
            }catch (Exception e){
                itemBeans =new ArrayList<>();
                hasMore=false;
                mAdapter.loadMoreEnd(true);
                if (footView != null) {
                    mAdapter.removeFooterView(footView);
                    footView=null;
                }
                addFooterView();
            }finally {
                // Runs on every path, so loading is cleared and the refresh header closed even
                // after a failure.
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
    public int getPanelID() {
        return PanelInfo.ID_TwoClassPage;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key, reporting none as handled by this panel.
        return false;
    }
}
