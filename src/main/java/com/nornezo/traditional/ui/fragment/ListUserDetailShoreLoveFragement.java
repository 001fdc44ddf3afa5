/*
 * Shows one user's liked short videos as a paged grid and keeps it in step with the server.
 * onCreateView inflates and binds the layout once. onViewCreated wires refresh, scrolling and the
 * adapter through initView. onActivityCreated then reads user_id and requests page 1, so the
 * adapter exists before any reply arrives. Every reply passes getData's page check and reaches
 * apiListener, which replaces or appends items, sets hasMore, and keeps the end footer and empty
 * view right. Refresh resets page to 1, and load-more raises it only while hasMore is true.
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

/**
 * Three-column grid of the short videos one user liked. It loads 15 per page through
 * getMyLikeShortVideo and supports pull-to-refresh, load-more and an end-of-list footer.
 */
public class ListUserDetailShoreLoveFragement extends BaseFragment
{
    @BindView(R.id.ptr_classic_frame)
    CommonPtrFrameLayout mPtrClassicFrame;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private String user_id;

    /**
     * One-based page of the latest request. Refresh sets it to 1 and load-more adds 1. The
     * callback in getData compares replies against it.
     */
    private int page = 1;
    private LayoutInflater inflater;
    /**
     * Holds only the last page received, not the whole list. Page 1 hands it to setNewData, and
     * later pages append it with addData.
     */
    private List<ShortVideoBean> itemBeans = new ArrayList<>();
    /**
     * Set true by any non-empty page, even one shorter than 15. Loading stops only when a page
     * comes back empty, e.g. pages of 15, 15 and 7 items, then an empty page 4.
     */
    private boolean hasMore = false;
    private GridLayoutManager gridLayoutManager;
    private ListShoreVideoThreeColumAdapter mAdapter;
    /**
     * Kept across view re-creation so onCreateView hands back the same root instead of inflating
     * again.
     */
    private View rootView;

    /**
     * Stores user_id in the arguments bundle, where onActivityCreated reads it back. Without it
     * the request goes out with a null user id.
     */
    public static ListUserDetailShoreLoveFragement newInstance(String user_id)
    {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", user_id);
        ListUserDetailShoreLoveFragement fragment = new ListUserDetailShoreLoveFragement();
        fragment.setArguments(bundle);
        return fragment;
    }

    public ListUserDetailShoreLoveFragement()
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
        // Binding runs on every call, even when the root is reused, so the @BindView fields always
        // point into the returned root.
        ButterKnife.bind(this, rootView);
        // Saved for addFooterView, which inflates the footer with it, so the footer can only be
        // built after this method has run.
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
        // Starting from page 1 makes the first reply replace the list through setNewData.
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
                // Pull-down is allowed only while the grid is at its top. The content view is the
                // fallback when the grid isn't bound.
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

        // The guard stops a repeated initView from stacking a second spacing decoration (3
        // columns, 3dp).
        if (mRecyclerView.getItemDecorationCount() == 0)
        {
            Tools.setRecyclerViewDecoration(mRecyclerView, 3, DeviceUtil.dp2px(getContext(), 3.0f));
        }
        // Removing first keeps the listener from being registered twice when initView runs again.
        mRecyclerView.removeOnScrollListener(onScrollListener);
        mRecyclerView.addOnScrollListener(onScrollListener);

        gridLayoutManager = new GridLayoutManager(getContext(), 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // Reuses the previous adapter's data when there is one, so a re-created view keeps the
        // items already loaded. On the first run it starts from itemBeans.
        mAdapter = new ListShoreVideoThreeColumAdapter(getContext(), mAdapter != null ? mAdapter.getData() : itemBeans);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        // Called as the grid nears its end. Without more pages it ends loading and shows the
        // footer; otherwise it asks for the next page.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener()
        {
            @Override
            public void onLoadMoreRequested()
            {
                if (!hasMore)
                {
                    // 没有更多数据了
                    mAdapter.loadMoreEnd(true);
                    addFooterView();
                }
                else
                {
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
                // Items arrive as Object and are cast back to read the video id for the detail
                // screen.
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
     * When scrolling settles (state 0, idle) with item 0 fully visible, a refresh starts, and
     * onRefreshBegin resets to page 1.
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
     * Handles each reply that getData lets through. Whatever the outcome, the finally block ends
     * the load-more and refresh animations.
     */
    IWasuDataListener apiListener = new IWasuDataListener()
    {
        @Override
        public void getMyLikeShortVideo(ShortVideoListResp response)
        {
            try
            {
                // A missing or empty list, or a fragment no longer attached to an activity, takes
                // the end-of-list branch.
                if (response != null && response.getShortVideoList() != null && response.getShortVideoList().size() > 0 && getActivity() != null)
                {
                    itemBeans = response.getShortVideoList();
                    hasMore = true;
                    // A non-empty page 1 means a refresh found data, so an end footer left by an
                    // earlier load is dropped.
                    if (page == 1 && footView != null)
                    {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                }
                else
                {
                    itemBeans = new ArrayList<>();
                    hasMore = false;
                    mAdapter.loadMoreEnd(true);
                    // The old footer is removed and a new one added, so exactly one footer sits at
                    // the end.
                    if (footView != null)
                    {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                    addFooterView();
                }
                // E.g. page 1 with 15 items replaces the list, and page 2 with 15 more appends for
                // 30 in total. An empty later page appends nothing.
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
                // Any exception while applying the reply is handled like an empty page: loading
                // stops and the footer shows.
                itemBeans = new ArrayList<>();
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
                // Runs after every reply. addEmptyView builds its view only once, and the adapter
                // shows it when there are no items.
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
        // The getContext check skips building the empty view once the fragment is detached.
        if (mAdapter.getEmptyView() == null && getContext() != null)
        {
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.wasu_empty_search_view, null);
            ((TextView) emptyView.findViewById(R.id.tv_empty_title)).setText("该用户还没有喜欢的短视频");
            mAdapter.setEmptyView(emptyView);
        }
    }

    private void getData()
    {
        // E.g. a load-more for page 3 is in flight when a refresh sets page to 1. The page 3 reply
        // then fails the check below and is ignored.
        final int requestPage = page;
        // Requests 15 items of the current page for user_id.
        mApiService.getMyLikeShortVideo(user_id, page, 15, new IWasuDataListener()
        {
            @Override
            public void getMyLikeShortVideo(ShortVideoListResp resp)
            {
                // A response for a page other than the current one is stale and dropped.
                if (requestPage != page)
                {
                    return;
                }
                apiListener.getMyLikeShortVideo(resp);
            }
        });
    }

    /**
     * Null whenever no end footer is attached. addFooterView and the reply handler keep it matched
     * to the adapter.
     */
    private View footView;

    // 加载更多完成
    private void addFooterView()
    {
        // The null check stops load-more and the reply handler from stacking two footers.
        if (footView == null)
        {
            footView = inflater.inflate(R.layout.wasu_item_foot, mRecyclerView, false);
            footView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Tapping the end footer scrolls smoothly back to the first item.
                    mRecyclerView.smoothScrollToPosition(0);
                }
            });
            mAdapter.addFooterView(footView);
        }
    }
}
