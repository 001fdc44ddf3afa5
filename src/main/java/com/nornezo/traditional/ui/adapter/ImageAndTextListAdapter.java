/*
 * Binds article rows from item_article_list, showing each article's name as the title and loading
 * its picture into imgItem through Tools.setItemImage.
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

public class ImageAndTextListAdapter extends BaseQuickAdapter<ArticleBean,BaseViewHolder> {
    private Context context;
    public ImageAndTextListAdapter(Context context, @Nullable List<ArticleBean> data) {
        super(R.layout.item_article_list, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleBean item) {
        // Views are looked up on each bind, so a recycled row always shows the current item's
        // title and picture.
        ImageView imageView=helper.getView(R.id.imgItem);

        helper.setText(R.id.tv_title,item.getArticle_name());
        Tools.setItemImage(imageView,item.getArticle_pic(),5);
    }
}
