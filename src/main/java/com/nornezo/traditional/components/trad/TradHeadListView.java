/*
 * Builds a titled section containing a horizontally scrolling RecyclerView of recommended
 * articles, backed by TradHeadAdapter over the list passed to the constructor. Tapping a row opens
 * that article's detail page through Tools.gotoArticleDetail.
 */
package com.nornezo.traditional.components.trad;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.model.bean.TradRecomBean;

import java.util.ArrayList;
import java.util.List;

/***
 * description 传统大页小模块 (横向滚动)
 */
public class TradHeadListView extends LinearLayout {
    private Activity mContext;
    private RecyclerView recyclerView;
    private TextView titleView;
    private ImageView imglist_more;
    private String mTitle;

    private TradHeadAdapter mAdapter;
    /**
     * The empty initial list is replaced by the constructor argument, so the adapter receives the
     * caller's own list object rather than a copy.
     */
    private List<TradRecomBean.TradRecomEleBean> mItemBeans = new ArrayList<>();

    public TradHeadListView(Activity context, String title, List<TradRecomBean.TradRecomEleBean> itemBeans) {
        super(context);
        mContext = context;
        mTitle = title;
        mItemBeans = itemBeans;
        // initView must run after the fields are assigned, because it reads mTitle and mItemBeans.
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_trad_head_list, this, true);
        recyclerView = view.findViewById(R.id.recyclerView);
        titleView = view.findViewById(R.id.title);
        imglist_more = view.findViewById(R.id.imglist_more);
        titleView.setText(mTitle);

        // Items are laid out in one horizontally scrolling strip.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        // The adapter works out its image sizes when it is constructed, using the context held by
        // ContextHolder.
        mAdapter = new TradHeadAdapter(mContext,mItemBeans);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks up the tapped row's article id in the adapter's data by position.
                Tools.gotoArticleDetail(mAdapter.getData().get(position).getArticle_id());
            }
        });

    }

}
