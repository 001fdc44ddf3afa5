/*
 * Pages through articles 10 at a time into itemBeans, which the adapter shows directly.
 * Pull-to-refresh resets the page to 1, load-more increments it, and one reply handler either
 * replaces or appends the rows. Load-more stays open while the server's count is larger than the
 * rows held. Tapping a row opens that article's detail by its id.
 */
package com.nornezo.traditional.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.components.ptrFrameLayout.CommonPtrFrameLayout;
import com.nornezo.traditional.components.ptrFrameLayout.MyLoadMoreView;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.model.bean.ArticleBean;
import com.nornezo.traditional.model.resp.ArticleListResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.adapter.ImageAndTextListProAdapter;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 名家戏评列表：全部文章，下拉刷新、上拉加载，点击进入文章详情
 */
public class ImageAndTextListProActivity extends BaseActivity {
    private CommonPtrFrameLayout mPtrClassicFrame;
    private ImageAndTextListProAdapter mAdapter;
    /**
     * Owned here and passed to the adapter; replies change it in place and then notify.
     */
    private final List<ArticleBean> itemBeans = new ArrayList<>();
    /**
     * 1-based page; page 1 means the reply replaces the list.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_and_text_list_pro);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PanelManage.getInstance().PopView(null);
            }
        });
        final RecyclerView recyclerView = findViewById(R.id.recyclerView);
        mPtrClassicFrame = findViewById(R.id.ptr_classic_frame);
        mPtrClassicFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reset before the request, so the reply clears the list instead of appending.
                page = 1;
                getData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts when the recycler is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ImageAndTextListProAdapter(this, itemBeans);
        recyclerView.setAdapter(mAdapter);
        // Set up front, so an empty list shows it even before the first reply.
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.wasu_empty_search_view, null));
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advanced before the request; a failed reply steps it back.
                page++;
                getData();
            }
        }, recyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Tools.gotoArticleDetail(itemBeans.get(position).getArticle_id());
            }
        });
        getData();
    }

    private void getData() {
        mApiService.getImageAndTextListPro(page, 10, apiListener);
    }

    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void getImageAndTextListPro(ArticleListResp resp) {
            // Closes the header on every reply, failed or not.
            if (mPtrClassicFrame.isRefreshing()) {
                mPtrClassicFrame.refreshComplete();
            }
            if (resp == null || resp.getArticleList() == null) {
                // Undoes the increment so the next load-more asks for the same page again; page 1
                // stays as it is.
                if (page > 1) {
                    page--;
                }
                mAdapter.loadMoreComplete();
                return;
            }
            if (page == 1) {
                itemBeans.clear();
            }
            itemBeans.addAll(resp.getArticleList());
            mAdapter.notifyDataSetChanged();
            // Example: with count 25 and 10 per page, page 2 leaves 20 rows, so load-more stays
            // open; page 3 brings the total to 25 and the list ends.
            if (resp.getCount() > itemBeans.size()) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd(true);
            }
        }
    };

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public int getPanelID() {
        return 66;
    }
}
