/*
 * Binds article search results into item_article_list rows, with the article name as title, the
 * class name as the description line, and the article picture.
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.model.bean.ArticleBean;

import java.util.List;

public class ListSearchArticleAdapter extends BaseQuickAdapter<ArticleBean, BaseViewHolder> {

    private Context context;

    public ListSearchArticleAdapter(Context context, @Nullable List<ArticleBean> data) {
        super(R.layout.item_article_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleBean item) {
        ImageView imgPic = helper.getView(R.id.imgItem);
        helper.setText(R.id.tv_title, item.getArticle_name())
                .setText(R.id.tv_desc, item.getClass_name());
        // The image is loaded through Tools.setItemImage with 5 as its last argument; the video
        // adapters call the same helper with other values.
        Tools.setItemImage(imgPic, item.getArticle_pic(), 5);
    }
}
