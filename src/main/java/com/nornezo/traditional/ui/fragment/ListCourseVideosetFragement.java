/*
 * Shows the user's course video sets in a paged, pull-to-refresh list, and tapping a row opens
 * that course's detail. getData asks the API service for the current page of ten items and passes
 * each response that is still current to apiListener. apiListener replaces the list on page 1 and
 * appends to it on later pages. The page counter, the hasMore flag and the footer view are shared
 * state: a refresh resets the page to 1, load-more raises it, and each response decides whether
 * paging goes on and whether the end-of-list footer shows.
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

public class ListCourseVideosetFragement extends BaseFragment {

    private String type;
    /**
     * One-based number of the page to request next. It is set back to 1 on view creation and on
     * every refresh, and raised by one for each load-more request.
     */
    private int page = 1;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ptr_classic_frame)
    CommonPtrFrameLayout mPtrClassicFrame;

    private LinearLayoutManager linearLayoutManager;
    private ListCourseOneColumAdapter mAdapter;
    /**
     * Kept when the view is recreated, so the layout is inflated only once and later onCreateView
     * calls return the same view tree.
     */
    private View rootView;
    /**
     * End-of-list footer. A null value means none is attached, and addFooterView relies on that so
     * it never adds the footer twice.
     */
    private View footView;
    private LayoutInflater inflater;

    private List<CourseBean> itemBeans = new ArrayList<>();
    /**
     * Set to true whenever a page comes back non-empty, so paging stops only when a request
     * returns no items. With 23 courses, pages 1 to 3 load and the empty page 4 ends the list.
     */
    private boolean hasMore = false;

    public ListCourseVideosetFragement() {
    }

    public static ListCourseVideosetFragement newInstance() {
        Bundle args = new Bundle();
        ListCourseVideosetFragement fragment = new ListCourseVideosetFragement();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(rootView == null){
            rootView = inflater.inflate(R.layout.ptr_recyclerview, container, false);
        }
        // Binding runs on every call, including when rootView is reused, so the bound fields
        // always point at the current view tree.
        ButterKnife.bind(this,rootView);
        this.inflater = inflater;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paging state is reset before initView builds a new adapter around the fresh list, so a
        // recreated view starts again at page 1 with no footer.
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

    @Override
    public void onResume() {
        super.onResume();

    }

    private void initView() {
        mPtrClassicFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always starts again from the first page, so its response replaces the
                // rows instead of being appended to them.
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

        // Removing the listener first keeps it registered only once when initView runs again on
        // the same retained RecyclerView.
        mRecyclerView.removeOnScrollListener(onScrollListener);
        mRecyclerView.addOnScrollListener(onScrollListener);

        linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new ListCourseOneColumAdapter(getContext(), itemBeans, true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // hasMore reflects the previous response, so no request is sent after a page has
                // come back empty; the end footer is shown instead.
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
                // The row is read from the adapter's data, which holds every loaded page, not from
                // itemBeans, which holds only the latest response.
                CourseBean item = mAdapter.getData().get(position);
                Tools.gotoCourseDetail(item.getVideoset_id());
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

    private void addFooterView() {
        if (footView == null) {
            // Inflated against the RecyclerView only for its layout params; the adapter attaches
            // it as a footer, and tapping it scrolls back to the top.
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

    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void getMyVideosetCourse(MyCourseListResp resp) {
            try {
                // A missing or empty list, or a fragment that is no longer attached to an
                // activity, counts as the end of the data. Paging stops, and the footer is removed
                // and added again so it ends up after the latest rows.
                if (resp == null || resp.getMyCourseList() == null || resp.getMyCourseList().size() <=0 || getActivity() == null) {
                    itemBeans = new ArrayList<>();
                    hasMore = false;
                    mAdapter.loadMoreEnd(true);
                    if (footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                    addFooterView();
                } else {
                    itemBeans = resp.getMyCourseList();
                    // A non-empty page may be followed by more, so any end footer left from an
                    // earlier empty response is taken off.
                    hasMore = true;
                    if (footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                }

                // Page 1 replaces everything shown; later pages append, so an empty later page
                // leaves the rows already shown in place.
                if (page == 1) {
                    mAdapter.setNewData(itemBeans);
                } else {
                    mAdapter.addData(itemBeans);
                }
                mAdapter.notifyDataSetChanged();

            }  catch (Exception e) {
                // An exception while applying the response is handled like an empty result, so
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

    private void getData() {
        // The page number is captured when the request is sent. For example, if a refresh sets the
        // page back to 1 while page 3 is loading, the page 3 response is ignored.
        final int requestPage = page;
        mApiService.getMyVideosetCourse(Constants.userInfoBean.getUser_id(), page, 10, new IWasuDataListener() {
            @Override
            public void getMyVideosetCourse(MyCourseListResp resp) {
                // A response for a page other than the current one is stale and dropped.
                if (requestPage != page) {
                    return;
                }
                apiListener.getMyVideosetCourse(resp);
            }
        });
    }


}
