/*
 * Lists the user's fans in a paged, pull-to-refresh list. Tapping a row opens that user's detail,
 * and its follow button follows or unfollows that user. getData requests twenty fans per page and
 * passes each response that is still current to apiListener. That listener replaces the list on
 * page 1, appends on later pages, and reports the total count to the hosting MyFansActivity. The
 * same apiListener also receives the results of follow and unfollow requests and updates the
 * status of the matching row in place, without reloading the list.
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

public class ListFanVideoFragement extends BaseFragment {

    /**
     * One-based number of the page to request next. It is set back to 1 on view creation and on
     * refresh, and raised by one for each load-more request.
     */
    private int page = 1;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ptr_classic_frame)
    CommonPtrFrameLayout mPtrClassicFrame;

    private LinearLayoutManager linearLayoutManager;
    private ListFollowAdapter mAdapter;
    /**
     * Kept when the view is recreated, so the layout is inflated only once and the same view tree
     * is returned and rebound.
     */
    private View rootView;
    /**
     * End-of-list footer. A null value means none is attached, which stops addFooterView from
     * adding a second one.
     */
    private View footView;
    private LayoutInflater inflater;

    private List<FollowAndFanBean> itemBeans = new ArrayList<>();
    /**
     * Set to true whenever a page returns rows, so paging ends only on an empty page. With 45
     * fans, pages 1 to 3 return 20, 20 and 5 rows, and the empty page 4 ends the list.
     */
    private boolean hasMore = false;

    public ListFanVideoFragement() {
    }

    public static ListFanVideoFragement newInstance() {
        Bundle args = new Bundle();
        ListFanVideoFragement fragment = new ListFanVideoFragement();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(rootView == null){
            rootView = inflater.inflate(R.layout.ptr_recyclerview, container, false);
        }
        ButterKnife.bind(this,rootView);
        this.inflater = inflater;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paging state is cleared before initView builds a new adapter, so a recreated view starts
        // again at page 1 with no footer.
        page = 1;
        footView = null;
        itemBeans = new ArrayList<>();
        initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sends the first request, for page 1, once the host activity exists.
        getData();
    }

    private void initView() {
        mPtrClassicFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh restarts at page 1, so its response replaces the rows instead of being
                // appended to them.
                page = 1;
                getData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView != null ? mRecyclerView : content, header);
            }
        });

        mPtrClassicFrame.setResistance(1.7f);
        mPtrClassicFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrame.setDurationToClose(200);
        mPtrClassicFrame.setDurationToCloseHeader(1000);
        mPtrClassicFrame.disableWhenHorizontalMove(true);
        mPtrClassicFrame.setPullToRefresh(false);
        mPtrClassicFrame.setKeepHeaderWhenRefresh(true);

        // Removing the listener before adding it keeps one registration when initView runs again
        // on the same retained RecyclerView.
        mRecyclerView.removeOnScrollListener(onScrollListener);
        mRecyclerView.addOnScrollListener(onScrollListener);

        linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new ListFollowAdapter(getContext(), itemBeans, "粉丝");
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // hasMore comes from the previous response, so once a page has come back empty no
                // further request is sent and the end footer is shown.
                if (!hasMore) {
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
            public void onItemClick(FollowAndFanBean item) {
                // Rows are identified by follow_id. It is used both to open the user detail and as
                // the target of follow and unfollow requests.
                Tools.gotoUserDetail(item.getFollow_id());
            }

            @Override
            public void onFollowClick(FollowAndFanBean item) {
                // A row whose status is "已关注" (followed) or "相互关注" (mutual) is unfollowed. Any
                // other status, including null, sends a follow request, because equals is called
                // on the constant.
                if ("已关注".equals(item.getStatus()) || "相互关注".equals(item.getStatus())) {
                    //已有关注，点击则取消关注
                    cancelFollow(item.getFollow_id());
                } else {
                    follow(item.getFollow_id());
                }
            }
        });
    }

    private void addEmptyView() {
        if (mAdapter.getEmptyView() == null && getContext() != null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.wasu_empty_search_view, null);
            mAdapter.setEmptyView(view);
        }
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Each time scrolling stops with the first row fully visible, a refresh starts on its
            // own and reloads page 1.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && linearLayoutManager != null &&
                    (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0)) {
                //目前第一个Item是完全可见的
                if (mPtrClassicFrame != null) {
                    mPtrClassicFrame.autoRefresh(true);
                }
            }
        }
    };

    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void follow(BaseResp resp, String status, String follow_id) {
            // Status "0" means success. Only then is the first row with the same follow_id given
            // the status string passed back with the result, so the button changes without a
            // reload. A null response or any other status shows the failure toast.
            if (resp != null && "0".equals(resp.getStatus())) {
                for (FollowAndFanBean item: mAdapter.getData()
                     ) {
                    if (item.getFollow_id().equals(follow_id)) {
                        item.setStatus(status);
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
        public void cancelFollow(BaseResp resp, String follow_id) {
            if (resp != null && "0".equals(resp.getStatus())) {
                // A fan stays a fan: the first matching row only goes back to "关注".
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (mAdapter.getData().get(i).getFollow_id().equals(follow_id)) {
                        mAdapter.getData().get(i).setStatus("关注");
                        break;
                    }
                }
                mAdapter.notifyDataSetChanged();
                ToastUtil.toast("取消关注成功");
            } else {
                ToastUtil.toast("取消关注失败");
            }
        }

        @Override
        public void getMyFans(FollowListResp resp) {
            try {
                // A missing or empty list, or a fragment that is no longer attached to an
                // activity, counts as the end of the data. Paging stops, and the footer is removed
                // and added again so it ends up after the latest rows.
                if (resp == null || resp.getFollowAndFanList() == null || resp.getFollowAndFanList().size() <=0 || getActivity() == null) {
                    itemBeans = new ArrayList<>();
                    hasMore = false;
                    mAdapter.loadMoreEnd(true);
                    if (footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                    addFooterView();
                } else {
                    itemBeans = resp.getFollowAndFanList();
                    // A non-empty page may have more after it, so any end footer from an earlier
                    // empty response is removed.
                    hasMore = true;
                    if (footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                }

                // Page 1 replaces the shown rows; later pages append, so an empty later page
                // leaves the rows already shown untouched.
                if (page == 1) {
                    mAdapter.setNewData(itemBeans);
                } else {
                    mAdapter.addData(itemBeans);
                }
                // After the redraw, the context is cast to MyFansActivity and given the total fan
                // count, so this fragment expects to be hosted by that activity. Any exception
                // along the way is handled by the catch block like an empty response.
                mAdapter.notifyDataSetChanged();
                ((MyFansActivity)getContext()).TabChangedFan(resp.getCount());

            }  catch (Exception e) {
                // An exception while applying the response is treated as the end of the data, so
                // paging stops instead of staying in a loading state.
                itemBeans = new ArrayList<>();
                hasMore = false;
                mAdapter.loadMoreEnd(true);
                if (footView != null) {
                    mAdapter.removeFooterView(footView);
                    footView = null;
                }
                addFooterView();

            } finally {
                // Runs on every outcome and closes the load-more spinner and any open refresh
                // header, so the next pull or scroll can start another request.
                addEmptyView();
                mAdapter.loadMoreComplete();
                //刷新完成
                if (mPtrClassicFrame != null && mPtrClassicFrame.isRefreshing()) {
                    mPtrClassicFrame.refreshComplete();
                }
            }

        }
    };

    private void follow(String follow_id) {
        // Follow and unfollow results go straight to apiListener without a page check, since they
        // only change rows that are already shown.
        mApiService.follow(Constants.userInfoBean.getUser_id(), follow_id, apiListener);
    }

    private void cancelFollow(String follow_id) {
        mApiService.cancelFollow(Constants.userInfoBean.getUser_id(), follow_id, apiListener);
    }

    private void getData() {
        // The page number is captured when the request is sent. For example, if a refresh sets the
        // page back to 1 while page 2 is loading, the page 2 response is dropped.
        final int requestPage = page;
        mApiService.getMyFans(Constants.userInfoBean.getUser_id(), page, 20, new IWasuDataListener() {
            @Override
            public void getMyFans(FollowListResp resp) {
                // A response for a page other than the current one is stale and dropped.
                if (requestPage != page) {
                    return;
                }
                apiListener.getMyFans(resp);
            }
        });
    }


    private void addFooterView() {
        if (footView == null) {
            // Inflated against the RecyclerView only for its layout params; the adapter attaches
            // it as a footer, and tapping it scrolls the list back to the first row.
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
}
