/*
 * Shows the user's collected courses in a two-column grid, fetched 15 per page, with
 * pull-to-refresh, load-more and removal of single items. Once the view exists, the list is set
 * up; once the activity exists, page 1 is loaded. Refreshing, reaching the end of the list and
 * confirming a removal each reset or advance the shared page counter and then call getData.
 * getData tags each request with the page it asked for and passes on only responses whose page
 * still matches to apiListener, which fills the adapter, sets hasMore and stops the refresh and
 * load-more indicators. hasMore and footView decide whether scrolling further fetches another page
 * or shows the end-of-list footer.
 */
package com.nornezo.traditional.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseFragment;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.components.dialog.DeleDialog;
import com.nornezo.traditional.components.ptrFrameLayout.CommonPtrFrameLayout;
import com.nornezo.traditional.components.ptrFrameLayout.MyLoadMoreView;
import com.nornezo.traditional.interfaces.IUserVideoListListener;
import com.nornezo.traditional.model.bean.CourseBean;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.model.resp.CourseListResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.ui.adapter.ListCourseTwoColumAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ListCollectCourseFragement extends BaseFragment {
    private View rootView;
    /**
     * The page number starts at 1 and belongs to the most recent request. getData sends it with a
     * page size of 15, and its callback compares against it to drop stale responses.
     */
    private int page = 1;

    @BindView(R.id.ptr_classic_frame)
    CommonPtrFrameLayout mPtrClassicFrame;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private GridLayoutManager gridLayoutManager;
    private ListCourseTwoColumAdapter mAdapter;
    private View footView;
    private LayoutInflater inflater;
    /**
     * This holds only the list from the latest response, or a fresh empty list, not everything on
     * screen. The adapter keeps the accumulated rows.
     */
    private List<CourseBean> itemBeans = new ArrayList<>();
    /**
     * Any non-empty response sets this true, so the end is found only when a response comes back
     * empty. For example, with 20 items, page 1 gives 15, page 2 gives 5, and the empty page 3
     * sets this false.
     */
    private boolean hasMore = false;

    public static ListCollectCourseFragement newInstance(){
        return new ListCollectCourseFragement();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once per instance and reused if the fragment's view is created
        // again, so binding and initView then run again on the same RecyclerView.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.ptr_recyclerview,container,false);
        }
        ButterKnife.bind(this, rootView);
        // addFooterView uses this inflater to build the footer.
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
        // Each time the activity is created, loading starts again from the first page, which
        // replaces whatever the adapter held.
        page = 1;
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * This runs from onViewCreated, so the bound views already exist. It wires pull-to-refresh,
     * the refresh on reaching the top, the grid adapter with load-more, and item click and delete
     * handling.
     */
    private void initView(){
        //下拉刷新：重新加载第一页
        mPtrClassicFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The pull is allowed only when the RecyclerView itself cannot scroll further up.
                // If the binding is missing, the library's content view is checked instead.
                return checkContentCanBePulledDown(frame, mRecyclerView != null ? mRecyclerView : content, header);
            }
        });

        // Drag distance is divided by 1.7, and the header must be pulled to 1.2 times its height.
        // With pull-to-refresh off, the refresh starts on release rather than on reaching that
        // distance, and the header stays visible while loading.
        mPtrClassicFrame.setResistance(1.7f);
        mPtrClassicFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrame.setDurationToClose(200);
        mPtrClassicFrame.setDurationToCloseHeader(1000);
        mPtrClassicFrame.disableWhenHorizontalMove(true);
        mPtrClassicFrame.setPullToRefresh(false);
        mPtrClassicFrame.setKeepHeaderWhenRefresh(true);

        //下拉回弹 监听
        mRecyclerView.removeOnScrollListener(onScrollListener);
        // The removal just above means a second run of initView on the reused view leaves one
        // listener, not two.
        mRecyclerView.addOnScrollListener(onScrollListener);
        // Any footer from an earlier adapter is forgotten, so addFooterView inflates a new one for
        // the adapter created below.
        footView = null;

        //初始化列表
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new ListCourseTwoColumAdapter(getContext(), itemBeans, true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Without more pages, load-more ends with its view hidden and the footer is shown
                // instead. Otherwise the page advances and is requested, and apiListener appends
                // the result.
                if(!hasMore) {
                    mAdapter.loadMoreEnd(true);
                    addFooterView();
                }else{
                    page++;
                    getData();
                }
            }
        }, mRecyclerView);

        mAdapter.setIUserVideoListListener(new IUserVideoListListener() {
            @Override
            public void onItemClick(Object obj) {
                CourseBean bean = (CourseBean)obj;
                Tools.gotoCourseDetail( bean.getVideoset_id());
            }

            @Override
            public void onDeleClick(Object obj) {
                final CourseBean bean = (CourseBean)obj;
                // The dialog cannot be dismissed by back or an outside touch. Only confirming
                // sends the removal by the item's collect id, and apiListener handles the result.
                DeleDialog deleDialog = new DeleDialog(context, "提示信息", "是否确定删除？", new DeleDialog.IDeleDialogListener() {
                    @Override
                    public void onDeleClick() {
                        mApiService.cancelCollect(bean.getCollect_id(), apiListener);
                    }
                });
                deleDialog.setCancelable(false);
                deleDialog.setCanceledOnTouchOutside(false);
                deleDialog.show();
            }
        });
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // When scrolling stops with the first item fully visible, a refresh starts. A footer
            // tap leads here too, because it scrolls back to position 0.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if(gridLayoutManager != null && gridLayoutManager.findFirstCompletelyVisibleItemPosition() == 0){
                    if(mPtrClassicFrame != null) {
                        mPtrClassicFrame.autoRefresh(true);
                    }
                }
            }
        }
    };
    IWasuDataListener apiListener = new IWasuDataListener() {

        @Override
        public void getCollectVideoset(CourseListResp resp) {
            try {
                // A response that arrives after the fragment has left its activity takes the empty
                // branch, just like a missing or empty list.
                if (resp != null && resp.getCourseList() != null && resp.getCourseList().size() > 0 && getActivity() != null) {
                    itemBeans = resp.getCourseList();
                    hasMore = true;
                    // Only a reload of page 1 drops the earlier end-of-list footer. For later
                    // pages the footer stays.
                    if (page == 1 && footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                } else {
                    // With no data, load-more stops, and any footer is replaced by a freshly
                    // inflated one so only one is attached.
                    itemBeans = new ArrayList<>();
                    hasMore = false;
                    mAdapter.loadMoreEnd(true);
                    if (footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                    addFooterView();
                }
                // Page 1 replaces the adapter's contents, and later pages are appended after what
                // is shown.
                if(page == 1) {
                    mAdapter.setNewData(itemBeans);
                }else{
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
            }finally {
                // This runs on every outcome so the load-more spinner and the refresh header do
                // not stay up. The empty view is installed on the first response.
                addEmptyView();
                mAdapter.loadMoreComplete();
                if(mPtrClassicFrame != null && mPtrClassicFrame.isRefreshing()){
                    mPtrClassicFrame.refreshComplete();
                }
            }
        }

        @Override
        public void cancelCollect(BaseResp resp, String ids) {
            // Status "0" counts as success, and the list reloads from page 1 so the removed item
            // disappears.
            if(resp !=  null && "0".equals(resp.getStatus())){
                ToastUtil.toast("删除成功");
                page = 1;
                getData();
            }else{
                ToastUtil.toast("删除失败");
            }
        }
    };

    private void addEmptyView(){
        // BaseQuickAdapter shows this view while it has no data rows. It is created only if none
        // is set and the fragment still has a context.
        if(mAdapter.getEmptyView() == null && getContext() != null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.wasu_empty_search_view, null);
            mAdapter.setEmptyView(view);
        }
    }

    private void addFooterView(){
        // At most one footer is attached at a time. Tapping it smooth-scrolls to the top, which
        // the scroll listener turns into a refresh.
        if(footView == null) {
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

    private void getData(){
        // The page is captured at call time so the callback can tell whether page has moved on.
        // For example, a refresh may reset it from 3 to 1 before the page 3 response arrives.
        final int requestPage = page;
        mApiService.getCollectVideoset(Constants.userInfoBean.getUser_id(), page, 15, new IWasuDataListener() {
            @Override
            public void getCollectVideoset(CourseListResp resp) {
                // A response for a page other than the current one is stale and dropped.
                if (requestPage != page) {
                    return;
                }
                apiListener.getCollectVideoset(resp);
            }
        });
    }
}
