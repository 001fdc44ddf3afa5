/*
 * Binds article rows from item_article_pro_list, filling the title, tag and time texts and loading
 * the article picture into imgItem.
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

public class ImageAndTextListProAdapter extends BaseQuickAdapter<ArticleBean,BaseViewHolder> {
    private Context context;
    public ImageAndTextListProAdapter(Context context, @Nullable List<ArticleBean> data) {
        super(R.layout.item_article_pro_list, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleBean item) {
        ImageView imageView=helper.getView(R.id.imgItem);
        // setText returns the holder, so the three texts chain in one statement; the tag is shown
        // in the view tv_name.
        helper.setText(R.id.tv_title,item.getArticle_name())
                .setText(R.id.tv_name,item.getTag())
                .setText(R.id.tv_time,item.getTime());
        // Uses the same image helper as the plain article list, but with 4 rather than 5 as the
        // last argument.
        Tools.setItemImage(imageView,item.getArticle_pic(),4);
    }
}
