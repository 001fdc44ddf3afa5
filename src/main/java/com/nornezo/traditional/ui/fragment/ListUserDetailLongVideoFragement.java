/*
 * Shows one user's long videos in a two-column grid with pull-to-refresh and paging, ten items per
 * request. newInstance stores the user name in the arguments, and onActivityCreated reads it and
 * requests page one after onViewCreated has set up the refresh header, the scroll listener and the
 * adapter. A refresh resets the page to 1 and load-more advances it, while getData forwards only
 * replies for the current page to apiListener. That listener replaces or appends grid data, tracks
 * whether more may follow, and shows a tap-to-top footer once the list ends. An exception while
 * applying a reply is handled as if the list had ended.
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
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseFragment;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.components.ptrFrameLayout.CommonPtrFrameLayout;
import com.nornezo.traditional.components.ptrFrameLayout.MyLoadMoreView;
import com.nornezo.traditional.interfaces.IUserVideoListListener;
import com.nornezo.traditional.model.bean.LongVideoBean;
import com.nornezo.traditional.model.resp.LongVideoListResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.ui.adapter.ListLongVideoTwoColumAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 名家名导 -视频列表
 */

public class ListUserDetailLongVideoFragement extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ptr_classic_frame)
    CommonPtrFrameLayout mPtrClassicFrame;

    private LayoutInflater inflater ;
    /**
     * Read only from the arguments. It stays null if the "user_name" key is absent and is sent
     * that way with each request.
     */
    private String user_name;
    private View rootView;
    private GridLayoutManager gridLayoutManager ;
    /**
     * Non-null exactly while the end footer is attached, which keeps it from being added twice.
     */
    private View footView;

    private int page = 1;
    private List<LongVideoBean> itemBeans = new ArrayList<>();
    private ListLongVideoTwoColumAdapter mAdapter;
    /**
     * Becomes true after any non-empty page, so paging continues until an empty page or an error.
     */
    private boolean hasMore = false;

    public static ListUserDetailLongVideoFragement newInstance(String name) {
        Bundle args = new Bundle();
        args.putString("user_name",name);
        ListUserDetailLongVideoFragement fragment = new ListUserDetailLongVideoFragement();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view survives view recreation and is reused, while the bound fields are
        // refreshed on every call.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.ptr_recyclerview, container,false);
        }
        ButterKnife.bind(this, rootView);
        // addFooterView uses this inflater later, so the footer needs the view to have been
        // created first.
        this.inflater = inflater ;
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
        if (getArguments() != null && getArguments().containsKey("user_name")) {
            user_name = getArguments().getString("user_name");
        }
        // Starting at 1 makes the first reply replace, not append to, the grid.
        page = 1;
        getData();
    }

    private void initView() {
        //刷新
        mPtrClassicFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the grid is scrolled to the top, with the content
                // view as fallback if the RecyclerView is unbound.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView == null ? content : mRecyclerView, header);
            }
        });

        //获取是第一个item时，刷新有效，
        mRecyclerView.removeOnScrollListener(onScrollListener);
        // Removing the listener first keeps a repeated initView from registering it twice.
        mRecyclerView.addOnScrollListener(onScrollListener);

        mPtrClassicFrame.setResistance(1.7f);
        mPtrClassicFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrame.setDurationToClose(200);
        mPtrClassicFrame.setDurationToCloseHeader(1000);
        mPtrClassicFrame.disableWhenHorizontalMove(true);
        mPtrClassicFrame.setPullToRefresh(false);
        mPtrClassicFrame.setKeepHeaderWhenRefresh(true);


        // Two items per row, so a ten-item page fills five rows.
        gridLayoutManager = new GridLayoutManager(getContext(),2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new ListLongVideoTwoColumAdapter(getContext(),itemBeans);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // No pages remain, so the load-more row is closed and the footer replaces any
                // further request.
                if (hasMore == false) {
                    mAdapter.loadMoreEnd(true);
                    addFooterView();
                } else {
                    // The increment comes first so the page captured in getData equals the current
                    // page when the reply arrives.
                    page++;
                    getData();
                }
            }
        }, mRecyclerView);

        mAdapter.setIUserVideoListListener(new IUserVideoListListener() {
            @Override
            public void onItemClick(Object object) {

                // The cast relies on the adapter holding LongVideoBean items.
                Tools.gotoLongVideoDetail(((LongVideoBean)object).getVideo_id());

            }

            @Override
            public void onDeleClick(Object object) {

            }
        });

    }

    private void addEmptyView() {
        if (mAdapter.getEmptyView() == null && getContext() != null) {
            // Unlike the live list, the default text of the empty layout is left as is. The empty
            // view is created only once.
            View empty_View = LayoutInflater.from(getContext()).inflate(R.layout.wasu_empty_search_view, null);
            mAdapter.setEmptyView(empty_View);
        }

    }

    private void addFooterView() {
        if (footView == null) {
            footView = inflater.inflate(R.layout.wasu_item_foot, mRecyclerView, false);
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the footer scrolls smoothly back to the first grid item.
                    mRecyclerView.smoothScrollToPosition(0);
                }
            });
            mAdapter.addFooterView(footView);
        }
    }

    private  RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Coming to rest with the first item fully visible starts a refresh of page one.
            if (newState==RecyclerView.SCROLL_STATE_IDLE&&gridLayoutManager!=null&&gridLayoutManager.findFirstCompletelyVisibleItemPosition()==0&&mPtrClassicFrame!=null)   {
                mPtrClassicFrame.autoRefresh(true);
            }
        }
    } ;


    private void getData() {
        // Snapshot of the page at request time. For example, a page-3 reply that lands after a
        // refresh set page back to 1 is dropped.
        final int requestPage = page;
        mApiService.getMjmdLongVideo(user_name, page, 10, new IWasuDataListener() {
            @Override
            public void getMjmdLongVideo(LongVideoListResp resp) {
                // A response for a page other than the current one is stale and dropped.
                if (requestPage != page) {
                    return;
                }
                apiListener.getMjmdLongVideo(resp);
            }
        });
    }


    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void getMjmdLongVideo(LongVideoListResp mjmdVideo) {
            try {
                if (mjmdVideo != null
                        && mjmdVideo.getLongVideoList() != null
                        && mjmdVideo.getLongVideoList().size() > 0
                        && getActivity() != null) {
                    // A non-empty page means more may exist, so any end footer is removed.
                    itemBeans = mjmdVideo.getLongVideoList();
                    hasMore = true;
                    if (footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                } else {
                    // A null or empty list, or a reply with no activity, ends paging and
                    // re-attaches a fresh footer.
                    itemBeans = new ArrayList<>();
                    hasMore = false;

                    mAdapter.loadMoreEnd(true);
                    if (footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                    addFooterView();


                }
                // Page 1 replaces the grid and later pages are appended after the items already
                // shown.
                if (page == 1) {
                    mAdapter.setNewData(itemBeans);
                } else {
                    mAdapter.addData(itemBeans);
                }
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                // Any exception while applying the reply puts the grid into the same ended state
                // as an empty reply.
                itemBeans = new ArrayList<>();
                hasMore = false;

                mAdapter.loadMoreEnd(true);
                if (footView != null) {
                    mAdapter.removeFooterView(footView);
                    footView = null;
                }
                addFooterView();
            } finally {
                // Runs in every case, so the load-more row settles and an active refresh header is
                // closed.
                addEmptyView();
                mAdapter.loadMoreComplete();
                if (mPtrClassicFrame != null && mPtrClassicFrame.isRefreshing()) mPtrClassicFrame.refreshComplete();
            }
        }


    };

}
