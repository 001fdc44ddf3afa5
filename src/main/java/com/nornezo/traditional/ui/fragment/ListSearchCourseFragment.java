/*
 * Shows course search results in a two-column grid, page by page, with pull-to-refresh and
 * load-more. onActivityCreated reads type and keyWord and requests page 1. Pulling down, or the
 * scroll settling on the first row, resets page to 1, and load-more moves it forward by one.
 * getData passes each response to apiListener only if page is unchanged, and apiListener replaces
 * or appends rows and switches hasMore and a tap-to-top footer. Each time the view is created,
 * initView rebuilds the adapter around the rows already loaded.
 */
package com.nornezo.traditional.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.nornezo.traditional.model.bean.CourseBean;
import com.nornezo.traditional.model.resp.CourseListResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.ui.activity.SearchActivity;
import com.nornezo.traditional.ui.adapter.ListCourseTwoColumAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 搜索课程
 */
public class ListSearchCourseFragment extends BaseFragment {

    /**
     * Filled by ButterKnife in onCreateView and null before that, which is why the listeners check
     * it.
     */
    @BindView(R.id.ptr_classic_frame)
    CommonPtrFrameLayout mPtrClassicFrame;//下拉刷新－上拉加载
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Inflated once and returned again whenever the view is recreated.
     */
    private View rootView;
    private GridLayoutManager gridLayoutManager;//两列网格

    private ListCourseTwoColumAdapter mAdapter;//课程列表adapter

    /**
     * Starts at 1. Pull-to-refresh sets it back to 1 and load-more increments it; apiListener
     * replaces the rows on page 1 and appends them on any other page.
     */
    private int page = 1;//加载课程列表的页码
    private List<CourseBean> itemBeans = new ArrayList<>();//服务器返回的当前页码的列表数据
    private LayoutInflater inflater;
    /**
     * Set to true by any non-empty page, so a short final page still leads to one more request.
     * Only an empty page or a failure sets it to false.
     */
    private boolean hasMore = false;//还有更多
    /**
     * Non-null only while the footer is attached to the current adapter.
     */
    private View footView;
    private String type;
    private String keyWord;

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Only the idle state is handled. When scrolling stops with grid item 0 fully visible,
            // autoRefresh reloads page 1.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (gridLayoutManager != null) {
                        if (gridLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                            if (mPtrClassicFrame != null) {
                                mPtrClassicFrame.autoRefresh(true);
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * With no keyWord argument, getData takes the keyword from the hosting SearchActivity.
     */
    public static ListSearchCourseFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        ListSearchCourseFragment fragment = new ListSearchCourseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ListSearchCourseFragment newInstance(String type, String keyWord) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("keyWord", keyWord);
        ListSearchCourseFragment fragment = new ListSearchCourseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.ptr_recyclerview, container, false);
        }


        ButterKnife.bind(this, rootView);
        this.inflater = inflater;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time the view is created, unlike a setup guarded by a null check, so the new
        // view gets a fresh adapter and new listeners.
        initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(null != getArguments() && getArguments().containsKey("type")){
            type = getArguments().getString("type");
        }

        if(null != getArguments() && getArguments().containsKey("keyWord")){
            keyWord = getArguments().getString("keyWord");
        }
        // Requests data only while page is still 1, so returning after load-more has moved page
        // forward does not request page 1 again.
        if (page == 1) {
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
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
        // Removing the listener first keeps it registered only once on the reused RecyclerView,
        // even though initView runs repeatedly.
        mRecyclerView.removeOnScrollListener(onScrollListener);
        mRecyclerView.addOnScrollListener(onScrollListener);
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // The footer belonged to the previous adapter, so it is dropped here and addFooterView can
        // attach a new one.
        footView = null;
        // The new adapter takes the previous adapter's rows when there is one, so a recreated view
        // still shows every page loaded so far.
        mAdapter = new ListCourseTwoColumAdapter(getContext(), mAdapter != null ? mAdapter.getData() : itemBeans);
        mRecyclerView.setAdapter(mAdapter);


        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With no more pages, this ends load-more and shows the footer. Otherwise page
                // goes from 2 to 3 and a request is sent.
                if(!hasMore){
                    mAdapter.loadMoreEnd(true);
                    addFooterView();
                }else {
                    page++;
                    getData();
                }
            }
        }, mRecyclerView);

        mAdapter.setIUserVideoListListener(new IUserVideoListListener() {
            @Override
            public void onItemClick(Object object) {
                // The clicked object is cast to CourseBean to read its videoset id. The delete
                // callback does nothing.
                Tools.gotoCourseDetail(((CourseBean)object).getVideoset_id());
            }

            @Override
            public void onDeleClick(Object object) {

            }
        });

    }

    private void addEmptyView(){
        // Added at most once, and skipped if the fragment has no context.
        if(mAdapter.getEmptyView() == null && getContext() != null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.wasu_empty_search_view, null);
            mAdapter.setEmptyView(view);
        }
    }

    private void addFooterView(){
        // Created only while absent, so the footer is never attached twice. Tapping it scrolls the
        // grid back to the top.
        if(footView == null){
            //页脚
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


    /**
     * 获取课程列表
     */
    private void getData(){
        // The page is captured when the request is sent. A refresh that sets page to 1 before the
        // page-2 response arrives makes 2 != 1, so that response is ignored.
        final int requestPage = page;
        IWasuDataListener listener = new IWasuDataListener() {
            @Override
            public void getSearchResult(ResponseBody resp) {
                // A response for a page other than the current one is stale and dropped.
                if (requestPage != page) {
                    return;
                }
                apiListener.getSearchResult(resp);
            }
        };
        // An empty keyWord is filled from the hosting activity and kept for later pages. Both
        // branches then send the same 10-item request.
        if(TextUtils.isEmpty(keyWord)) {
            keyWord = ((SearchActivity)getActivity()).getKeyWord();
            mApiService.getSearchResult(keyWord, type, page, 10, listener);
        }else{
            mApiService.getSearchResult(keyWord, type, page, 10, listener);
        }
    }

    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void getSearchResult(ResponseBody responseBody) {
            try {
                // The body is read once here. Invalid JSON throws, and the catch block handles it.
                JSONObject js = new JSONObject(responseBody.string());
                CourseListResp resp = new CourseListResp(js);
                // Any non-empty course list counts as data. An empty or missing list, or a
                // detached activity, ends loading and shows the footer.
                if (responseBody != null && resp.getCourseList() != null && resp.getCourseList().size() > 0 && getActivity() != null) {
                    itemBeans = resp.getCourseList();
                    hasMore = true;
                    if (footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                } else {
                    itemBeans = new ArrayList<>();
                    hasMore = false;
                    mAdapter.loadMoreEnd(true);
                    if(footView != null){
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                    addFooterView();
                }
                if (page == 1) {
                    mAdapter.setNewData(itemBeans);
                } else {
                    mAdapter.addData(itemBeans);
                }
                mAdapter.notifyDataSetChanged();

            } catch (Exception e) {
                itemBeans = new ArrayList<>();
                hasMore = false;
                mAdapter.loadMoreEnd(true);
                if(footView != null){
                    mAdapter.removeFooterView(footView);
                    footView = null;
                }
                addFooterView();
                mAdapter.notifyDataSetChanged();
            } finally {
                // Runs on both paths, so the empty view is in place and the spinner and refresh
                // header always close.
                addEmptyView();
                mAdapter.loadMoreComplete();
                if (mPtrClassicFrame != null && mPtrClassicFrame.isRefreshing()) {
                    mPtrClassicFrame.refreshComplete();
                }
            }
        }
    };

}
