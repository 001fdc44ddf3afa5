/*
 * Lists a user's live sessions, one row each. A row shows the session time and the profit,
 * audience and praise values, each after a fixed label.
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.model.bean.UserLiveBean;

import java.util.List;

public class ListUserLiveAdapter extends BaseQuickAdapter<UserLiveBean, BaseViewHolder> {

    private Context context;

    public ListUserLiveAdapter(Context context, @Nullable List<UserLiveBean> data) {
        super(R.layout.item_user_live_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserLiveBean item) {
        // The time is shown as returned; the other three values get their label prefixes through
        // string concatenation.
        helper.setText(R.id.tv_time, item.getLive_time())
                .setText(R.id.tv_money, "收益："+ item.getProfit())
                .setText(R.id.tv_people,"观众："+ item.getAudience())
                .setText(R.id.tv_zan,"点赞："+item.getPraise());
    }
}
