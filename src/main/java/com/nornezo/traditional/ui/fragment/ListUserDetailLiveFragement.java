/*
 * Shows one user's lives in a vertical list with pull-to-refresh and paging, ten entries per
 * request. newInstance puts the user id in the arguments, and onActivityCreated reads it and
 * fetches page one. By then onViewCreated has already wired the refresh handler, the scroll
 * listener and the adapter. A refresh resets page to 1 and the adapter's load-more callback
 * advances it. Each reply passes getData's stale check into apiListener, which replaces or appends
 * the data, sets hasMore, and attaches or removes an end-of-list footer that scrolls back to the
 * top when tapped.
 */
package com.nornezo.traditional.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.nornezo.traditional.model.bean.LiveBean;
import com.nornezo.traditional.model.resp.LiveListResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.ui.adapter.ListLiveAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ListUserDetailLiveFragement extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ptr_classic_frame)
    CommonPtrFrameLayout mPtrClassicFrame;

    /**
     * Set only from the arguments. It stays null if the bundle lacks the "user_id" key and is then
     * sent that way with every request.
     */
    private String user_id;
    private LayoutInflater inflater ;
    private View rootView;
    private LinearLayoutManager linearLayoutManager ;
    /**
     * Non-null only while the end-of-list footer is attached to the adapter, so addFooterView and
     * the reply handler attach it at most once.
     */
    private View footView;
    /**
     * One-based page index sent with each request. Page 1 means the reply replaces the list rather
     * than appending to it.
     */
    private int page = 1;

    private List<LiveBean> itemBeans = new ArrayList<>();
    private ListLiveAdapter mAdapter;
    /**
     * Set true by any non-empty page, so load-more keeps requesting until a page comes back empty.
     */
    private boolean hasMore = false;

    public static ListUserDetailLiveFragement newInstance(String name) {
        Bundle args = new Bundle();
        // This key must match the one onActivityCreated checks and reads.
        args.putString("user_id",name);
        ListUserDetailLiveFragement fragment = new ListUserDetailLiveFragement();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated hierarchy is kept and reused when the view is recreated, while ButterKnife
        // rebinds the fields each time.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.ptr_recyclerview, container,false);
        }
        ButterKnife.bind(this, rootView);
        // Saved for addFooterView, which inflates the footer long after this call.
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
        if (getArguments() != null && getArguments().containsKey("user_id")) {
            user_id = getArguments().getString("user_id");
        }
        // Reset so the first reply counts as page one and replaces the adapter data.
        page = 1;
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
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
                // Refresh is allowed only when the list cannot scroll further up. The content view
                // is used instead when the RecyclerView field is not bound.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView == null ? content : mRecyclerView, header);
            }
        });

        mPtrClassicFrame.setResistance(1.7f);
        mPtrClassicFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrame.setDurationToClose(200);
        mPtrClassicFrame.setDurationToCloseHeader(1000);
        mPtrClassicFrame.disableWhenHorizontalMove(true);
        mPtrClassicFrame.setPullToRefresh(false);
        mPtrClassicFrame.setKeepHeaderWhenRefresh(true);

        //获取是第一个item时，刷新有效，
        mRecyclerView.removeOnScrollListener(onScrollListener);
        // The same listener is removed just before, so running initView again leaves a single
        // registration.
        mRecyclerView.addOnScrollListener(onScrollListener);


        linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new ListLiveAdapter(getContext(),itemBeans);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With no further pages, the load-more row is ended and the footer is shown
                // instead of sending a request.
                if (hasMore == false) {
                    mAdapter.loadMoreEnd(true);
                    addFooterView();
                } else {
                    // The page is advanced before the request, so requestPage in getData matches
                    // it and the reply passes the stale check.
                    page++;
                    getData();
                }
            }
        }, mRecyclerView);

        mAdapter.setIUserVideoListListener(new IUserVideoListListener() {
            @Override
            public void onItemClick(Object object) {

                // The clicked object is cast to LiveBean, the element type this adapter was built
                // with.
                Tools.gotoLiveDetailCelebrityPlay(((LiveBean)object).getLive_id());

            }

            @Override
            public void onDeleClick(Object object) {

            }
        });

    }

    private void addEmptyView() {
        // The empty view is built only once, and later calls leave the existing one in place.
        if (mAdapter.getEmptyView() == null && getContext() != null) {
            View empty_View = LayoutInflater.from(getContext()).inflate(R.layout.wasu_empty_search_view, null);
            TextView empty_text = empty_View.findViewById(R.id.tv_empty_title);
            empty_text.setText("该用户还没有发布直播");
            mAdapter.setEmptyView(empty_View);
        }

    }

    private void addFooterView() {
        if (footView == null) {
            // Uses the inflater saved in onCreateView, so this needs the view to have been created
            // first.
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

    private  RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // When scrolling stops with the first item fully visible, a refresh starts on its own,
            // which reloads page one.
            if (newState==RecyclerView.SCROLL_STATE_IDLE&&linearLayoutManager!=null&&linearLayoutManager.findFirstCompletelyVisibleItemPosition()==0&&mPtrClassicFrame!=null)   {
                mPtrClassicFrame.autoRefresh(true);
            }
        }
    } ;


    private void getData() {
        // Captured so the callback can see whether page changed while the request was pending. For
        // example, a page-2 reply arriving after a refresh reset page to 1 is ignored.
        final int requestPage = page;
        mApiService.getMyLiveList(user_id,page,10, new IWasuDataListener() {
            @Override
            public void getMyLiveList(LiveListResp resp) {
                // A response for a page other than the current one is stale and dropped.
                if (requestPage != page) {
                    return;
                }
                apiListener.getMyLiveList(resp);
            }
        } );
    }


    IWasuDataListener apiListener = new IWasuDataListener() {

        @Override
        public void getMyLiveList(LiveListResp listResp) {
            try {
                if (listResp != null
                        && listResp.getLiveList() != null
                        && listResp.getLiveList().size() > 0
                        && getActivity() != null) {
                    // A non-empty reply marks that more may follow and detaches any end footer.
                    itemBeans = listResp.getLiveList();
                    hasMore = true;
                    if (footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                } else {
                    // A null or empty reply, or one that arrives with no activity, ends load-more
                    // and re-attaches a fresh footer after removing the old one.
                    itemBeans = new ArrayList<>();
                    hasMore = false;
                    mAdapter.loadMoreEnd(true);
                    if (footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                    addFooterView();
                }
                // Page 1 replaces the shown list, and later pages append. For example, page 3's
                // ten items go after the twenty already shown.
                if (page == 1) {
                    mAdapter.setNewData(itemBeans);
                } else {
                    mAdapter.addData(itemBeans);
                }
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs even if applying the reply threw, so the load-more row settles and a
                // running refresh header closes.
                addEmptyView();
                mAdapter.loadMoreComplete();
                if (mPtrClassicFrame != null && mPtrClassicFrame.isRefreshing()) mPtrClassicFrame.refreshComplete();
            }
        }


    };

}
