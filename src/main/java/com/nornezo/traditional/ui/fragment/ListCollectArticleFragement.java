/*
 * Shows the signed-in user's collected articles in a two-column grid inside a pull-to-refresh
 * frame, fifteen per page, and lets each card be removed from the collection. The first load in
 * onActivityCreated, pull-to-refresh, coming to rest at the top, and load-more all set the page
 * counter and call getData. getData requests the articles for the user id held in
 * Constants.userInfoBean and passes only answers for the current page on to apiListener.
 * apiListener fills or appends the grid and keeps the footer, empty view and refresh state in
 * step. Its cancelCollect handler, reached from the delete dialog, reloads page 1 after a
 * successful removal.
 */
package com.nornezo.traditional.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseFragment;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.components.dialog.DeleDialog;
import com.nornezo.traditional.components.ptrFrameLayout.CommonPtrFrameLayout;
import com.nornezo.traditional.components.ptrFrameLayout.MyLoadMoreView;
import com.nornezo.traditional.interfaces.IUserVideoListListener;
import com.nornezo.traditional.model.bean.ArticleBean;
import com.nornezo.traditional.model.resp.ArticleListResp;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.ui.adapter.ListArticleTwoColumAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏列表文章
 */

public class ListCollectArticleFragement extends BaseFragment {
    /**
     * Page for the next request: first load, refresh and a successful deletion reset it to 1, and
     * load-more increments it. getData's stale check compares against it.
     */
    private int page = 1;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ptr_classic_frame)
    CommonPtrFrameLayout mPtrClassicFrame;
    private GridLayoutManager gridLayoutManager;
    private View rootView;
    private LayoutInflater inflater;
    private ListArticleTwoColumAdapter mAdapter;
    private View footView;
    /**
     * Reassigned to each response's articles; the adapter's data, not this field, is what the grid
     * shows across pages.
     */
    private List<ArticleBean> itemBeans = new ArrayList<ArticleBean>();
    /**
     * True after any non-empty page and false after an empty, failed or detached one, so load-more
     * keeps fetching until a page comes back empty.
     */
    private boolean hasMore = false;

    /**
     * With two columns, position 0 is the left card of the first row; once scrolling stops with it
     * fully visible, a refresh starts automatically.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            //newState是当前RecyclerView滑动的状态，SCROLL_STATE_IDLE为静止状态
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (null != gridLayoutManager) {
                    //获取可见的第一个view
                    int topRowVerticalPosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (topRowVerticalPosition == 0 && null != mPtrClassicFrame) {
                        mPtrClassicFrame.autoRefresh(true);
                    }
                }
            }
        }
    };

    /**
     * No arguments are needed because the user is taken from Constants.userInfoBean at request
     * time.
     */
    public static ListCollectArticleFragement newInstance() {
        return new ListCollectArticleFragement();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The root view is inflated once and reused when the view is recreated, so initView later
        // runs on the same widgets; binding is repeated each time.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.ptr_recyclerview, container, false);
        }
        //绑定控件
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
        // initView has already run in onViewCreated, so the adapter exists when this first page-1
        // answer arrives.
        page = 1;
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
                page = 1;
                // 进行数据刷新完毕刷新
                getData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the grid is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView != null ? mRecyclerView : content, header);
            }
        });

        mPtrClassicFrame.setResistance(1.7f);
        mPtrClassicFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrame.setDurationToClose(200);
        mPtrClassicFrame.setDurationToCloseHeader(1000);
        mPtrClassicFrame.disableWhenHorizontalMove(true);
        // The refresh starts on release, after a pull of at least 1.2 header heights.
        mPtrClassicFrame.setPullToRefresh(false);
        mPtrClassicFrame.setKeepHeaderWhenRefresh(true);
        // Removing the listener before adding it keeps exactly one listener when the reused root
        // view goes through initView again.
        mRecyclerView.removeOnScrollListener(onScrollListener);
        mRecyclerView.addOnScrollListener(onScrollListener);

        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new ListArticleTwoColumAdapter(getContext(), itemBeans, true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Without more pages, the load-more view is ended and hidden and the footer is
                // shown; otherwise the next page is fetched.
                if (!hasMore) {
                    mAdapter.loadMoreEnd(true);
                    addFooterView();
                } else {
                    page++;
                    getData();
                }
            }
        }, mRecyclerView);

        // The adapter reports taps and delete taps through this listener with the item passed as
        // Object, so both casts rely on the adapter holding ArticleBean rows.
        mAdapter.setIUserVideoListListener(new IUserVideoListListener() {
            @Override
            public void onItemClick(Object data) {
                Tools.gotoArticleDetail(((ArticleBean)data).getArticle_id());
            }

            @Override
            public void onDeleClick(Object data) {
                final ArticleBean bean = (ArticleBean) data;
                // Deletion runs only from the dialog's confirm callback; the two calls below keep
                // back presses and outside taps from dismissing the dialog.
                DeleDialog dialog = new DeleDialog(context, "提示信息", "是否确定删除？", new DeleDialog.IDeleDialogListener() {
                    @Override
                    public void onDeleClick() {
                        // The answer goes straight to apiListener.cancelCollect, without the page
                        // check that getData applies.
                        mApiService.cancelCollect(bean.getCollect_id(), apiListener);
                    }
                });
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });
    }

    private void addEmptyView() {
        // Added at most once, and skipped when the fragment no longer has a context.
        if (mAdapter.getEmptyView() == null && getContext() != null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.wasu_empty_search_view, null);
            mAdapter.setEmptyView(view);
        }
    }


    private void addFooterView() {
        // An existing footer is kept, so callers null footView after removing it to get a new one.
        // A tap scrolls to the top, where the scroll listener may then start a refresh.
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
        // Captured at request time: if load-more asked for page 2 and a deletion then reset page
        // to 1, the late page-2 answer fails the check and is ignored.
        final int requestPage = page;
        mApiService.getCollectArticle(Constants.userInfoBean.getUser_id(), page, 15, new IWasuDataListener() {
            @Override
            public void getCollectArticle(ArticleListResp resp) {
                // A response for a page other than the current one is stale and dropped.
                if (requestPage != page) {
                    return;
                }
                apiListener.getCollectArticle(resp);
            }
        });
    }

    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void getCollectArticle(ArticleListResp resp) {
            try {
                // A missing or empty list, or an answer that arrives after the fragment has lost
                // its activity, is treated as the end of the collection.
                if (null == resp || null == resp.getArticleList() || resp.getArticleList().size() <= 0 || getActivity() == null) {
                    itemBeans = new ArrayList<>();
                    hasMore = false;
                    mAdapter.loadMoreEnd(true);
                    if (null != footView) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                    addFooterView();
                } else {
                    itemBeans = resp.getArticleList();
                    hasMore = true;
                    if (footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                }
                // Page 1 replaces the grid and later pages append. With an empty result, an empty
                // first page empties the grid, while an empty page 3 adds nothing and keeps pages
                // 1 and 2.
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
                if (null != footView) {
                    mAdapter.removeFooterView(footView);
                    footView = null;
                }
                addFooterView();
            } finally {
                // Always releases the load-more spinner and any running refresh header, whatever
                // the outcome.
                addEmptyView();
                mAdapter.loadMoreComplete();
                if (mPtrClassicFrame != null && mPtrClassicFrame.isRefreshing()) {
                    mPtrClassicFrame.refreshComplete();
                }
            }
        }

        @Override
        public void cancelCollect(BaseResp resp, String collectId) {
            // Only a status of "0" counts as success. The grid is then rebuilt from page 1, which
            // drops the deleted card and any pages loaded beyond the first.
            if (resp != null && "0".equals(resp.getStatus())) {
                ToastUtil.toast("删除成功");
                page = 1;
                getData();
            } else {
                ToastUtil.toast("删除失败");
            }
        }
    };

}
