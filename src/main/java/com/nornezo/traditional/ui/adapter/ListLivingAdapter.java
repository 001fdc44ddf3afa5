/*
 * Fills each item_living row with a stream's title and cover picture; there is no click handling
 * or other state beyond the data list.
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.model.bean.LivingBean;

import java.util.List;

public class ListLivingAdapter extends BaseQuickAdapter<LivingBean, BaseViewHolder> {

    private Context context;

    public ListLivingAdapter(Context context, @Nullable List<LivingBean> data) {
        super(R.layout.item_living, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, LivingBean item) {
        final ImageView imageView = helper.getView(R.id.imgItem);
        // The stream title, not a user name, is what fills tv_user_name.
        helper.setText(R.id.tv_user_name, item.getLive_title());
        Tools.setItemImage(imageView, item.getLive_pic(), 7);
    }

}
