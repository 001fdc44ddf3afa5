/*
 * Lists the signed-in user's live courses in a single column with pull-to-refresh and paged
 * loading, and opens a course's live detail when it is tapped. onActivityCreated and the refresh
 * handler reset page to 1 and call getData, and load-more increments page before calling it. Each
 * response passes a page check before apiListener replaces or appends adapter data and updates
 * hasMore. page, hasMore, footView and itemBeans are shared by these callbacks, and initView has
 * to run before the first response so that mAdapter is set.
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
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.components.ptrFrameLayout.CommonPtrFrameLayout;
import com.nornezo.traditional.components.ptrFrameLayout.MyLoadMoreView;
import com.nornezo.traditional.model.bean.CourseBean;
import com.nornezo.traditional.model.resp.MyCourseListResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.ui.adapter.ListCourseOneColumAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ListCourseLiveFragement extends BaseFragment {
    @BindView(R.id.ptr_classic_frame)
    CommonPtrFrameLayout mPtrClassicFrame;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private View rootView;
    private LayoutInflater inflater;
    /**
     * End-of-list footer, null whenever it is not attached to the adapter.
     */
    private View footView;
    private int page = 1;
    private String type;
    private LinearLayoutManager linearLayoutManager;
    private ListCourseOneColumAdapter mAdapter;
    private List<CourseBean> itemBeans = new ArrayList<>();
    /**
     * True after any non-empty response and false after an empty or failed one; it decides whether
     * load-more requests another page.
     */
    private boolean hasMore = false;

    public static ListCourseLiveFragement newInstance() {
        final Bundle args = new Bundle();
        final ListCourseLiveFragement fragment = new ListCourseLiveFragement();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate once and reuse the hierarchy on later calls; ButterKnife rebinds the fields each
        // time.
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
        // Runs after onViewCreated, so mAdapter already exists when the first response comes back.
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
                // A refresh restarts at page 1, so its response replaces the list.
                page = 1;
                getData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list is already scrolled to its top.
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

        // Removing and then adding keeps a single registration if initView runs again on the same
        // view.
        mRecyclerView.removeOnScrollListener(onScrollListener);
        mRecyclerView.addOnScrollListener(onScrollListener);
        linearLayoutManager = new LinearLayoutManager(getContext());

        mRecyclerView.setLayoutManager(linearLayoutManager);

        // When initView runs again, the new adapter starts from the previous adapter's data, so
        // loaded courses stay on screen; on the first run it wraps itemBeans.
        mAdapter = new ListCourseOneColumAdapter(getContext(), mAdapter != null ? mAdapter.getData() : itemBeans, false);

        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After an empty response the footer ends paging; otherwise the next page is
                // requested and appended.
                if (!hasMore) {
                    mAdapter.loadMoreEnd(true);
                    addFooterView();
                } else {
                    page++;
                    getData();
                }
            }
        }, mRecyclerView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter data, and the course's live_id and status are
                // passed to the detail screen.
                CourseBean bean=mAdapter.getData().get(position);
                Tools.gotoLiveDetailSystemPlay(bean.live_id, bean.status);
            }
        });
    }

    private void addEmptyView() {
        // Installed once; the adapter shows it whenever it holds no items.
        if (mAdapter.getEmptyView() == null && getContext() != null) {
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.wasu_empty_search_view, null);
            mAdapter.setEmptyView(emptyView);
        }
    }

    private void addFooterView() {
        // footView doubles as the attached flag; tapping the footer scrolls back to the first
        // course.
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
        // Captures the requested page, so a reply that arrives after page has changed is dropped.
        // Example: a page-3 reply that comes back after a refresh set page to 1.
        final int requestPage = page;
        // Requests 10 courses per page for the signed-in user.
        mApiService.getMyLiveCourse(Constants.userInfoBean.getUser_id(),page, 10, new IWasuDataListener() {
            @Override
            public void getMyLiveCourse(MyCourseListResp resp) {
                // A response for a page other than the current one is stale and dropped.
                if (requestPage != page) {
                    return;
                }
                apiListener.getMyLiveCourse(resp);
            }
        });
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // When scrolling stops with the first row fully visible, an automatic refresh of page
            // 1 starts.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (linearLayoutManager != null) {
                    if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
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
        public void getMyLiveCourse(MyCourseListResp resp) {
            try {
                // Any non-empty list, even one shorter than 10, sets hasMore, so paging ends only
                // when a later request returns nothing. A detached fragment takes the empty path.
                if (resp != null && resp.getMyCourseList() != null && resp.getMyCourseList().size() > 0 && getActivity() != null) {
                    itemBeans = resp.getMyCourseList();
                    hasMore = true;
                    // A footer left from an earlier end-of-list is removed, because more rows may
                    // follow.
                    if (footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                } else {
                    // Empty result: end load-more, then remove and re-add the footer so it sits
                    // after the last row.
                    itemBeans = new ArrayList<>();
                    hasMore = false;
                    mAdapter.loadMoreEnd(true);
                    if (footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                    addFooterView();
                }

                // Page 1 replaces the data and later pages append. Example: 10 courses and then 4
                // on page 2 give 14 rows, and if page 3 returns none the footer is shown.
                if (page == 1) {
                    mAdapter.setNewData(itemBeans);
                } else {
                    mAdapter.addData(itemBeans);
                }
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                // An exception while applying the response is treated as the end of the list.
                itemBeans = new ArrayList<>();
                hasMore = false;
                mAdapter.loadMoreEnd(true);
                if (footView != null) {
                    mAdapter.removeFooterView(footView);
                    footView = null;
                }
                addFooterView();
            } finally {
                // Always runs: the empty view is installed once, the load-more state is cleared,
                // and the refresh header is closed if it is showing.
                addEmptyView();
                mAdapter.loadMoreComplete();
                if (mPtrClassicFrame != null) {
                    if (mPtrClassicFrame.isRefreshing()) {
                        mPtrClassicFrame.refreshComplete();
                    }
                }
            }
        }
    };
}
