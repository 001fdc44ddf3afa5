/*
 * Shows the user's liked live items as a paged, single-column list with pull-to-refresh, load-more
 * paging and a confirm-then-delete action on each item. onCreateView inflates and binds the cached
 * layout, onViewCreated wires the refresh header, scroll listener and adapter through initView,
 * and onActivityCreated starts the first load, so initView has to run before any reply arrives.
 * Each load goes through getData, which drops replies for a page that is no longer current and
 * passes the rest to apiListener; apiListener also receives delete results. The fields page,
 * hasMore, itemBeans and footView are shared by these callbacks and decide whether a reply
 * replaces the rows, appends them or stops paging.
 */
package com.nornezo.traditional.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.nornezo.traditional.model.bean.LiveBean;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.model.resp.LiveListResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.ui.adapter.ListLiveAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows on screen are the adapter's data, while itemBeans only holds the most recent page,
 * which is why deletion searches mAdapter.getData().
 */
public class ListUserShoreLiveFragement extends BaseFragment {
    /**
     * Inflated once per fragment instance and returned again on later onCreateView calls, so the
     * same RecyclerView and header frame can pass through initView more than once.
     */
    private View rootView;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ptr_classic_frame)
    CommonPtrFrameLayout mPtrClassicFrame;

    /**
     * Saved in onCreateView and used by addFooterView, which therefore needs onCreateView to have
     * run first.
     */
    private LayoutInflater inflater;
    /**
     * Null means no footer is attached; every removal also nulls it so that addFooterView inflates
     * a fresh one.
     */
    private View footView;

    /**
     * One-based page index; each request asks for 10 items.
     */
    private int page = 1;
    private List<LiveBean> itemBeans = new ArrayList<>();
    private ListLiveAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set to true after any non-empty page, without comparing against the page size: with 25
     * items, pages 1 to 3 return 10, 10 and 5, hasMore stays true, and paging stops only when page
     * 4 comes back empty.
     */
    private boolean hasMore = false;

    /**
     * Stores an empty Bundle; nothing in this class reads arguments.
     */
    public static ListUserShoreLiveFragement newInstance() {
        Bundle args = new Bundle();
        ListUserShoreLiveFragement fragment = new ListUserShoreLiveFragement();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A recreated view gets a new adapter, so the list is loaded again from the first page.
        page = 1;
        getData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the earlier view tree when the fragment's view is recreated instead of inflating
        // it again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ptr_recyclerview, container, false);
        }
        // Binding on every call points the annotated fields at the views of the cached tree.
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
                // Resetting to page 1 makes the reply handler replace the rows rather than append
                // them.
                page = 1;
                getData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the list itself can scroll no further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView != null ? mRecyclerView : content, header);
            }
        });

        // Finger travel is divided by 1.7, a pull past 1.2 header heights triggers a refresh, and
        // the last two calls keep the header visible while refreshing and trigger on release
        // instead of mid-pull.
        mPtrClassicFrame.setResistance(1.7F);
        mPtrClassicFrame.setRatioOfHeaderHeightToRefresh(1.2F);
        mPtrClassicFrame.setDurationToClose(200);
        mPtrClassicFrame.setDurationToCloseHeader(1000);
        mPtrClassicFrame.disableWhenHorizontalMove(true);
        mPtrClassicFrame.setPullToRefresh(false);
        mPtrClassicFrame.setKeepHeaderWhenRefresh(true);

        // Removing first leaves a single registration when initView runs again on the reused
        // RecyclerView.
        mRecyclerView.removeOnScrollListener(onScrollListener);
        mRecyclerView.addOnScrollListener(onScrollListener);
        linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Starts with the field's empty list; later pages reach the adapter through setNewData and
        // addData in apiListener.
        mAdapter = new ListLiveAdapter(getContext(), itemBeans, true);
        mRecyclerView.setAdapter(mAdapter);
        //加载更多
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                // page is advanced before the request so that getData's stale check compares
                // against the new value.
                if (hasMore) {
                    page++;
                    getData();
                } else {
                    // No further pages: load-more is closed and the custom footer marks the end of
                    // the list.
                    mAdapter.loadMoreEnd(true);
                    addFooterView();
                }
            }
        }, mRecyclerView);

        mAdapter.setIUserVideoListListener(new IUserVideoListListener() {
            @Override
            public void onItemClick(Object o) {
                LiveBean bean = (LiveBean) o;
                // Opens the live detail using the item's id and status.
                Tools.gotoLiveDetailSystemPlay(bean.getLive_id(), bean.getStatus());
            }

            @Override
            public void onDeleClick(Object o) {
                // Asks for confirmation first; on confirm the item's getId() is sent to delMyLike,
                // and the result arrives in apiListener.delMyLike.
                LiveBean bean = (LiveBean) o;
                //弹出dialog，询问是否删除
                DeleDialog dialog = new DeleDialog(context, "提示信息", "是否确定删除？", new DeleDialog.IDeleDialogListener() {
                    @Override
                    public void onDeleClick() {
                        //删除接口
                        mApiService.delMyLike(Constants.userInfoBean.getUser_id(), bean.getId(), apiListener);
                    }
                });
                // The back key and outside taps do not dismiss the confirmation.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });

    }

    // Pull-to-refresh is triggered automatically when scrolling stops at the top of the list
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Position 0 being fully visible means the list rests at its top; autoRefresh then
                // runs onRefreshBegin, which reloads page 1.
                if (linearLayoutManager != null && linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    if (mPtrClassicFrame != null) {
                        mPtrClassicFrame.autoRefresh(true);
                    }
                }
            }
        }
    };

    private void addEmptyView() {
        // Installed at most once per adapter.
        if (mAdapter.getEmptyView() == null && getContext() != null) {
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.wasu_empty_search_view, null);
            mAdapter.setEmptyView(emptyView);
        }
    }


    private void getData() {
        // Records the page this request asks for, to compare with the field when the reply
        // arrives: if a page 2 request is still in flight when a refresh sets page back to 1, its
        // reply is discarded.
        final int requestPage = page;
        mApiService.getMyLikeLive(Constants.userInfoBean.getUser_id(), page, 10, new IWasuDataListener() {
            @Override
            public void getMyLikeLive(LiveListResp resp) {
                // A response for a page other than the current one is stale and dropped.
                if (requestPage != page) {
                    return;
                }
                apiListener.getMyLikeLive(resp);
            }
        });
    }

    /**
     * Shared handler: list replies reach it through getData's wrapper, and delete replies come
     * directly from delMyLike.
     */
    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void getMyLikeLive(LiveListResp resp) {
            try {
                // A null reply, a missing or empty list and a fragment no longer attached to an
                // activity are all handled as no more data.
                if (resp == null || resp.getLiveList() == null || resp.getLiveList().size() <= 0 || getActivity() == null) {
                    // On page 1 this empty list clears the adapter; on later pages appending it
                    // changes nothing.
                    itemBeans = new ArrayList<>();
                    hasMore = false;
                    mAdapter.loadMoreEnd(true);
                    if (null != footView) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                    // The footer is removed and then re-added so that only one instance ends the
                    // list.
                    addFooterView();
                } else {
                    itemBeans = resp.getLiveList();
                    // Any non-empty reply keeps paging open.
                    hasMore = true;
                    if (footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                }

                // Page 1 replaces the adapter's rows and later pages append: after a refresh 10
                // rows stand, and after page 2 there are 20.
                if (page == 1) {
                    mAdapter.setNewData(itemBeans);
                } else {
                    mAdapter.addData(itemBeans);
                }
                mAdapter.notifyDataSetChanged();

            } catch (Exception e) {
                // Any exception while applying a reply is handled like an empty reply and stops
                // further paging.
                itemBeans = new ArrayList<>();
                hasMore = false;
                mAdapter.loadMoreEnd(true);
                if (null != footView) {
                    mAdapter.removeFooterView(footView);
                    footView = null;
                }
                addFooterView();
            } finally {
                // Runs on every path, so the load-more state and the refresh header are always
                // released.
                addEmptyView();
                mAdapter.loadMoreComplete();
                if (mPtrClassicFrame != null && mPtrClassicFrame.isRefreshing()) {
                    mPtrClassicFrame.refreshComplete();
                }
            }
        }

        @Override
        public void delMyLike(BaseResp resp, String live_id) {
            // A status of "0" means the deletion succeeded; any other status, or no response, only
            // shows the failure toast.
            if (resp != null && "0".equals(resp.getStatus())) {
                // Only the first row whose getId() equals the returned id is removed, and it is
                // removed directly from the adapter's list.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    LiveBean item = mAdapter.getData().get(i);
                    if (item.getId().equals(live_id)) {
                        mAdapter.getData().remove(i);
                        break;
                    }
                }

                // Removing the last loaded item, or any item while more pages remain (the
                // deletion shifts the server-side page offsets), reloads from page 1.
                if (mAdapter.getData().isEmpty() || hasMore) {
                    page = 1;
                    getData();
                } else {
                    // The row was removed straight from the backing list, so the adapter has to be
                    // told to redraw.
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
            // Inflated against the RecyclerView to get its layout params but not attached to it;
            // the adapter's addFooterView attaches it.
            footView = inflater.inflate(R.layout.wasu_item_foot, mRecyclerView, false);
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the end-of-list footer scrolls back to the first item.
                    mRecyclerView.smoothScrollToPosition(0);
                }
            });
            mAdapter.addFooterView(footView);
        }

    }
}
