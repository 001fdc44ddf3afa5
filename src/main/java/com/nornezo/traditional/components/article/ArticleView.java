/*
 * Inflates a recommendation block that lists the elements of one TradRecomBean in a horizontal
 * RecyclerView, and reports taps on the "more" area and on each element to an optional listener.
 * The constructor stores its arguments before building the views. Both click handlers read the
 * listener field at click time, so the listener may be set after construction.
 */
package com.nornezo.traditional.components.article;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nornezo.traditional.R;
import com.nornezo.traditional.interfaces.ITradRecomListListener;
import com.nornezo.traditional.model.bean.TradRecomBean;
import com.nornezo.traditional.ui.adapter.ListArticleAdapter;

public class ArticleView extends LinearLayout {

    private Activity mContext;
    private ViewGroup mParentView;

    private RecyclerView mRecyclerView;
    private TradRecomBean tradRecomBean;


    /**
     * Passing null makes both tap handlers do nothing.
     */
    public void setOnTradRecomListListener(ITradRecomListListener onTradRecomListListener) {
        this.onTradRecomListListener = onTradRecomListListener;
    }

    private ITradRecomListListener onTradRecomListListener;

    /**
     * tradRecomBean must be non-null, since initView reads its element list straight away.
     */
    public ArticleView(Activity context, TradRecomBean tradRecomBean, ViewGroup parent) {
        super(context);
        this.mContext = context;
        this.mParentView = parent;
        this.tradRecomBean = tradRecomBean;
        initView();
    }

    private void initView() {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // With attachToRoot true, the layout's children go under this LinearLayout and the
        // returned view is this view itself.
        View itemView = mInflater.inflate(R.layout.layout_article, this, true);
        itemView.findViewById(R.id.layout_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTradRecomListListener != null) {
                    onTradRecomListListener.onMoreClick();
                }
            }
        });
        mRecyclerView = itemView.findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        ListArticleAdapter adapter = new ListArticleAdapter(getContext(), tradRecomBean.getTradRecomEleList());
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (onTradRecomListListener != null) {
                    // The position indexes the same list given to the adapter, so the element
                    // passed matches the tapped row as long as that list is not swapped.
                    onTradRecomListListener.onItemClick(tradRecomBean, tradRecomBean.getTradRecomEleList().get(position));
                }
            }
        });

    }

}
