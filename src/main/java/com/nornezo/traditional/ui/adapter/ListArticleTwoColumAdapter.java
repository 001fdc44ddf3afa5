/*
 * Binds article entries into cards built from item_article_dele_list. Each card shows the article
 * name and class name and loads the article picture into an image whose height is fixed by
 * Tools.getItemHight(4), computed once in the constructor. The second constructor's isDele flag
 * decides for the whole list whether the delete icon shows. Taps on the image and on the delete
 * icon go to the listener from setIUserVideoListListener, which is read only when a tap happens,
 * so it may be set before or after binding.
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.interfaces.IUserVideoListListener;
import com.nornezo.traditional.model.bean.ArticleBean;

import java.util.List;

public class ListArticleTwoColumAdapter extends BaseQuickAdapter<ArticleBean, BaseViewHolder> {
    private IUserVideoListListener listener;
    private int hight = 0;
    /**
     * Fixed for the adapter's life and false by default, so the two-argument constructor never
     * shows the delete icon.
     */
    private boolean isDele = false;
    private Context context;

    public ListArticleTwoColumAdapter(Context context, @Nullable List<ArticleBean> data) {
        super(R.layout.item_article_dele_list, data);
        this.context = context;
        hight = Tools.getItemHight(4);
    }

    public ListArticleTwoColumAdapter(Context context, @Nullable List<ArticleBean> data, boolean isDele) {
        super(R.layout.item_article_dele_list, data);
        this.context = context;
        this.isDele = isDele;
        hight = Tools.getItemHight(4);
    }
    public void setIUserVideoListListener(IUserVideoListListener listener){
        this.listener = listener;
    }
    @Override
    protected void convert(BaseViewHolder helper, final ArticleBean item) {

        ImageView imgItem = helper.getView(R.id.imgItem);
        // The cast requires the image's parent in the item layout to be a RelativeLayout; any
        // other parent type throws ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)imgItem.getLayoutParams();
        layoutParams.height = hight;
        imgItem.setLayoutParams(layoutParams);

        helper.setText(R.id.tv_name, item.getArticle_name())
                .setText(R.id.tv_dest, item.getClass_name());

        Tools.setItemImage(imgItem,item.getArticle_pic(),4);

        final ImageView imgDele = helper.getView(R.id.imgDele);
        imgDele.setVisibility(isDele?View.VISIBLE:View.GONE);
        imgItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onItemClick(item);
            }
        });
        imgDele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onDeleClick(item);
            }
        });
    }
}
