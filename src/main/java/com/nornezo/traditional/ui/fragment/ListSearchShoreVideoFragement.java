/*
 * Shows short-video search results for one keyword and type in a two-column grid, fetched ten
 * items per page, with pull-to-refresh and load-more on scroll. getData sends the current page's
 * request, and its listener drops replies for a page that is no longer current before apiListener
 * parses the JSON and replaces or appends the adapter data. page, hasMore, itemBeans and footView
 * carry the paging state across the refresh handler, the load-more listener and the response
 * handler. Unlike the long-video list, initView runs on every view creation and builds a fresh
 * adapter over the existing data, so the cached RecyclerView is set up without duplicate listeners
 * or decorations.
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
import com.nornezo.traditional.model.bean.ShortVideoBean;
import com.nornezo.traditional.model.resp.ShortVideoListResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.ui.activity.SearchActivity;
import com.nornezo.traditional.ui.adapter.ListShoreVideoTwoColumAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ListSearchShoreVideoFragement extends BaseFragment {
    /**
     * The inflated layout is cached, so a rebuilt view reuses the same RecyclerView, along with
     * its decorations and scroll listeners.
     */
    private View rootView;
    /**
     * Non-null only while the footer is attached to the current adapter, and initView clears it
     * when it swaps adapters.
     */
    private View footView;
    private String type;
    private String keyWord;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ptr_classic_frame)
    CommonPtrFrameLayout mPtrClassicFrame;

    private LayoutInflater inflater;
    private GridLayoutManager gridLayoutManager;
    /**
     * The 1-based page last requested. A refresh sets it back to 1 and each load-more raises it by
     * one.
     */
    private int page = 1;
    private ListShoreVideoTwoColumAdapter mAdapter;
    private List<ShortVideoBean> itemBeans = new ArrayList<>();
    /**
     * Becomes true on any non-empty page and false on an empty or failed reply, so paging ends
     * only after a page with no items.
     */
    private boolean hasMore = false;

    public static ListSearchShoreVideoFragement newInstance(String type){
        Bundle bundle=new Bundle();
        bundle.putString("type",type);
        ListSearchShoreVideoFragement fragement=new ListSearchShoreVideoFragement();
        fragement.setArguments(bundle);
        return fragement;
    }

    /**
     * With no keyWord argument, getData falls back to the hosting SearchActivity's keyword.
     */
    public static ListSearchShoreVideoFragement newInstance(String type,String keyWord){
        Bundle bundle=new Bundle();
        bundle.putString("type",type);
        bundle.putString("keyWord",keyWord);
        ListSearchShoreVideoFragement fragement=new ListSearchShoreVideoFragement();
        fragement.setArguments(bundle);
        return fragement;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        if (null == rootView){
            rootView = layoutInflater.inflate(R.layout.ptr_recyclerview, viewGroup, false);
        }
        // Rebinding on every call keeps the @BindView fields pointing at the view being returned,
        // even when rootView is cached.
        ButterKnife.bind(this, rootView);
        inflater = layoutInflater;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs unconditionally here, and its duplicate checks make repeated calls on the
        // cached RecyclerView harmless.
        initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        if (getArguments() != null && getArguments().containsKey("type")) {
            type = getArguments().getString("type");
        }
        if (getArguments() != null && getArguments().containsKey("keyWord")) {
            keyWord = getArguments().getString("keyWord");
        }
        // Only an untouched fragment fetches here, and one that has loaded later pages does not
        // start over on recreation.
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
                // A pull counts as a refresh only when the RecyclerView cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView != null ? mRecyclerView : content, header);
            }
        });
        mPtrClassicFrame.setResistance(1.7f);
        mPtrClassicFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrame.setDurationToClose(200);
        mPtrClassicFrame.setDurationToCloseHeader(1000);
        mPtrClassicFrame.disableWhenHorizontalMove(true);
        // With this false, the refresh starts on release once the pull passes 1.2 header heights.
        mPtrClassicFrame.setPullToRefresh(false);
        // keep header view while refreshing
        mPtrClassicFrame.setKeepHeaderWhenRefresh(true);
        // The cached RecyclerView keeps its decorations between calls, so the spacing decoration
        // for two columns, 3dp converted to pixels, is added only the first time.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            Tools.setRecyclerViewDecoration(mRecyclerView,2, DeviceUtil.dp2px(getContext(),3.0f));
        }
        // Removing before adding keeps exactly one copy of the listener, since initView can run
        // many times on the same RecyclerView.
        mRecyclerView.removeOnScrollListener(onScrollListener);
        mRecyclerView.addOnScrollListener(onScrollListener);
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // The old footer belongs to the old adapter, so it is dropped here and, if one was shown,
        // a new one is attached to the new adapter.
        boolean hadFoot = footView != null;
        footView = null;
        // The first adapter wraps itemBeans, and later ones take the previous adapter's
        // accumulated data so loaded pages survive the rebuild.
        mAdapter=new ListShoreVideoTwoColumAdapter(getContext(),mAdapter == null ? itemBeans : mAdapter.getData());
        mRecyclerView.setAdapter(mAdapter);
        if (hadFoot) {
            addFooterView();
        }
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With hasMore false, it shows the footer and stops load-more instead of asking
                // for another page.
                if (!hasMore){
                    mAdapter.loadMoreEnd(true);
                    addFooterView();
                }else {
                    // For example, moving from page 1 to page 2 makes apiListener append rather
                    // than replace.
                    page = page + 1;
                    getData();
                }
            }
        },mRecyclerView);
        mAdapter.setIUserVideoListListener(new IUserVideoListListener() {
            @Override
            public void onItemClick(Object o) {
                // Items are ShortVideoBean, and the click opens the short-video detail for the
                // item's id.
                Tools.gotoShortVideoDetail(((ShortVideoBean) o).getVideo_id());
            }

            @Override
            public void onDeleClick(Object o) {

            }
        });
    }

    /**
     * The empty view is added once per adapter, so it is created again after initView installs a
     * new adapter.
     */
    private void addEmptyView(){
        if (mAdapter.getEmptyView()==null && getContext()!=null){
            View view = LayoutInflater.from(getContext()).inflate(R.layout.wasu_empty_search_view, null);
            mAdapter.setEmptyView(view);
        }
    }

    private void addFooterView(){
        if (footView==null){
            footView = inflater.inflate(R.layout.wasu_item_foot, mRecyclerView, false);
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the footer scrolls smoothly back to the first item.
                    mRecyclerView.smoothScrollToPosition(0);
                }
            });
            mAdapter.addFooterView(footView);
        }
    }

    private void getData(){
        // The page at send time. If a refresh resets page to 1 while a page-2 request is pending,
        // the page-2 reply sees 2 ≠ 1 and is ignored.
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
        // The fallback casts the host to SearchActivity, and the keyword found is kept so later
        // pages search the same text.
        keyWord = TextUtils.isEmpty(keyWord)?((SearchActivity) getActivity()).getKeyWord():keyWord;
        mApiService.getSearchResult(keyWord,type,page,10,listener);
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // When scrolling settles with item 0 fully visible, a refresh starts and page returns
            // to 1.
            if (newState==RecyclerView.SCROLL_STATE_IDLE && gridLayoutManager!=null &&
                    gridLayoutManager.findFirstCompletelyVisibleItemPosition()==0 &&
                    mPtrClassicFrame!=null){
                mPtrClassicFrame.autoRefresh(true);
            }
        }
    };

    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void getSearchResult(ResponseBody body) {
            try {
                JSONObject obj = new JSONObject(body.string());
                ShortVideoListResp shortVideoResp = new ShortVideoListResp(obj);
                // A page counts as data only if it is non-empty and the fragment still has an
                // activity, and otherwise paging ends.
                if (shortVideoResp.getShortVideoList() != null && shortVideoResp.getShortVideoList().size() > 0 &&
                        getActivity()!=null) {
                    // This holds just the current page, while the adapter's own list keeps
                    // everything loaded so far.
                    itemBeans = shortVideoResp.getShortVideoList();
                    hasMore = true;
                    if (footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                }else {
                    // The empty list still reaches setNewData or addData below, so an empty first
                    // page clears the grid and the empty view can appear.
                    itemBeans = new ArrayList<>();
                    hasMore = false;
                    mAdapter.loadMoreEnd(true);
                    if (footView!=null){
                        mAdapter.removeFooterView(footView);
                        footView=null;
                    }
                    addFooterView();
                }
                // Page 1 replaces the adapter's data, and any later page is appended after what is
                // already shown.
                if (page == 1) {
                    mAdapter.setNewData(itemBeans);
                } else {
                    mAdapter.addData(itemBeans);
                }
                mAdapter.notifyDataSetChanged();
            }catch (Exception e){
                // A failed read or parse stops further paging and shows the footer, leaving items
                // already shown in place.
                itemBeans = new ArrayList<>();
                hasMore = false;
                mAdapter.loadMoreEnd(true);
                if (footView!=null){
                    mAdapter.removeFooterView(footView);
                    footView=null;
                }
                addFooterView();
                mAdapter.notifyDataSetChanged();
            }finally {
                // This runs after every reply, whether it succeeded or not, so the load-more
                // indicator and any active refresh header are always closed.
                addEmptyView();
                mAdapter.loadMoreComplete();
                if (mPtrClassicFrame!=null && mPtrClassicFrame.isRefreshing()){
                    mPtrClassicFrame.refreshComplete();
                }
            }
        }
    };

}
