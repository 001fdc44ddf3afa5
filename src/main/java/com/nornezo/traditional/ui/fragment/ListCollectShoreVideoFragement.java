/*
 * Shows the signed-in user's collected short videos in a two-column grid with pull-to-refresh and
 * paged loading, and lets the user remove an entry after confirming a dialog. onActivityCreated
 * and the refresh handler reset page to 1 and call getData, and load-more increments page before
 * calling it. Each list response passes a page check and then goes to apiListener, which replaces
 * or appends adapter data and sets hasMore. The page, hasMore, footView and itemBeans fields are
 * shared by these callbacks, and initView has to run before the first response so that mAdapter
 * exists. A confirmed removal calls cancelCollect, and its success reloads page 1.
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
import com.nornezo.traditional.common.DeviceUtil;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.components.dialog.DeleDialog;
import com.nornezo.traditional.components.ptrFrameLayout.CommonPtrFrameLayout;
import com.nornezo.traditional.components.ptrFrameLayout.MyLoadMoreView;
import com.nornezo.traditional.interfaces.IUserVideoListListener;
import com.nornezo.traditional.model.bean.ShortVideoBean;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.model.resp.ShortVideoListResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.ui.adapter.ListShoreVideoTwoColumAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

//短视频收藏
public class ListCollectShoreVideoFragement extends BaseFragment {
    @BindView(R.id.ptr_classic_frame)
    CommonPtrFrameLayout mPtrClassicFrame;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Inflated hierarchy kept across view recreation, so onCreateView can return the same views
     * instead of inflating again.
     */
    private View rootView;
    private LayoutInflater inflater;
    /**
     * End-of-list footer. It is null whenever it is not attached, so addFooterView uses it as the
     * "already added" flag.
     */
    private View footView;
    /**
     * 1-based number of the most recent request; page 1 replaces the list and later pages append
     * to it.
     */
    private int page = 1;
    private GridLayoutManager gridLayoutManager;
    private ListShoreVideoTwoColumAdapter mAdapter;
    private List<ShortVideoBean> itemBeans = new ArrayList<>();
    /**
     * Set true by any non-empty response and false by an empty or failed one, so paging stops only
     * after a request comes back empty.
     */
    private boolean hasMore = false;

    public static ListCollectShoreVideoFragement newInstance() {
        return new ListCollectShoreVideoFragement();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate only once; later calls reuse the stored hierarchy, and ButterKnife rebinds the
        // view fields to it each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ptr_recyclerview, container, false);
        }
        ButterKnife.bind(this, rootView);
        // Kept for addFooterView, which inflates the footer against mRecyclerView.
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
        // Runs after onViewCreated, so the adapter built in initView is ready when the first
        // page's response is delivered.
        page = 1;
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        mPtrClassicFrame.setPtrHandler(new PtrDefaultHandler() {
            //刷新开始，发生请求
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts from page 1, so its response replaces the list instead
                // of appending to it.
                page = 1;
                getData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the grid cannot scroll further up; content is used
                // if mRecyclerView is null.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView != null ? mRecyclerView : content, header);
            }
        });
        // Header tuning: pull resistance, the header-height ratio needed to trigger, and close
        // durations in milliseconds. With pull-to-refresh off, refresh starts on release, and the
        // header stays visible while loading.
        mPtrClassicFrame.setResistance(1.7f);
        mPtrClassicFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrame.setDurationToClose(200);
        mPtrClassicFrame.setDurationToCloseHeader(1000);
        mPtrClassicFrame.disableWhenHorizontalMove(true);
        mPtrClassicFrame.setPullToRefresh(false);
        mPtrClassicFrame.setKeepHeaderWhenRefresh(true);

        // initView can run again on a reused rootView, and without this check each run would stack
        // another two-column 3dp spacing.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            Tools.setRecyclerViewDecoration(mRecyclerView,2,DeviceUtil.dp2px(getContext(),3.0f));
        }
        // Removing first keeps the listener registered only once when initView runs again on the
        // same RecyclerView.
        mRecyclerView.removeOnScrollListener(onScrollListener);
        mRecyclerView.addOnScrollListener(onScrollListener);
        gridLayoutManager = new GridLayoutManager(getContext(), 2);

        mRecyclerView.setLayoutManager(gridLayoutManager);

        mAdapter = new ListShoreVideoTwoColumAdapter(getContext(), itemBeans, true);

        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After an empty response the footer marks the end instead of another request
                // going out; otherwise the next page is fetched and appended.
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
            public void onItemClick(Object bean) {
                ShortVideoBean shortVideoBean = (ShortVideoBean) bean;
                Tools.gotoShortVideoDetail(shortVideoBean.getVideo_id());
            }

            @Override
            public void onDeleClick(Object bean) {
                ShortVideoBean shortVideoBean = (ShortVideoBean) bean;
                // Confirming sends the removal with the entry's collect id. The result reaches
                // apiListener.cancelCollect directly, without the page check in getData.
                DeleDialog dialog=new DeleDialog(context, "提示信息", "是否确定删除？", new DeleDialog.IDeleDialogListener() {
                    @Override
                    public void onDeleClick() {
                        mApiService.cancelCollect(shortVideoBean.getCollect_id(),apiListener);
                    }
                });
                // Back presses and outside touches do not close the dialog.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });
    }

    private void addEmptyView() {
        // Installed only once; the adapter shows it whenever the list is empty.
        if (mAdapter.getEmptyView() == null && getContext() != null) {
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.wasu_empty_search_view, null);
            mAdapter.setEmptyView(emptyView);
        }
    }

    private void addFooterView() {
        // Adds the footer only if none is attached; tapping it scrolls smoothly back to the first
        // item.
        if (footView == null) {
            footView = inflater.inflate(R.layout.wasu_item_foot, mRecyclerView, false);
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mRecyclerView.smoothScrollToPosition(0);
                }
            });

            mAdapter.addFooterView(footView);
        }
    }


    private void getData() {
        // Captures the page this request is for. Example: page is 2 when a load-more request goes
        // out, then a refresh sets page to 1 before the reply arrives. requestPage 2 no longer
        // equals 1, so the page-2 reply is dropped rather than appended to the refreshed list.
        final int requestPage = page;
        // Requests 15 items per page for the signed-in user.
        mApiService.getCollectShortVideo(Constants.userInfoBean.getUser_id(),page, 15, new IWasuDataListener() {
            @Override
            public void getCollectShortVideo(ShortVideoListResp resp) {
                // A response for a page other than the current one is stale and dropped.
                if (requestPage != page) {
                    return;
                }
                apiListener.getCollectShortVideo(resp);
            }
        });
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // When scrolling stops with item 0 fully visible, a refresh starts automatically and
            // reloads page 1.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (gridLayoutManager != null) {
                    if (gridLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                        if (mPtrClassicFrame != null) {
                            mPtrClassicFrame.autoRefresh(true);
                        }
                    }
                }
            }
        }
    };

    //server请求数据回调接口
    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void getCollectShortVideo(ShortVideoListResp resp) {
            try {
                // Any non-empty list counts as success, including a short last page, so hasMore
                // stays true until a later request returns no items. A detached fragment
                // (getActivity null) takes the empty path.
                if (resp != null && resp.getShortVideoList() != null && resp.getShortVideoList().size() > 0 && getActivity() != null) {
                    itemBeans = resp.getShortVideoList();
                    hasMore = true;
                    // A footer left over from an earlier end-of-list is removed, because more
                    // items may follow again.
                    if (footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                } else {
                    // Empty, null or detached: end load-more, then remove and re-add the footer so
                    // it sits after the last item.
                    itemBeans = new ArrayList<>();
                    hasMore = false;
                    mAdapter.loadMoreEnd(true);
                    if (footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                    addFooterView();
                }

                // Page 1 (initial load, refresh, or reload after a removal) replaces the data, and
                // later pages append. Example: 15 items on page 1 and 15 on page 2 give 30 cells.
                if (page == 1) {
                    mAdapter.setNewData(itemBeans);
                } else {
                    mAdapter.addData(itemBeans);
                }
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                // Any exception while applying the response is handled like an empty page: paging
                // ends and the footer is shown.
                itemBeans = new ArrayList<>();
                hasMore = false;
                mAdapter.loadMoreEnd(true);
                if (footView != null) {
                    mAdapter.removeFooterView(footView);
                    footView = null;
                }
                addFooterView();
            } finally {
                // Runs on every path. The empty view is installed, the load-more state is cleared,
                // and a running refresh header is closed.
                addEmptyView();
                mAdapter.loadMoreComplete();
                if (mPtrClassicFrame != null) {
                    if (mPtrClassicFrame.isRefreshing()) {
                        mPtrClassicFrame.refreshComplete();
                    }
                }
            }
        }

        @Override
        public void cancelCollect(BaseResp resp, String collectId) {
            // A status of "0" is read as success, and the list is then reloaded from page 1 so the
            // removed entry disappears.
            if (resp!=null&&"0".equals(resp.getStatus())){
               ToastUtil.toast("删除成功");
               page=1;
               getData();
            }else {
                ToastUtil.toast("删除失败");
            }
        }
    };
}
