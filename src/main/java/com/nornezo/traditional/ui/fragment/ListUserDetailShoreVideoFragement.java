/*
 * Lists the short videos a user has published in a three-column grid, loading 15 per request with
 * pull-to-refresh and load-more. Layout creation in onCreateView, wiring in initView from
 * onViewCreated, then the first page-1 request from onActivityCreated must happen in that order,
 * because replies use the adapter. getData tags each request with its page and forwards only
 * current replies to apiListener. apiListener either replaces the list (page 1) or appends (later
 * pages), and flips hasMore. An empty or failed page ends loading, shows a footer that scrolls
 * back to the top, and leaves the empty view to the adapter.
 */
package com.nornezo.traditional.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.nornezo.traditional.ui.adapter.ListShoreVideoThreeColumAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ListUserDetailShoreVideoFragement extends BaseFragment
{
    @BindView(R.id.ptr_classic_frame)
    CommonPtrFrameLayout mPtrClassicFrame;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private String user_id;

    /**
     * Current one-based page. onRefreshBegin and onActivityCreated reset it to 1, load-more
     * increments it, and getData checks replies against it.
     */
    private int page = 1;
    private LayoutInflater inflater;
    /**
     * Points at the most recent page's items after each reply. The adapter keeps its own
     * accumulated data through setNewData and addData.
     */
    private List<ShortVideoBean> itemBeans = new ArrayList<ShortVideoBean>();;
    /**
     * Stays true while pages keep coming back non-empty, so a short last page still triggers one
     * more request, which returns empty and stops loading.
     */
    private boolean hasMore = false;
    private GridLayoutManager gridLayoutManager;
    private ListShoreVideoThreeColumAdapter mAdapter;
    /**
     * Cached root; a second onCreateView returns it without inflating.
     */
    private View rootView;

    /**
     * Puts user_id into the arguments, which onActivityCreated copies into the field before the
     * first request.
     */
    public static ListUserDetailShoreVideoFragement newInstance(String user_id)
    {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", user_id);
        ListUserDetailShoreVideoFragement fragment = new ListUserDetailShoreVideoFragement();
        fragment.setArguments(bundle);
        return fragment;
    }

    public ListUserDetailShoreVideoFragement()
    {}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        if (rootView == null)
        {
            // 引入窗口配置文件
            rootView = inflater.inflate(R.layout.ptr_recyclerview, container, false);
        }
        // Re-binding on each call keeps the view fields tied to the root being returned.
        ButterKnife.bind(this, rootView);
        // addFooterView depends on this inflater, so footers need onCreateView to have run.
        this.inflater = inflater;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("user_id"))
        {
            user_id = getArguments().getString("user_id");
        }
        // Page 1 makes the first reply go through setNewData rather than addData.
        page = 1;
        getData();
    }

    private void initView()
    {
        mPtrClassicFrame.setPtrHandler(new PtrDefaultHandler()
        {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame)
            {
                page = 1;
                getData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
            {
                // Refresh may start only when the grid can't scroll further up. The content view
                // is used if the grid is null.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, (mRecyclerView != null ? mRecyclerView : content), header);
            }
        });
        mPtrClassicFrame.setResistance(1.7f);
        mPtrClassicFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrame.setDurationToClose(200);
        mPtrClassicFrame.setDurationToCloseHeader(1000);
        mPtrClassicFrame.disableWhenHorizontalMove(true);
        mPtrClassicFrame.setPullToRefresh(false);
        mPtrClassicFrame.setKeepHeaderWhenRefresh(true);

        // Adds the 3-column, 3dp spacing only once, even if initView runs again on the same grid.
        if (mRecyclerView.getItemDecorationCount() == 0)
        {
            Tools.setRecyclerViewDecoration(mRecyclerView, 3, DeviceUtil.dp2px(getContext(), 3.0f));
        }
        // Remove-then-add registers the scroll listener exactly once.
        mRecyclerView.removeOnScrollListener(onScrollListener);
        mRecyclerView.addOnScrollListener(onScrollListener);

        gridLayoutManager = new GridLayoutManager(getContext(), 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // Built on whatever list itemBeans holds at this point: the initial empty list, or the
        // last page received if the view is re-created.
        mAdapter = new ListShoreVideoThreeColumAdapter(getContext(), itemBeans);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener()
        {
            @Override
            public void onLoadMoreRequested()
            {
                // hasMore false means the last reply was empty or failed, so no further page is
                // requested.
                if (!hasMore)
                {
                    // 没有更多数据了
                    mAdapter.loadMoreEnd(true);
                    addFooterView();
                }
                else
                {
                    // Advances to the next page. The reply is appended because page is no longer
                    // 1.
                    page += 1;
                    getData();
                }
            }
        }, mRecyclerView);
        mAdapter.setIUserVideoListListener(new IUserVideoListListener()
        {
            @Override
            public void onItemClick(Object data)
            {
                // The listener hands over an Object, cast here to get the video id.
                ShortVideoBean itemData = (ShortVideoBean) data;
                Tools.gotoShortVideoDetail(itemData.getVideo_id());
            }

            @Override
            public void onDeleClick(Object data)
            {

            }
        });
    }

    /**
     * After a scroll comes to rest (state 0) with the first item fully shown, an automatic refresh
     * reloads page 1.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener()
    {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState)
        {
            if (newState == 0 && gridLayoutManager != null)
            {
                int pos = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (pos == 0)
                {
                    if (mPtrClassicFrame != null)
                    {
                        mPtrClassicFrame.autoRefresh(true);
                    }
                }
            }
        }
    };

    /**
     * Applies each reply forwarded by getData, then always closes the load-more and refresh
     * indicators in finally.
     */
    IWasuDataListener apiListener = new IWasuDataListener()
    {
        @Override
        public void getMyShortVideo(ShortVideoListResp response)
        {
            try
            {
                // A null reply, null or empty list, or missing activity all count as the end of
                // the list.
                if (response != null && response.getShortVideoList() != null && response.getShortVideoList().size() > 0 && getActivity() != null)
                {
                    itemBeans = response.getShortVideoList();
                    hasMore = true;
                    // Only a non-empty first page clears an old end footer; later non-empty pages
                    // leave it alone.
                    if (page == 1 && footView != null)
                    {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                }
                else
                {
                    itemBeans = new ArrayList<ShortVideoBean>();
                    hasMore = false;
                    // Ends load-more with the load-more view hidden, then swaps in a single fresh
                    // footer.
                    mAdapter.loadMoreEnd(true);
                    if (footView != null)
                    {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                    addFooterView();
                }
                // E.g. after a refresh, 15 items replace the grid; a following page 2 of 8 items
                // adds them for 23.
                if (page == 1)
                {
                    mAdapter.setNewData(itemBeans);
                }
                else
                {
                    mAdapter.addData(itemBeans);
                }
                mAdapter.notifyDataSetChanged();

            }
            catch (Exception e)
            {
                // Any exception in the block above falls back to the same end-of-list state as an
                // empty reply.
                itemBeans = new ArrayList<ShortVideoBean>();
                hasMore = false;
                mAdapter.loadMoreEnd(true);
                if (footView != null)
                {
                    mAdapter.removeFooterView(footView);
                    footView = null;
                }
                addFooterView();
            }
            finally
            {
                // Runs for every reply, successful or not. The empty view is created only if the
                // adapter has none yet.
                addEmptyView();
                mAdapter.loadMoreComplete();// 只要加载完要关闭加载动画
                if (mPtrClassicFrame != null && mPtrClassicFrame.isRefreshing())
                {
                    mPtrClassicFrame.refreshComplete();
                }
            }
        }
    };

    private void addEmptyView()
    {
        // Builds the empty view just once, and only while a context is available.
        if (mAdapter.getEmptyView() == null && getContext() != null)
        {
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.wasu_empty_search_view, null);
            ((TextView) emptyView.findViewById(R.id.tv_empty_title)).setText("该用户还没有发布短视频");
            mAdapter.setEmptyView(emptyView);
        }
    }

    private void getData()
    {
        // Captured so the callback can tell whether page changed while waiting, e.g. a refresh to
        // page 1 during a page 2 load.
        final int requestPage = page;
        // Fetches 15 of the user's own short videos for the current page.
        mApiService.getMyShortVideo(user_id, page, 15, new IWasuDataListener()
        {
            @Override
            public void getMyShortVideo(ShortVideoListResp resp)
            {
                // A response for a page other than the current one is stale and dropped.
                if (requestPage != page)
                {
                    return;
                }
                apiListener.getMyShortVideo(resp);
            }
        });
    }

    /**
     * Holds the attached end footer, or null when none is attached.
     */
    private View footView;

    // 加载更多完成
    private void addFooterView()
    {
        // Guarded so repeated end-of-list events add only one footer.
        if (footView == null)
        {
            footView = inflater.inflate(R.layout.wasu_item_foot, mRecyclerView, false);
            footView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Clicking the footer scrolls the grid back to position 0.
                    mRecyclerView.smoothScrollToPosition(0);
                }
            });
            mAdapter.addFooterView(footView);
        }
    }
}
