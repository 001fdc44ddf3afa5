/*
 * Shows the current user's followed accounts as a paged list with pull-to-refresh and load-more,
 * and lets the user follow or unfollow each entry. onCreateView inflates and binds the layout,
 * onViewCreated wires the refresh header, scroll listener, adapter and click callbacks, and
 * onActivityCreated loads page 1. getData records which page each request asked for and passes
 * only responses for the current page to apiListener. apiListener fills the adapter, sets hasMore
 * and closes the refresh and load-more states. page, hasMore, itemBeans and footView are shared by
 * the load callbacks, the unfollow handler and the footer logic.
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
import com.nornezo.traditional.components.ptrFrameLayout.CommonPtrFrameLayout;
import com.nornezo.traditional.components.ptrFrameLayout.MyLoadMoreView;
import com.nornezo.traditional.interfaces.IFollowAdapterListener;
import com.nornezo.traditional.model.bean.FollowAndFanBean;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.model.resp.FollowListResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.ui.activity.MyFansActivity;
import com.nornezo.traditional.ui.adapter.ListFollowAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ListFollowVideoFragement extends BaseFragment {


    @BindView(R.id.ptr_classic_frame)
    CommonPtrFrameLayout mPtrClassicFrame;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;


    /**
     * One-based page number. It is reset to 1 on the first load, on every refresh and when
     * unfollowing empties the list, and it is raised by load-more.
     */
    private int page = 1;

    private ListFollowAdapter mAdapter;
    private List<FollowAndFanBean> itemBeans = new ArrayList<>();

    /**
     * Set to true whenever a page comes back with at least one entry, so load-more keeps asking
     * for the next page until an empty page arrives.
     */
    private boolean hasMore = false;
    private View rootView;
    /**
     * End-of-list footer, null while not attached; addFooterView creates and attaches at most one
     * at a time.
     */
    private View footView;
    private LinearLayoutManager linearLayoutManager;

    public static ListFollowVideoFragement newInstance() {
        Bundle bundle = new Bundle();
        ListFollowVideoFragement fragement = new ListFollowVideoFragement();
        fragement.setArguments(bundle);
        return fragement;
    }
    private LayoutInflater inflater;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept across view re-creation so the layout is inflated once, but binding
        // runs every time so the bound fields point into the returned view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ptr_recyclerview, container, false);
        }
        ButterKnife.bind(this, rootView);
        // Kept for addFooterView, which inflates the footer later.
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

        page = 1;
        getData();
    }

    /**
     * When scrolling stops with item 0 fully visible, this starts a refresh automatically, which
     * reloads page 1 through onRefreshBegin.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            //停止滑动时，且列表最上边的Child正好为第0个
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && linearLayoutManager != null
                    && linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0
                    && mPtrClassicFrame != null) {
                //到达顶部，就请求刷新
                mPtrClassicFrame.autoRefresh(true);
            }
        }
    };

    private void initView() {
        mPtrClassicFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                page = 1;
                getData();

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                // Pulling only starts once the RecyclerView itself can't scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView != null ? mRecyclerView : content, header);
            }
        });

        mPtrClassicFrame.setResistance(1.7f);
        mPtrClassicFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrame.setDurationToClose(200);
        mPtrClassicFrame.setDurationToCloseHeader(1000);
        mPtrClassicFrame.disableWhenHorizontalMove(true);
        // The header must be pulled past 1.2 times its height and then released to refresh;
        // resistance 1.7 makes it move less than the finger.
        mPtrClassicFrame.setPullToRefresh(false);
        mPtrClassicFrame.setKeepHeaderWhenRefresh(true);


        // Removing first keeps a second initView call on a re-created view from registering the
        // listener twice.
        mRecyclerView.removeOnScrollListener(onScrollListener);
        mRecyclerView.addOnScrollListener(onScrollListener);

        linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter survives view re-creation, so rows already loaded stay shown.
        if (mAdapter == null) {
            mAdapter = new ListFollowAdapter(getContext(), itemBeans, "关注");
        }
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // With no more pages, the load-more view is hidden and the end-of-list footer is
                // shown instead of sending a request.
                if (!hasMore) {
                    //没有更多了
                    mAdapter.loadMoreEnd(true);

                    addFooterView();
                } else {
                    page++;
                    getData();
                }

            }
        }, mRecyclerView);

        mAdapter.setIFollowAdapterListener(new IFollowAdapterListener() {
            @Override
            public void onItemClick(FollowAndFanBean bean) {
                Tools.gotoUserDetail(bean.getFollow_id());
            }

            @Override
            public void onFollowClick(FollowAndFanBean bean) {
                // An entry marked as already followed or as mutually followed is unfollowed; any
                // other status sends a follow request.
                if ("已关注".equals(bean.getStatus()) || "相互关注".equals(bean.getStatus())) {
                    cancelFollow(bean.getFollow_id());
                } else {
                    follow(bean.getFollow_id());
                }
            }
        });

    }

    /**
     * Installs the empty-state view once; the adapter shows it only while it holds no rows.
     */
    private void addEmptyView() {
        if (mAdapter.getEmptyView() == null && getContext() != null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.wasu_empty_search_view, null);
            mAdapter.setEmptyView(view);

        }
    }


    IWasuDataListener apiListener = new IWasuDataListener() {

        @Override
        public void follow(BaseResp resp, String status, String focusId) {
            // A status of "0" counts as success; only the first entry with the matching id takes
            // the new status before the list redraws.
            if (resp != null && "0".equals(resp.getStatus())) {
                for (FollowAndFanBean bean : mAdapter.getData()) {
                    if (bean.getFollow_id().equals(focusId)) {
                        bean.setStatus(status);
                        break;
                    }
                }
                mAdapter.notifyDataSetChanged();
                ToastUtil.toast("关注成功");
            } else {
                ToastUtil.toast("关注失败");
            }
        }

        @Override
        public void cancelFollow(BaseResp resp, String focusId) {
            // On success the first matching entry is removed; if that empties the list, page 1 is
            // fetched again, otherwise the list just redraws.
            if (resp != null && "0".equals(resp.getStatus())) {
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    FollowAndFanBean bean = mAdapter.getData().get(i);
                    if (bean.getFollow_id().equals(focusId)) {
                        mAdapter.getData().remove(i);
                        break;
                    }
                }
                if(mAdapter.getData().size()==0){

                    page = 1;
                    getData();
                }else {
                    mAdapter.notifyDataSetChanged();
                }

                ToastUtil.toast("取消关注成功");
            } else {
                ToastUtil.toast("取消关注失败");
            }
        }

        @Override
        public void getMyFollow(FollowListResp resp) {


            try {
                // Example: page 2 returns 20 entries, which are appended and keep hasMore true;
                // page 3 returns none, so load-more ends and the footer appears.
                if (resp != null && resp.getFollowAndFanList() != null && resp.getFollowAndFanList().size() > 0 && getActivity() != null) {

                    itemBeans = resp.getFollowAndFanList();
                    hasMore = true;
                    if (footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                } else {
                    itemBeans = new ArrayList<>();

                    hasMore = false;
                    mAdapter.loadMoreEnd(true);
                    if (footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                    addFooterView();
                }
                // Page 1 replaces the adapter's rows and later pages append to them.
                if (page == 1) {
                    mAdapter.setNewData(itemBeans);
                } else {
                    mAdapter.addData(itemBeans);
                }

                mAdapter.notifyDataSetChanged();
                ((MyFansActivity) getContext()).TabChangedFollow(resp.getCount());
            } catch (Exception e) {
                // Any exception while applying the response is treated as reaching the end of the
                // list.
                itemBeans = new ArrayList<>();

                hasMore = false;
                mAdapter.loadMoreEnd(true);
                if (footView != null) {
                    mAdapter.removeFooterView(footView);
                    footView = null;
                }
                addFooterView();
            } finally {
                // Runs on success and failure alike, so the load-more spinner and the refresh
                // header are always closed.
                addEmptyView();

                mAdapter.loadMoreComplete();
                if (mPtrClassicFrame != null && mPtrClassicFrame.isRefreshing()) {
                    mPtrClassicFrame.refreshComplete();
                }
            }

        }
    };


    private void follow(String focusId) {
        mApiService.follow(Constants.userInfoBean.getUser_id(), focusId, apiListener);
    }

    private void cancelFollow(String focusId) {
        mApiService.cancelFollow(Constants.userInfoBean.getUser_id(), focusId, apiListener);
    }

    private void getData() {
        // The page is captured when the request is sent, so a reply that arrives after a refresh
        // or another load-more can be recognised as stale.
        final int requestPage = page;
        mApiService.getMyFollow(Constants.userInfoBean.getUser_id(), page, 20, new IWasuDataListener() {
            @Override
            public void getMyFollow(FollowListResp resp) {
                // A response for a page other than the current one is stale and dropped.
                if (requestPage != page) {
                    return;
                }
                apiListener.getMyFollow(resp);
            }
        });

    }


    /**
     * Tapping the footer scrolls the list back to the top.
     */
    private void addFooterView() {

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

}
