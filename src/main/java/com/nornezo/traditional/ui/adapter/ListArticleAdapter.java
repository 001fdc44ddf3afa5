/*
 * Binds recommended article entries into item_article rows. Each row gets the user name, title and
 * intro text, and the passport image is loaded into imgItem through Tools.setItemImage. The
 * constructor also computes a pixel width from the window width.
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.ContextHolder;
import com.nornezo.traditional.common.DeviceUtil;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.model.bean.TradRecomBean;

import java.util.List;

public class ListArticleAdapter extends BaseQuickAdapter<TradRecomBean.TradRecomEleBean, BaseViewHolder> {

    private Context context;
    private int width = 0;

    public ListArticleAdapter(Context context, @Nullable List<TradRecomBean.TradRecomEleBean> data) {
        super(R.layout.item_article, data);
        this.context = context;
        // Two fifths of the window width after five 5dp gaps, in integer pixels. A 1080px window
        // at 3x density gives 2 * (1080 - 75) / 5 = 402.
        width = 2 * (DeviceUtil.getWindowWidth(ContextHolder.getContext()) - DeviceUtil.dp2px(ContextHolder.getContext(), 5) * 5) / 5;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TradRecomBean.TradRecomEleBean tradRecomEleBean) {
        ImageView imgItem = baseViewHolder.getView(R.id.imgItem);
        baseViewHolder.setText(R.id.tv_user_name, tradRecomEleBean.getUser_name())
                .setText(R.id.tv_auth_title, tradRecomEleBean.getAuth_title())
                .setText(R.id.tv_auth_intro, tradRecomEleBean.getAuth_intro());
        // The number 7 is passed unchanged to Tools.setItemImage along with the passport image
        // value.
        Tools.setItemImage(imgItem, tradRecomEleBean.getPassport_img(), 7);
    }
}
