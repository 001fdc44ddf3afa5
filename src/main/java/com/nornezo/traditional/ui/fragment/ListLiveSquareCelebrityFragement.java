/*
 * Shows a paged, pull-to-refresh vertical list of live entries filtered by the live_user_type
 * argument, above a horizontal list of living entries. Resuming or re-showing the fragment resets
 * to page 1 and requests both lists. Pull-down and the scroll listener reload page 1, while the
 * adapter's load-more callback moves to the next page. Replies reach the shared apiListener, which
 * replaces or appends adapter data, updates hasMore, the end footer and the empty view. The follow
 * and cancel callbacks set follow_id on matching items and redraw the list.
 */
package com.nornezo.traditional.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.nornezo.traditional.components.ptrFrameLayout.CommonPtrFrameLayout;
import com.nornezo.traditional.components.ptrFrameLayout.MyLoadMoreView;
import com.nornezo.traditional.interfaces.ILiveListListener;
import com.nornezo.traditional.model.bean.LiveBean;
import com.nornezo.traditional.model.bean.LivingBean;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.model.resp.LiveListResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.ui.adapter.ListLiveSquareAdapter;
import com.nornezo.traditional.ui.adapter.ListLivingAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ListLiveSquareCelebrityFragement extends BaseFragment {
    @BindView(R.id.ptr_classic_frame)
    CommonPtrFrameLayout mPtrClassicFrame;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.recycler)
    RecyclerView mlivingRecyclerView;
    /**
     * Page sent to getLiveList: 1 makes the reply replace the list, any higher value appends to
     * it. It is reset to 1 on resume and on refresh, and raised only by load-more while hasMore is
     * true.
     */
    private int page = 1;
    private ListLiveSquareAdapter mAdapter;
    private LiveBean curItem;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds only the latest reply's page, because apiListener reassigns it each time; the full
     * shown list lives in mAdapter.getData().
     */
    private List<LiveBean> itemBeans = new ArrayList();
    /**
     * Inflated once and reused when the view is created again, so later onCreateView calls rebind
     * the same views.
     */
    private View rootView;
    /**
     * Set true by any non-empty reply and false by an empty or missing one, so a short last page
     * still allows one more request, whose empty reply then clears it.
     */
    private boolean hasMore = false;
    private LayoutInflater inflater;
    /**
     * Null whenever the end footer is not attached; addFooterView relies on this to add at most
     * one.
     */
    private View footView;
    /**
     * Defaults to 1 and is sent to getLiveList as a string; an item tap with 1 opens
     * gotoLiveDetailSystemPlay, and any other value opens gotoLiveDetailCelebrityPlay.
     */
    private int live_user_type = 1;
    /**
     * Set once a view exists, so onHiddenChanged only reloads after onCreateView has run.
     */
    private boolean onCreate = false;
    private ListLivingAdapter mLivingAdapter;
    /**
     * Cleared and refilled in place, never reassigned; the living click listener reads tapped
     * positions from it.
     */
    private List<LivingBean> itemLivingBeans = new ArrayList();


    /**
     * Stores the type under the key that onActivityCreated reads back; without the key the
     * fragment keeps type 1.
     */
    public static ListLiveSquareCelebrityFragement newInstance(int live_user_type) {
        Bundle args = new Bundle();
        args.putInt("live_user_type", live_user_type);
        ListLiveSquareCelebrityFragement fragment = new ListLiveSquareCelebrityFragement();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ptr_recyclerview, container, false);
        }
        // Binding runs on every call, including when rootView is reused.
        ButterKnife.bind(this, rootView);
        this.inflater = inflater;
        onCreate = true;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initLivingView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs before the first onResume, so getData already sends the argument's type.
        if (getArguments() != null && getArguments().containsKey("live_user_type")) {
            live_user_type = getArguments().getInt("live_user_type");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide transactions do not call onResume, so un-hiding calls it directly to
        // reload page 1 of both lists.
        if (!hidden && onCreate) {
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting page makes the reply replace the list and makes any pending reply for a later
        // page stale.
        page = 1;
        mRecyclerView.scrollToPosition(0);
        getData();
        getLivingList();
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
                // Refresh is allowed only when the vertical list cannot scroll further up; it
                // checks mRecyclerView while bound, else the frame's content view.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView != null ? mRecyclerView : content, header);

            }
        });

        mPtrClassicFrame.setResistance(1.7f);
        mPtrClassicFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrame.setDurationToClose(200);
        mPtrClassicFrame.setDurationToCloseHeader(1000);
        mPtrClassicFrame.disableWhenHorizontalMove(true);
        // With pull-to-refresh off, refresh starts on release, once the header is pulled past 1.2
        // times its height.
        mPtrClassicFrame.setPullToRefresh(false);
        mPtrClassicFrame.setKeepHeaderWhenRefresh(true);
        // Removing first keeps a single copy of the listener when onViewCreated runs again on the
        // reused rootView.
        mRecyclerView.removeOnScrollListener(onScrollListener);
        mRecyclerView.addOnScrollListener(onScrollListener);
        linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new ListLiveSquareAdapter(getContext(), itemBeans, true);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With no more pages, end load-more and show the end footer instead of sending a
                // request.
                if (!hasMore) {
                    mAdapter.loadMoreEnd(true);
                    addFooterView();
                } else {
                    // page is raised before the request, so the reply appends and passes getData's
                    // page check.
                    page++;
                    getData();
                }
            }
        }, mRecyclerView);


        mAdapter.setILiveListListener(new ILiveListListener() {
            @Override
            public void onItemClick(Object item) {
                LiveBean itemtype = (LiveBean) item;
                if (live_user_type == 1) {
                    Tools.gotoLiveDetailSystemPlay(itemtype.getLive_id(), itemtype.getFollow_id(), itemtype.getStatus());
                } else {
                    Tools.gotoLiveDetailCelebrityPlay(itemtype.getLive_id(), itemtype.getFollow_id(),itemtype.getStatus());
                }
            }

            @Override
            public void onAtteClick(Object item) {
                // curItem records the tapped item; the follow callbacks update the items of the
                // celebrity the reply names, falling back to curItem.
                curItem = (LiveBean) item;
                // An empty follow_id means not followed, so the tap follows; any other value
                // cancels the follow.
                if (TextUtils.isEmpty(curItem.getFollow_id())) {
                    mApiService.follow(Constants.userInfoBean.getUser_id(), curItem.getCelebrity_id(), apiListener);
                } else {
                    mApiService.cancelFollow(Constants.userInfoBean.getUser_id(), curItem.getCelebrity_id(), apiListener);

                }
            }

            @Override
            public void onDeleClick(Object item) {
            }
        });

    }

    private void initLivingView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mlivingRecyclerView.setLayoutManager(linearLayoutManager);
        mLivingAdapter = new ListLivingAdapter(getContext(), itemLivingBeans);
        mlivingRecyclerView.setAdapter(mLivingAdapter);
        mLivingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes itemLivingBeans, the list filled by getLivingList.
                LivingBean itemtype = itemLivingBeans.get(position);
                Tools.gotoLiveDetailCelebrityPlay(itemtype.getLive_id());
            }
        });
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // When scrolling stops with the first item fully visible, a page-1 refresh starts,
                // as if the user had pulled down.
                if (linearLayoutManager != null && linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 && mPtrClassicFrame != null) {
                    mPtrClassicFrame.autoRefresh(true);
                }
            }
        }
    };


    private void addEmptyView() {
        // The empty view is created at most once and only while a Context is attached.
        if (mAdapter.getEmptyView() == null && getContext() != null) {
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.wasu_empty_search_view, null);
            mAdapter.setEmptyView(emptyView);
        }
    }

    /**
     * 显示没有跟多数据提示
     */
    private void addFooterView() {

        // apiListener nulls footView when it removes the footer, so the next call inflates a fresh
        // one; tapping it scrolls smoothly to the top.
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
        // Captures the page at request time. Example: load-more requests page 2, then a refresh
        // sets page to 1 before the reply arrives, so that reply sees 2 != 1 and is ignored.
        final int requestPage = page;
        // Asks for 10 entries per page.
        mApiService.getLiveList(Constants.userInfoBean.getUser_id(), String.valueOf(live_user_type), page, 10, new IWasuDataListener() {
            @Override
            public void getLiveList(LiveListResp resp) {
                // A response for a page other than the current one is stale and dropped.
                if (requestPage != page) {
                    return;
                }
                apiListener.getLiveList(resp);
            }
        });
    }

    private void getLivingList() {
        // Uses the fixed argument "2" whatever live_user_type is, and its reply reaches
        // apiListener directly, without a page check.
        mApiService.getLivingList("2", apiListener);
    }


    /**
     * Receives replies from getData (through its wrapper), getLivingList and the follow and cancel
     * calls.
     */
    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void getLiveList(LiveListResp item) {
            try {
                // With no Activity attached, even a non-empty reply takes the empty branch below.
                if (item != null && item.getLiveList() != null && item.getLiveList().size() > 0 && getActivity() != null) {
                    itemBeans = item.getLiveList();
                    hasMore = true;
                    // A non-empty page means more may follow, so the end footer is dropped.
                    if (footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                } else {
                    itemBeans = new ArrayList();
                    hasMore = false;
                    mAdapter.loadMoreEnd(true);
                    // Remove and then re-add, so one footer sits after the current data.
                    if (footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                    addFooterView();
                }
                // Page 1 replaces everything and later pages append; an empty later page appends
                // nothing and leaves the footer as the end marker.
                if (page == 1) {
                    mAdapter.setNewData(itemBeans);
                } else {
                    mAdapter.addData(itemBeans);
                }
                mAdapter.notifyDataSetChanged();

            } catch (Exception ex) {
            } finally {
                // finally runs even when the try block throws, so the load-more state and the pull
                // header are released after every reply.
                addEmptyView();
                mAdapter.loadMoreComplete();
                if (mPtrClassicFrame != null && mPtrClassicFrame.isRefreshing()) {
                    mPtrClassicFrame.refreshComplete();
                }
            }
        }


        @Override
        public void getLivingList(List<LivingBean> item) {
            // An empty or null reply keeps the previous entries.
            if (item != null && !item.isEmpty()) {
                itemLivingBeans.clear();
                itemLivingBeans.addAll(item);
            }
            mLivingAdapter.notifyDataSetChanged();
        }

        @Override
        public void follow(BaseResp resp, String status, String follow_id) {
            // The returned follow_id, the id of the celebrity that was followed, marks that
            // celebrity's items as followed. An empty string marks an item as unfollowed.
            boolean matched = false;
            // Every loaded item whose celebrity_id matches is updated, not only the tapped one.
            for (LiveBean bean : mAdapter.getData()) {
                if (bean != null && follow_id != null && follow_id.equals(String.valueOf(bean.getCelebrity_id()))) {
                    bean.setFollow_id(follow_id);
                    matched = true;
                }
            }
            // Falls back to the tapped item when nothing loaded matches, for example when
            // follow_id is null.
            if (!matched) {
                curItem.setFollow_id(follow_id);
            }
            ToastUtil.toast("关注成功");
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void cancelFollow(BaseResp resp, String follow_id) {
            // follow_id echoes the celebrity id whose follow was cancelled.
            boolean matched = false;
            for (LiveBean bean : mAdapter.getData()) {
                if (bean != null && follow_id != null && follow_id.equals(String.valueOf(bean.getCelebrity_id()))) {
                    // An empty follow_id is what onAtteClick treats as not followed, so the next
                    // tap follows again.
                    bean.setFollow_id("");
                    matched = true;
                }
            }
            if (!matched) {
                curItem.setFollow_id("");
            }
            ToastUtil.toast("取消关注成功");
            mAdapter.notifyDataSetChanged();
        }

    };


}
