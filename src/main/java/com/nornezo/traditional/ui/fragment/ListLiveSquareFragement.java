/*
 * Shows a vertical, paged list of live broadcasts for one live user type above a horizontal strip
 * of running broadcasts, both loaded through mApiService. Each resume, and each time the hidden
 * fragment is shown again, resets to page 1, scrolls to the top and reloads both lists. A refresh
 * reloads only the paged list, while load-more raises page and appends. Paged responses pass a
 * page check in getData before apiListener.getLiveList merges them. apiListener also handles
 * follow, cancel-follow and running-list results, rewriting each item's follow id in place.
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

/**
 * 直播广场列表
 */

public class ListLiveSquareFragement extends BaseFragment {

    @BindView(R.id.ptr_classic_frame)
    CommonPtrFrameLayout mPtrClassicFrame;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.recycler)
    RecyclerView mlivingRecyclerView;
    /**
     * The running-list adapter is given itemLivingBeans, which is later updated in place rather
     * than replaced.
     */
    private ListLiveSquareAdapter mAdapter;
    private ListLivingAdapter mLivingAdapter;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Footer marking the end of the list; it is null whenever no footer is attached, which
     * addFooterView relies on to add at most one.
     */
    private View footView;

    /**
     * Saved in onCreateView so addFooterView can inflate the footer later.
     */
    private LayoutInflater inflater;
    private View rootView;

    /**
     * A 1-based page, requested 10 items at a time; resume and refresh reset it to 1, and
     * load-more raises it.
     */
    private int page = 1;
    /**
     * Holds the items of the latest accepted response; each response replaces the field, and the
     * adapter's own data decides what is shown.
     */
    private List<LiveBean> itemBeans = new ArrayList<>();
    private LiveBean curItem; //当前点击的对象

    /**
     * Set true whenever a response brings at least one item, so load-more keeps asking for pages
     * until one comes back empty.
     */
    private boolean hasMore = false;
    /**
     * Read from the arguments in onActivityCreated; it is sent as a string to getLiveList and
     * decides which play screen an item click opens.
     */
    private int live_user_type = 1;//1 系统 2 明星
    /**
     * Set once the view exists, so onHiddenChanged does not reload before the views are bound.
     */
    private boolean onCreate = false;

    /**
     * The type goes into the arguments bundle so it survives the framework re-creating the
     * fragment.
     */
    public static ListLiveSquareFragement newInstance(int live_user_type) {
        Bundle args = new Bundle();
        args.putInt("live_user_type", live_user_type);
        ListLiveSquareFragement fragment = new ListLiveSquareFragement();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept when the view is re-created, so the same hierarchy is reused;
        // binding still runs each time so the fields point at it.
        if(null == rootView) {
            rootView = inflater.inflate(R.layout.ptr_recyclerview, container, false);
        }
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
        // Runs before onResume, so the first getData already uses the passed type; without the key
        // the default 1 stays.
        if(getArguments() != null && getArguments().containsKey("live_user_type"))
            live_user_type = getArguments().getInt("live_user_type");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not resume it, so this reloads the same way a resume
        // would, but only once the view has been created.
        if(!hidden && onCreate) {
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting page first makes the response count as page 1, so the adapter's data is
        // replaced rather than appended to.
        page = 1;
        mRecyclerView.scrollToPosition(0);
        getData();
        getLivingList();
    }

    private void initView() {
        mPtrClassicFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh reloads only the paged list; the running strip is reloaded only on
                // resume or re-show.
                page = 1;
                getData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the recycler view itself, so a refresh is only allowed when the list is
                // scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView != null ? mRecyclerView : content, header);
            }
        });
        mPtrClassicFrame.setResistance(1.7f);//阻力
        mPtrClassicFrame.setRatioOfHeaderHeightToRefresh(1.2f);//释放刷新，偏移比
        mPtrClassicFrame.setDurationToClose(200);
        mPtrClassicFrame.setDurationToCloseHeader(1000);
        //防止下拉刷新的时候横向移动立即触发刷新事件
        mPtrClassicFrame.disableWhenHorizontalMove(true);
        /*禁用下拉刷新*/
        mPtrClassicFrame.setPullToRefresh(false);
        //刷新时是否保持头部
        mPtrClassicFrame.setKeepHeaderWhenRefresh(true);

        // initView runs on every view creation while the view is reused, so removing first keeps
        // the listener from being attached twice.
        mRecyclerView.removeOnScrollListener(onScrollListener);
        mRecyclerView.addOnScrollListener(onScrollListener);

        linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new ListLiveSquareAdapter(getContext(), itemBeans, false);
        mRecyclerView.setAdapter(mAdapter);

        // 加载更多
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: page 1 returned items, so hasMore is true and reaching the end requests
                // page 2; once a page comes back empty, hasMore is false and this branch ends
                // loading and shows the footer.
                if (!hasMore) {
                    mAdapter.loadMoreEnd(true);
                    addFooterView();
                } else {
                    page++;
                    getData();
                }
            }
        }, mRecyclerView);

        mAdapter.setILiveListListener(new ILiveListListener() {
            @Override
            public void onItemClick(Object item) {
                LiveBean itemBean = (LiveBean)item;
                // Type 1 opens the system player and also passes the item's status; any other type
                // opens the celebrity player by live id only.
                if(live_user_type == 1) {
                    Tools.gotoLiveDetailSystemPlay(itemBean.getLive_id(), itemBean.getStatus());
                } else {
                    Tools.gotoLiveDetailCelebrityPlay(itemBean.getLive_id());
                }
            }

            @Override
            public void onAtteClick(Object item) {
                curItem = (LiveBean)item;
                // An empty follow id means the user is not following, so each tap toggles. The
                // callback updates the items matching the returned celebrity id.
                if(TextUtils.isEmpty(curItem.getFollow_id())) {
                    // The user id is read from Constants.userInfoBean here, so that object must
                    // already be filled in before any tap.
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

    /**
     * Shared with mLivingAdapter; apiListener.getLivingList clears and refills this same list so
     * the adapter sees the new items.
     */
    private List<LivingBean> itemLivingBeans = new ArrayList<>();

    private void initLivingView() {
        LinearLayoutManager linearlayoutManager1 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mlivingRecyclerView.setLayoutManager(linearlayoutManager1);
        mLivingAdapter = new ListLivingAdapter(getContext(), itemLivingBeans);
        mlivingRecyclerView.setAdapter(mLivingAdapter);
        mLivingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each running item opens the system player by live id, whatever this fragment's
                // live user type.
                Tools.gotoLiveDetailSystemPlay(itemLivingBeans.get(position).getLive_id());
            }
        });
    }

    /**
     * 添加没有数据的空页
     */
    private void addEmptyView() {
        // Added at most once and only while the fragment has a context; the adapter shows it when
        // its data is empty.
        if (mAdapter.getEmptyView() == null && getContext() != null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.wasu_empty_search_view, null);
            mAdapter.setEmptyView(view);
        }
    }

    /**
     * 添加到达末尾时，最后一个Item的View
     */
    private void addFooterView() {
        // The null check keeps a single footer; apiListener removes it and nulls the field before
        // a new one can be added.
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

    private void getData() {
        // Snapshot of page at request time. Example: page 2 is requested, a refresh then sets page
        // to 1, and the late page-2 response sees 2 != 1 and is ignored.
        final int requestPage = page;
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

    private void getLivingList(){
        mApiService.getLivingList("1", apiListener);
    }

    /**
     * Each item whose celebrity id, turned into a string, equals celebrity_id gets the new follow
     * id, so several broadcasts of one celebrity change together.
     */
    private void setFollowId(String celebrity_id, String followId) {
        for (Object o : mAdapter.getData()) {
            LiveBean bean = (LiveBean) o;
            if (String.valueOf(bean.getCelebrity_id()).equals(celebrity_id)) {
                bean.setFollow_id(followId);
            }
        }
    }

    IWasuDataListener apiListener = new IWasuDataListener() {

        @Override
        public void getLiveList(LiveListResp resp) {
            try {
                // Without an activity the empty branch is taken, even when the response has items.
                if(resp != null && resp.getLiveList() != null && resp.getLiveList().size() > 0  && getActivity() != null) {
                    itemBeans = resp.getLiveList();
                    hasMore = true;
                    if (footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                } else {
                    // An empty or null response ends paging: loading is marked finished, any old
                    // footer is dropped and a fresh one is attached.
                    itemBeans = new ArrayList<>();
                    hasMore = false;
                    mAdapter.loadMoreEnd(true);
                    if (footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                    addFooterView();
                }

                // Page 1 replaces the shown data and any later page is appended, which is why
                // resume and refresh reset page before requesting.
                if(page == 1) {
                    mAdapter.setNewData(itemBeans);
                } else {
                    mAdapter.addData(itemBeans);
                }

                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {

            } finally {
                // Runs whether or not the update above threw, so load-more and any running refresh
                // header are closed.
                addEmptyView();
                mAdapter.loadMoreComplete();
                if (mPtrClassicFrame != null && mPtrClassicFrame.isRefreshing()) {
                    mPtrClassicFrame.refreshComplete();
                }
            }
        }

        @Override
        public void follow(BaseResp resp, String status, String followId) {
            // followId echoes the celebrity id that was followed. It is stored as the follow id of
            // that celebrity's items, so the next tap on them cancels the follow.
            setFollowId(followId, followId);
            ToastUtil.toast("关注成功");
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void cancelFollow(BaseResp resp, String celebrity_id) {
            // An empty follow id makes the next tap on these items send a follow request again.
            setFollowId(celebrity_id, "");
            ToastUtil.toast("取消关注成功");
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void getLivingList(List<LivingBean> itemLivingBeans) {
            // A null or empty result keeps the previous running items; the strip is redrawn either
            // way.
            if(itemLivingBeans != null && !itemLivingBeans.isEmpty()) {
                ListLiveSquareFragement.this.itemLivingBeans.clear();
                ListLiveSquareFragement.this.itemLivingBeans.addAll(itemLivingBeans);
            }
            mLivingAdapter.notifyDataSetChanged();
        }
    };

    /**
     * A scroll that stops with the first item fully visible starts a refresh through the handler
     * above, which resets page to 1, so the next response replaces any appended pages.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            //停止滚动且第一个完整可见的是首项时自动刷新
            if (newState == RecyclerView.SCROLL_STATE_IDLE && linearLayoutManager != null) {
                if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    if (mPtrClassicFrame != null) {
                        mPtrClassicFrame.autoRefresh(true);
                    }
                }
            }
        }
    };
}
