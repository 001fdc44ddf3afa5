/*
 * Shows search results of one kind for the keyword held by the hosting SearchActivity, in a single
 * list with an empty view. Results load once when the activity is created, and again on each
 * refresh, started by a pull or by a scroll that stops at the top. Each response arrives as a raw
 * body and is parsed into SearchAllListResp, which on success replaces the shown data. The finally
 * block then closes the loading and refresh states.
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

import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseFragment;
import com.nornezo.traditional.components.ptrFrameLayout.CommonPtrFrameLayout;
import com.nornezo.traditional.model.bean.SearchAllBean;
import com.nornezo.traditional.model.resp.SearchAllListResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.ui.activity.SearchActivity;
import com.nornezo.traditional.ui.adapter.ListSearchAllAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 搜索全部
 */

public class ListSearchAllFragement extends BaseFragment {

    @BindView(R.id.ptr_classic_frame)
    CommonPtrFrameLayout mPtrClassicFrame;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Created in initView on searchAllBeans; later results reach it through setNewData.
     */
    private ListSearchAllAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;

    private View footView;
    /**
     * Kept when the view is re-created, so the same hierarchy and bound views are reused.
     */
    private View rootView;
    private LayoutInflater inflater;

    /**
     * Sent with each request at 10 results per page; refresh resets it to 1 and nothing here
     * raises it.
     */
    private int page = 1;
    private List<SearchAllBean> searchAllBeans = new ArrayList<>();

    private boolean hasMore = false;

    public static ListSearchAllFragement newInstance() {
        return new ListSearchAllFragement();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(null == rootView) {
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
        // Loads only once the activity exists, since getData reads the keyword from it; onResume
        // does not reload.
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
                // Resetting to page 1 and requesting again is the only way new results reach the
                // list after the first load.
                page = 1;
                getData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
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

        // Removing before adding keeps one listener when initView runs again on the reused view.
        mRecyclerView.removeOnScrollListener(onScrollListener);
        mRecyclerView.addOnScrollListener(onScrollListener);

        linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new ListSearchAllAdapter(getContext(), searchAllBeans);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 添加没有数据的空页
     */
    private void addEmptyView() {
        // Added once, while a context exists; the adapter shows it when the results are empty.
        if (mAdapter.getEmptyView() == null && getContext() != null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.wasu_empty_search_view, null);
            mAdapter.setEmptyView(view);
        }
    }

    /**
     * 添加到达末尾时，最后一个Item的View
     */
    private void addFooterView() {
        // The null check keeps at most one footer; a tap on it scrolls back to the top.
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
        // The host activity must be a SearchActivity, or this cast fails.
        String keyWord = ((SearchActivity)getActivity()).getKeyWord();
        mApiService.getSearchResult(keyWord, "7", page, 10, apiListener);
    }

    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void getSearchResult(ResponseBody responseBody) {
            try {
                // The body is read as a string once; a read, JSON or parse failure goes to the
                // catch block.
                JSONObject jsonObject = new JSONObject(responseBody.string());
                SearchAllListResp resp = new SearchAllListResp (jsonObject);
                searchAllBeans = resp.getSearchAllList();
                // A successful parse replaces the shown data, whatever the page.
                mAdapter.setNewData(searchAllBeans);
            } catch (Exception e) {
                searchAllBeans = new ArrayList<>();
                mAdapter.loadMoreEnd(true);
                mAdapter.notifyDataSetChanged();
            } finally {
                // Runs whether the parse worked or not, so loading and any running refresh header
                // end.
                addEmptyView();
                mAdapter.loadMoreComplete();
                if (mPtrClassicFrame != null && mPtrClassicFrame.isRefreshing()) {
                    mPtrClassicFrame.refreshComplete();
                }
            }
        }
    };

    /**
     * A scroll that stops with the first item fully visible starts a refresh, which runs the
     * search again for page 1.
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
