/*
 * Shows live-stream search results in a two-column grid with pull-to-refresh and load-more,
 * requesting ten items per page for the stored type and keyword. getData sends the request and
 * passes a reply for the current page to apiListener. apiListener then replaces or extends the
 * adapter's data and sets hasMore and the end-of-list footer. initView resets page and footView
 * itself and builds each new adapter over the previous adapter's data, so a recreated view keeps
 * the results already loaded. The refresh, scroll and load-more listeners share the page, hasMore
 * and footView fields with the reply handler.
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
import com.nornezo.traditional.common.DeviceUtil;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.components.ptrFrameLayout.CommonPtrFrameLayout;
import com.nornezo.traditional.components.ptrFrameLayout.MyLoadMoreView;
import com.nornezo.traditional.interfaces.IUserVideoListListener;
import com.nornezo.traditional.model.bean.LiveBean;
import com.nornezo.traditional.model.resp.LiveListResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.ui.activity.SearchActivity;
import com.nornezo.traditional.ui.adapter.ListLiveTwoColumAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 搜索 类型列表 直播列表
 */
public class ListSearchLiveTradFragement extends BaseFragment {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.ptr_classic_frame)
    CommonPtrFrameLayout mPtrClassicFrame;
    /**
     * Held so a recreated view reuses the same layout rather than inflating it again.
     */
    private View rootView;
    /**
     * Stored for addFooterView, which inflates the footer with the list as its parent.
     */
    private LayoutInflater inflater;


    private ListLiveTwoColumAdapter mAdapter;
    private String type;
    private String keyWord;
    private GridLayoutManager gridLayoutManager;
    /**
     * Footer added at the end of results, or null; initView clears it because the adapter it was
     * attached to is replaced.
     */
    private View footView;
    /**
     * 1-based page sent with each request; page 1 replaces the grid's data, and higher pages
     * append to it.
     */
    private int page = 1;

    private List<LiveBean> itemBeans = new ArrayList<>();
    /**
     * True after any non-empty page and false after an empty or failed one, so one extra request
     * is made past a full last page: twenty results end only when page 3 returns empty.
     */
    private boolean hasMore = false;

    public static ListSearchLiveTradFragement newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        ListSearchLiveTradFragement fragment = new ListSearchLiveTradFragement();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passing a keyword fixes the search term; without one, getData takes it from the hosting
     * SearchActivity.
     */
    public static ListSearchLiveTradFragement newInstance(String type, String keyWord) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("keyWord", keyWord);
        ListSearchLiveTradFragement fragment = new ListSearchLiveTradFragement();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // A retained root view is returned again, with ButterKnife rebinding the fields to it.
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
        if (getArguments() != null && getArguments().containsKey("type")) {
            type = getArguments().getString("type");
        }
        if (getArguments() != null && getArguments().containsKey("keyWord")) {
            keyWord = getArguments().getString("keyWord");
        }
        // The first request runs after initView, called from onViewCreated, has set page to 1 and
        // built the adapter.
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
                // A refresh goes back to page 1, so its reply replaces the grid.
                page = 1;
                getData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View scrollableView, View footerView) {
                // Pull-down is checked against the list's own scroll position, or against the
                // library's view if the field is unbound.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView != null ? mRecyclerView : scrollableView, footerView);
            }
        });
        mPtrClassicFrame.setResistance(1.7f);
        mPtrClassicFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrame.setDurationToClose(200);
        mPtrClassicFrame.setDurationToCloseHeader(1000);
        mPtrClassicFrame.disableWhenHorizontalMove(true);
        //松手后才刷新
        mPtrClassicFrame.setPullToRefresh(false);
        //刷新时保持头部
        mPtrClassicFrame.setKeepHeaderWhenRefresh(true);
        // The root view may be reused, so the spacing decoration is added only when none exists,
        // which keeps repeated setups from stacking spacing; the 3dp gap is converted to pixels.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            Tools.setRecyclerViewDecoration(mRecyclerView, 2, DeviceUtil.dp2px(getContext(), 3.0f));
        }
        mRecyclerView.removeOnScrollListener(onScrollListener);
        mRecyclerView.addOnScrollListener(onScrollListener);

        // Two spans per row, matching the two-column adapter.
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        page = 1;
        footView = null;
        // On a rebuilt view, the new adapter takes the old adapter's list so loaded results stay
        // visible; on first setup it starts from itemBeans.
        mAdapter = new ListLiveTwoColumAdapter(getContext(), mAdapter != null ? mAdapter.getData() : itemBeans);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Once paging has ended, the loader is closed and the footer shown; otherwise page
                // is advanced before requesting, and it is not rolled back if the request fails.
                if (!hasMore) {
                    mAdapter.loadMoreEnd(true);
                    addFooterView();
                } else {
                    page++;
                    getData();
                }
            }
        }, mRecyclerView);

        mAdapter.setIUserVideoListListener(new IUserVideoListListener() {
            @Override
            public void onItemClick(Object videoBean) {
                // Items are LiveBean objects; their live id and status open live playback.
                LiveBean videoBean2 = (LiveBean) videoBean;
                Tools.gotoLiveDetailSystemPlay(videoBean2.getLive_id(), videoBean2.getStatus());
            }

            @Override
            public void onDeleClick(Object videoBean) {

            }
        });
    }

    private void addEmptyView() {
        // Added once, and only while attached to a context; the adapter displays it whenever the
        // data is empty.
        if (mAdapter.getEmptyView() == null && getContext() != null) {
            View empty = LayoutInflater.from(getContext()).inflate(R.layout.wasu_empty_search_view, null);
            mAdapter.setEmptyView(empty);
        }
    }

    private void addFooterView() {
        // Only one footer at a time; tapping it scrolls smoothly back to the top.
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
        // Captured at send time: if load-more moved page from 1 to 2 and a refresh then set it
        // back to 1, a reply for request page 2 no longer matches and is discarded.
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
        // A missing keyword is taken from the hosting activity, which must be a SearchActivity,
        // and kept for later pages; each request asks for ten items.
        if (TextUtils.isEmpty(keyWord)) {
            keyWord = ((SearchActivity) getActivity()).getKeyWord();
            mApiService.getSearchResult(keyWord, type, page, 10, listener);
        } else {
            mApiService.getSearchResult(keyWord, type, page, 10, listener);
        }
    }

    /**
     * When the grid comes to rest (state 0 is idle) with its first item fully visible, a refresh
     * is triggered automatically.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == 0
                    && (gridLayoutManager != null && gridLayoutManager.findFirstCompletelyVisibleItemPosition() == 0)) {
                if (mPtrClassicFrame != null) {
                    mPtrClassicFrame.autoRefresh(true);
                }
            }

        }
    };

    IWasuDataListener apiListener = new IWasuDataListener() {


        @Override
        public void getSearchResult(ResponseBody responseBody) {
            try {
                JSONObject jsonObjec = new JSONObject(responseBody.string());
                LiveListResp liveListResp = new LiveListResp(jsonObjec);
                // No items, no list, or no activity ends paging: hasMore becomes false, the footer
                // is rebuilt, and an empty itemBeans clears page 1 or adds nothing to later pages.
                if (responseBody == null || liveListResp.getLiveList() == null || liveListResp.getLiveList().size() <= 0 || getActivity() == null) {
                    itemBeans = new ArrayList<LiveBean>();
                    hasMore = false;
                    mAdapter.loadMoreEnd(true);
                    if (footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                    addFooterView();
                } else {
                    itemBeans = liveListResp.getLiveList();
                    hasMore = true;
                    // Fresh items remove the footer so it reappears only after the last page.
                    if (footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                }
                // page equals the request's page here, which the stale check in getData ensures.
                if (page == 1) {
                    mAdapter.setNewData(itemBeans);
                } else {
                    mAdapter.addData(itemBeans);
                }
                mAdapter.notifyDataSetChanged();

            } catch (Exception e) {
                // Any exception while reading or parsing the body ends paging like an empty reply,
                // without touching the items already shown.
                itemBeans = new ArrayList<LiveBean>();
                hasMore = false;
                mAdapter.loadMoreEnd(true);
                if (footView != null) {
                    mAdapter.removeFooterView(footView);
                    footView = null;
                }
                addFooterView();
                mAdapter.notifyDataSetChanged();
            } finally {

                // Runs after success and failure alike, so the load-more indicator stops and an
                // active refresh header closes.
                addEmptyView();
                mAdapter.loadMoreComplete();

                if (mPtrClassicFrame != null && mPtrClassicFrame.isRefreshing()) {
                    mPtrClassicFrame.refreshComplete();
                }
            }

        }


    };

}
