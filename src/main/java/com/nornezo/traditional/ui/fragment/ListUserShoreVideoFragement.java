/*
 * Shows the signed-in user's own short videos in a three-column grid, fetched 15 per page, with
 * pull-to-refresh, load-more paging and delete. onCreateView keeps one root view, onViewCreated
 * builds the refresh handler and a fresh adapter through initView, and onActivityCreated issues
 * the first getData. Each response lands in apiListener, which replaces the list on page 1 and
 * appends on later pages. The fields page, hasMore and footView are shared by the refresh handler,
 * the load-more listener, the scroll listener and apiListener, and decide which page is fetched
 * next and whether the end-of-list footer shows.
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
import com.nornezo.traditional.ui.adapter.ListShoreVideoThreeColumAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ListUserShoreVideoFragement extends BaseFragment {

    private View rootView;
    private int page = 1;//默认从第一页开始

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private ListShoreVideoThreeColumAdapter mAdapter;
    private GridLayoutManager gridLayoutManager;

    @BindView(R.id.ptr_classic_frame)
    CommonPtrFrameLayout mPtrClassicFrame;

    /**
     * The single end-of-list footer, or null when none is attached; it is removed whenever a page
     * brings items and re-added when the list runs out.
     */
    private View footView;
    /**
     * Saved in onCreateView for addFooterView, so the footer can't be built before the view has
     * been created.
     */
    private LayoutInflater inflater;

    private List<ShortVideoBean> itemBeans = new ArrayList<>();

    /**
     * True after any page returns at least one video and false after an empty or failed page, so
     * paging goes on until a page comes back empty; for example, with 31 videos pages 1 to 3
     * return 15, 15 and 1, and only the empty page 4 stops it.
     */
    private boolean hasMore = false;

    public static ListUserShoreVideoFragement newInstance() {
        Bundle args = new Bundle();
        ListUserShoreVideoFragement fragement = new ListUserShoreVideoFragement();
        fragement.setArguments(args);
        return fragement;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and reused if the fragment's view is created again;
        // binding is redone each time so the fields point at it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ptr_recyclerview, container, false);
        }
        ButterKnife.bind(this, rootView);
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
        // Loading starts here, after onViewCreated has already built mAdapter, because the
        // response handler writes into the adapter.
        getData();
    }


    private void initView() {
        //ptr刷新接入
        mPtrClassicFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts a refresh when the grid is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView != null ? mRecyclerView : content, header);
            }
        });
        mPtrClassicFrame.setResistance(1.7f);
        mPtrClassicFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrame.setDurationToClose(200);
        mPtrClassicFrame.setDurationToCloseHeader(1000);
        mPtrClassicFrame.disableWhenHorizontalMove(true);
        // With pull-to-refresh off, the refresh starts on release after pulling past 1.2 times the
        // header height, and the header stays shown until refreshComplete.
        mPtrClassicFrame.setPullToRefresh(false);
        mPtrClassicFrame.setKeepHeaderWhenRefresh(true);

        // The decoration check and the remove-then-add of the scroll listener keep a reused
        // RecyclerView from collecting a second spacing decoration or a duplicate listener when
        // initView runs again.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            Tools.setRecyclerViewDecoration(mRecyclerView, 3, DeviceUtil.dp2px(getContext(), 3));
        }
        mRecyclerView.removeOnScrollListener(onScrollListener);
        mRecyclerView.addOnScrollListener(onScrollListener);
        gridLayoutManager = new GridLayoutManager(getContext(), 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // Paging state and the item list are reset together with a new adapter, so a recreated
        // view starts again from page 1 with no footer.
        page = 1;
        hasMore = false;
        footView = null;
        itemBeans = new ArrayList<>();
        mAdapter = new ListShoreVideoThreeColumAdapter(getContext(), itemBeans, true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // hasMore is true after a non-empty page, so the next page is asked for; otherwise
                // the load-more row is hidden and the footer is added instead.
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
            public void onItemClick(Object object1) {
                ShortVideoBean item = (ShortVideoBean) object1;
                Tools.gotoShortVideoDetail(item.getVideo_id());
            }

            @Override
            public void onDeleClick(Object object1) {
                ShortVideoBean item = (ShortVideoBean) object1;
                // The dialog can't be dismissed by back or by touching outside, and only its
                // confirm callback sends the delete, whose result arrives in
                // apiListener.delMyShortVideo.
                DeleDialog dialog = new DeleDialog(context, "提示信息", "是否确定删除？", new DeleDialog.IDeleDialogListener() {
                    @Override
                    public void onDeleClick() {
                        mApiService.delMyShortVideo(item.getVideo_id(), apiListener);
                    }
                });
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });
    }


    private void addEmptyView() {
        // The empty view is inflated at most once; the adapter shows it only while it has no
        // items.
        if (mAdapter.getEmptyView() == null && getContext() != null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.wasu_empty_search_view, null);
            mAdapter.setEmptyView(view);
        }
    }


    private void getData() {
        // The page number is captured at request time so the callback can compare it with page
        // when the response arrives.
        final int requestPage = page;
        mApiService.getMyShortVideo(Constants.userInfoBean.getUser_id(), page, 15, new IWasuDataListener() {
            @Override
            public void getMyShortVideo(ShortVideoListResp resp) {
                // A response for a page other than the current one is stale and dropped.
                if (requestPage != page) {
                    return;
                }
                apiListener.getMyShortVideo(resp);
            }
        });
    }

    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void getMyShortVideo(ShortVideoListResp shortVideoListResp) {
            try {
                // A null or empty list, or a fragment no longer attached to an activity, ends
                // paging and shows the footer; a non-empty page removes the footer because more
                // pages may follow.
                if (shortVideoListResp == null || shortVideoListResp.getShortVideoList() == null || shortVideoListResp.getShortVideoList().size() <= 0 || getActivity() == null) {
                    itemBeans = new ArrayList<>();
                    hasMore = false;
                    mAdapter.loadMoreEnd(true);
                    if (footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                    addFooterView();
                } else {
                    itemBeans = shortVideoListResp.getShortVideoList();
                    hasMore = true;
                    if (footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                }
                // Page 1 replaces the adapter's data, as after a pull-to-refresh, while later
                // pages append; an empty later page appends nothing.
                if (page == 1) {
                    mAdapter.setNewData(itemBeans);
                } else {
                    mAdapter.addData(itemBeans);
                }
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                // Any exception while handling the response falls back to the same end-of-list
                // state as an empty page.
                itemBeans = new ArrayList<>();
                hasMore = false;
                mAdapter.loadMoreEnd(true);
                if (footView != null) {
                    mAdapter.removeFooterView(footView);
                    footView = null;
                }
                addFooterView();
            } finally {
                // Runs after every response, successful or not, so the load-more spinner stops and
                // an active pull-to-refresh closes.
                addEmptyView();
                mAdapter.loadMoreComplete();
                if (mPtrClassicFrame != null && mPtrClassicFrame.isRefreshing()) {
                    mPtrClassicFrame.refreshComplete();
                }
            }
        }

        @Override
        public void delMyShortVideo(BaseResp baseResp, String video_id) {
            // Only a status of "0" counts as success; the first item in the adapter's data whose
            // video id matches is removed, and nothing is removed if none matches.
            if (baseResp != null && "0".equals(baseResp.getStatus())) {
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (mAdapter.getData().get(i).getVideo_id().equals(video_id)) {
                        mAdapter.getData().remove(i);
                        break;
                    }
                }
                // Deleting the last shown item, or any item while more pages remain, reloads from
                // page 1, so the next items or the empty view appear.
                if (mAdapter.getData().isEmpty() || hasMore) {
                    page = 1;
                    getData();
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                ToastUtil.toast("删除成功");
            } else {
                ToastUtil.toast("删除失败");
            }
        }
    };

    private void addFooterView() {
        // Guarded so at most one footer is attached; tapping it scrolls smoothly back to the first
        // item.
        if (footView == null) {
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

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // When scrolling stops with the first item fully visible, a refresh starts
            // automatically and resets page to 1 through onRefreshBegin; this also follows a tap
            // on the footer once its scroll settles.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (gridLayoutManager != null && gridLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 && mPtrClassicFrame != null) {
                    mPtrClassicFrame.autoRefresh(true);
                }
            }
        }
    };
}
