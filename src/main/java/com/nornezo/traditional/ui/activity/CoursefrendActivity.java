/*
 * Shows a paged, pull-to-refresh list of groups, fetched 20 at a time with the current page
 * number. Replies arrive in apiListener, which replaces the adapter data on page 1 and appends on
 * later pages. It also updates hasMore and manages a footer that marks the end of the list.
 * Pulling down or scrolling back to the top reloads page 1, load-more advances the page while
 * hasMore is true, and tapping an item opens the friends panel for that user.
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
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.components.ptrFrameLayout.CommonPtrFrameLayout;
import com.nornezo.traditional.components.ptrFrameLayout.MyLoadMoreView;
import com.nornezo.traditional.interfaces.ICourseFrendListListener;
import com.nornezo.traditional.model.bean.GroupBean;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.adapter.ListCourseFrendAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CoursefrendActivity extends BaseActivity {

    @BindView(R.id.ptr_classic_frame)
    CommonPtrFrameLayout mPtrClassicFrame;
    @BindView(R.id.frend_recycler)
    RecyclerView mRecyclerView;

    /**
     * page counts from 1. Refresh sets it back to 1 and load-more adds one before each fetch.
     * hasMore starts false, so a load-more before the first non-empty reply ends the list.
     */
    private int page = 1;
    private boolean hasMore = false;

    private List<GroupBean> itemBeans = new ArrayList<>();

    private ListCourseFrendAdapter mAdapter;
    private View footView;

    private LinearLayoutManager linearLayoutManager;

    /**
     * When scrolling stops with item 0 fully visible, a refresh starts. height holds an adapter
     * position, and no item fully visible gives NO_POSITION (-1), which skips the refresh.
     * Example: tapping the footer scrolls to 0, the scroll goes idle at position 0, autoRefresh
     * fires, and onRefreshBegin reloads page 1.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    //停止滑动
                    if(linearLayoutManager!= null && mPtrClassicFrame != null){
                        int height = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                        if(height == 0){
                            mPtrClassicFrame.autoRefresh(true);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_frend);
        // Must follow setContentView, because the binding searches the decor view. It must also
        // precede initView, which uses the bound fields, and initView must run before getData
        // because apiListener uses mAdapter.
        ButterKnife.bind(this);
        initView();
        getData();
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_Coursefrend;
    }

    @OnClick({R.id.btn_back})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            PanelManage.getInstance().PopView(null);
        }
    }

    private void initView() {
        mPtrClassicFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the list cannot scroll further up. This is checked
                // on the RecyclerView rather than on the frame's content view.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView != null ? mRecyclerView : content, header);
            }
        });
        mPtrClassicFrame.setResistance(1.7f);
        mPtrClassicFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrame.setDurationToClose(200);
        mPtrClassicFrame.setDurationToCloseHeader(1000);
        mPtrClassicFrame.disableWhenHorizontalMove(true);

        // With pull-to-refresh off, the refresh triggers on release after pulling 1.2 header
        // heights, not as soon as that threshold is crossed.
        mPtrClassicFrame.setPullToRefresh(false);
        mPtrClassicFrame.setKeepHeaderWhenRefresh(true);

        mRecyclerView.addOnScrollListener(onScrollListener);

        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new ListCourseFrendAdapter(this, itemBeans);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With no more pages, the load-more row is hidden and the end footer is shown;
                // otherwise the next page is fetched. Any non-empty reply sets hasMore. So with 25
                // groups, page 1 returns 20, page 2 returns 5, and only the empty page 3 ends the
                // list.
                if (!hasMore) {
                    mAdapter.loadMoreEnd(true);
                    addFooterView();
                } else {
                    page++;
                    getData();
                }
            }
        }, mRecyclerView);

        mAdapter.setOnICourseFrendListListener(new ICourseFrendListListener() {
            @Override
            public void onItemClick(GroupBean itemBean) {
                // The friends panel receives the group's user id and name under the celebrity_id
                // and celebrity_name keys.
                Bundle bundle = new Bundle();
                    bundle.putString("celebrity_id", itemBean.getUser_id());
                    bundle.putString("celebrity_name",itemBean.getUser_name());
                PanelManage.getInstance().PushView(PanelInfo.ID_Friends,bundle);
            }
        });

    }

    private void addEmptyView() {
        // Set once; later calls keep the first empty view.
        if (mAdapter.getEmptyView() == null) {
            View emptyView = LayoutInflater.from(CoursefrendActivity.this).inflate(R.layout.wasu_empty_search_view, null);
            mAdapter.setEmptyView(emptyView);
        }
    }

    private void addFooterView() {
        if (footView == null) {
            // Inflated against the RecyclerView without attaching, so its layout params fit the
            // list. A non-null footView doubles as the flag that the footer is present.
            footView = LayoutInflater.from(CoursefrendActivity.this).inflate(R.layout.wasu_item_foot, mRecyclerView, false);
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
        // Asks for page number page with 20 items per page; the reply is delivered to apiListener.
        mApiService.getGroupList(page,20,apiListener);

    }

    IWasuDataListener apiListener = new IWasuDataListener() {

        @Override
        public void getGroupList(List<GroupBean> datas) {
            try {
                if (datas != null && datas.size() > 0) {
                    // itemBeans is replaced by the reply, not merged with it. A non-empty page
                    // removes any end footer because more pages may follow.
                    itemBeans = datas;
                    hasMore = true;
                    if (footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                } else {
                    // An empty or null reply ends paging. The old footer is removed and a new one
                    // added, so exactly one footer sits at the end.
                    itemBeans = new ArrayList<>();
                    hasMore = false;
                    mAdapter.loadMoreEnd(true);
                    if (footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                    addFooterView();
                }
                // Page 1 (first load or refresh) replaces the list, and later pages append. An
                // empty page 1 leaves the adapter empty, so the empty view shows.
                if (page == 1) {
                    mAdapter.setNewData(itemBeans);
                } else {
                    mAdapter.addData(itemBeans);
                }
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                // treat a failure like an empty result
                itemBeans = new ArrayList<>();
                hasMore = false;
                mAdapter.loadMoreEnd(true);
                if (footView != null) {
                    mAdapter.removeFooterView(footView);
                    footView = null;
                }
                addFooterView();
            } finally {
                // Runs on success and failure alike. It makes sure the empty view exists, ends the
                // load-more state, and closes the refresh header only if a refresh is running.
                addEmptyView();
                mAdapter.loadMoreComplete();
                if (mPtrClassicFrame != null && mPtrClassicFrame.isRefreshing()) {
                    mPtrClassicFrame.refreshComplete();
                }
            }
        }
    };

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent keyEvent) {
        return false;
    }

}
