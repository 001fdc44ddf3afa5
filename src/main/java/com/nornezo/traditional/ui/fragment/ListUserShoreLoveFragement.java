/*
 * Shows the user's liked short videos as a paged three-column grid with pull-to-refresh, load-more
 * and per-video deletion after confirmation. The view tree is inflated once and reused;
 * onViewCreated then runs initView, which sets up the refresh header, grid, spacing decoration and
 * adapter, and onActivityCreated requests page 1. getData filters out replies for a page that is
 * no longer current and passes the rest to apiListener, which also handles delete replies. Paging
 * state (page, hasMore), the latest page (itemBeans) and the footer view are fields shared across
 * these callbacks.
 */
package com.nornezo.traditional.ui.fragment;

import android.os.Bundle;
import android.util.Log;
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
import com.nornezo.traditional.ui.adapter.ListShoreVideoThreeColumAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid shows the adapter's data; itemBeans holds only the latest reply, so deletions search
 * mAdapter.getData().
 */
public class ListUserShoreLoveFragement extends BaseFragment {
    /**
     * Kept across view recreation, so initView can run more than once on the same RecyclerView;
     * the decoration and scroll-listener guards exist for this reason.
     */
    private View rootView;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ptr_classic_frame)
    CommonPtrFrameLayout mPtrClassicFrame;

    /**
     * Stored for addFooterView, which only works once onCreateView has run.
     */
    private LayoutInflater inflater;
    /**
     * Non-null while the footer is attached, and reset to null whenever it is removed.
     */
    private View footView;

    /**
     * One-based page number, sent with a page size of 10.
     */
    private int page = 1;
    private List<ShortVideoBean> itemBeans = new ArrayList<>();
    private ListShoreVideoThreeColumAdapter mAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Turns true on any non-empty reply, so paging ends only after a reply with no videos: a last
     * partial page of 4 videos still leads to one more request.
     */
    private boolean hasMore = false;

    /**
     * Stores an empty Bundle; no arguments are read by this class.
     */
    public static ListUserShoreLoveFragement newInstance() {
        Bundle args = new Bundle();
        ListUserShoreLoveFragement fragment = new ListUserShoreLoveFragement();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each view recreation builds a new adapter in initView, so loading restarts at page 1.
        page = 1;
        getData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the view tree from an earlier onCreateView call when there is one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ptr_recyclerview, container, false);
        }
        // Rebinding on every call keeps the annotated fields pointing at the cached views.
        ButterKnife.bind(this, rootView);
        this.inflater = inflater;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        mPtrClassicFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Restarting at page 1 makes the reply handler replace the grid's contents instead
                // of appending.
                page = 1;
                getData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the grid cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView != null ? mRecyclerView : content, header);
            }
        });

        // Drag is damped by 1.7, a refresh needs a pull of 1.2 header heights, the header stays
        // shown while refreshing, and the refresh fires on release.
        mPtrClassicFrame.setResistance(1.7F);
        mPtrClassicFrame.setRatioOfHeaderHeightToRefresh(1.2F);
        mPtrClassicFrame.setDurationToClose(200);
        mPtrClassicFrame.setDurationToCloseHeader(1000);
        mPtrClassicFrame.disableWhenHorizontalMove(true);
        mPtrClassicFrame.setPullToRefresh(false);
        mPtrClassicFrame.setKeepHeaderWhenRefresh(true);

        // The cached RecyclerView keeps its decorations across recreation, so the 3-column spacing
        // of 3 dp, converted to pixels, is added only once.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            Tools.setRecyclerViewDecoration(mRecyclerView, 3, DeviceUtil.dp2px(getContext(), 3.0F));
        }
        // Removing first avoids a second registration when initView runs again.
        mRecyclerView.removeOnScrollListener(onScrollListener);
        mRecyclerView.addOnScrollListener(onScrollListener);
        // Three columns, matching the column count given to the decoration.
        gridLayoutManager = new GridLayoutManager(getContext(), 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // Begins with the field's empty list; replies reach the adapter through setNewData or
        // addData.
        mAdapter = new ListShoreVideoThreeColumAdapter(getContext(), itemBeans, true);
        mRecyclerView.setAdapter(mAdapter);
        //加载更多
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                if (hasMore) {
                    // Incremented before the request so the stale check in getData uses the new
                    // page.
                    page++;
                    getData();
                } else {
                    // Once hasMore is false, load-more is closed and the custom footer marks the
                    // end of the grid.
                    mAdapter.loadMoreEnd(true);
                    addFooterView();
                }
            }
        }, mRecyclerView);

        mAdapter.setIUserVideoListListener(new IUserVideoListListener() {
            @Override
            public void onItemClick(Object o) {
                ShortVideoBean bean = (ShortVideoBean) o;
                // Opens the video by getVideo_id(), while deletion uses getId().
                Tools.gotoShortVideoDetail(bean.getVideo_id());
            }

            @Override
            public void onDeleClick(Object o) {
                // The delete request goes out only after the user confirms, and its reply is
                // handled by apiListener.delMyLike.
                ShortVideoBean bean = (ShortVideoBean) o;
                //弹出dialog，询问是否删除
                DeleDialog dialog = new DeleDialog(context, "提示信息", "是否确定删除？", new DeleDialog.IDeleDialogListener() {
                    @Override
                    public void onDeleClick() {
                        //删除接口
                        mApiService.delMyLike(Constants.userInfoBean.getUser_id(), bean.getId(), apiListener);
                    }
                });
                // The back key and outside taps do not close the confirmation.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });

    }

    // Pull-to-refresh is triggered automatically when scrolling stops at the top of the grid
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // In the grid, position 0 is the top-left cell; only when it is fully visible at
                // rest does autoRefresh run onRefreshBegin and reload page 1.
                if (gridLayoutManager != null && gridLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    if (mPtrClassicFrame != null) {
                        mPtrClassicFrame.autoRefresh(true);
                    }
                }
            }
        }
    };

    private void addEmptyView() {
        // The empty view is created once per adapter, with no parent passed to inflate.
        if (mAdapter.getEmptyView() == null && getContext() != null) {
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.wasu_empty_search_view, null);
            mAdapter.setEmptyView(emptyView);
        }
    }


    private void getData() {
        // Records the requested page: a page 3 reply arriving after a refresh has reset page to 1
        // is ignored.
        final int requestPage = page;
        mApiService.getMyLikeShortVideo(Constants.userInfoBean.getUser_id(), page, 10, new IWasuDataListener() {
            @Override
            public void getMyLikeShortVideo(ShortVideoListResp resp) {
                // A response for a page other than the current one is stale and dropped.
                if (requestPage != page) {
                    return;
                }
                apiListener.getMyLikeShortVideo(resp);
            }
        });
    }

    /**
     * Receives list replies through getData's filter and delete replies directly from delMyLike.
     */
    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void getMyLikeShortVideo(ShortVideoListResp resp) {
            try {
                // A null reply, a missing or empty list, or a detached fragment all end paging.
                if (resp == null || resp.getShortVideoList() == null || resp.getShortVideoList().size() <= 0 || getActivity() == null) {
                    // On page 1 this clears the grid through setNewData; on later pages appending
                    // it leaves the grid unchanged.
                    itemBeans = new ArrayList<>();
                    hasMore = false;
                    mAdapter.loadMoreEnd(true);
                    if (null != footView) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                    // The old footer is dropped first so that addFooterView attaches a single new
                    // one.
                    addFooterView();
                } else {
                    itemBeans = resp.getShortVideoList();
                    // Any non-empty reply allows another load-more.
                    hasMore = true;
                    if (footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                }

                // Page 1 replaces the grid and later pages append: a refresh leaves 10 videos, and
                // a following page 2 brings the total to 20.
                if (page == 1) {
                    mAdapter.setNewData(itemBeans);
                } else {
                    mAdapter.addData(itemBeans);
                }
                mAdapter.notifyDataSetChanged();

            } catch (Exception e) {
                // Logs the exception and then falls back to the same state as an empty reply.
                Log.e("ListUserShoreLoveFragement", "getMyLikeShortVideo", e);
                itemBeans = new ArrayList<>();
                hasMore = false;
                mAdapter.loadMoreEnd(true);
                if (null != footView) {
                    mAdapter.removeFooterView(footView);
                    footView = null;
                }
                addFooterView();
            } finally {
                // Always runs, so load-more finishes and an active refresh header closes whatever
                // the outcome.
                addEmptyView();
                mAdapter.loadMoreComplete();
                if (mPtrClassicFrame != null && mPtrClassicFrame.isRefreshing()) {
                    mPtrClassicFrame.refreshComplete();
                }
            }
        }

        @Override
        public void delMyLike(BaseResp resp, String id) {
            // Status "0" is treated as success; anything else, including a null response, only
            // shows the failure toast.
            if (resp != null && "0".equals(resp.getStatus())) {
                // Stops at the first video whose getId() matches and removes it from the adapter's
                // own list.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    ShortVideoBean item = mAdapter.getData().get(i);
                    if (item.getId().equals(id)) {
                        mAdapter.getData().remove(i);
                        break;
                    }
                }

                // Deleting the last loaded video, or any video while more pages remain (the
                // deletion shifts the server-side page offsets), reloads page 1.
                if (mAdapter.getData().isEmpty() || hasMore) {
                    page = 1;
                    getData();
                } else {
                    // The removal bypassed the adapter, so a full redraw is requested.
                    mAdapter.notifyDataSetChanged();
                }
                //删除成功
                ToastUtil.toast("删除成功");
            } else {
                //删除失败
                ToastUtil.toast("删除失败");
            }
        }
    };

    private void addFooterView() {
        if (footView == null) {
            // Uses the RecyclerView only for layout params; the adapter attaches the footer below
            // the last row.
            footView = inflater.inflate(R.layout.wasu_item_foot, mRecyclerView, false);
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the footer scrolls the grid back to its first cell.
                    mRecyclerView.smoothScrollToPosition(0);
                }
            });
            mAdapter.addFooterView(footView);
        }

    }
}
