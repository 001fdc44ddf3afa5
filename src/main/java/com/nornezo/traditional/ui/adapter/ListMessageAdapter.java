/*
 * Binds message entries into item_message_list rows, writing each message's name, content and time
 * into three text views, with no click handling.
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.model.bean.MessageBean;

import java.util.List;

public class ListMessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {

    private Context context;

    public ListMessageAdapter(Context context, @Nullable List<MessageBean> data) {
        super(R.layout.item_message_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        // Each setText returns the holder, so all three fields are set in one chained call.
        helper.setText(R.id.tv_name, item.getMessage_name())
                .setText(R.id.tv_content, item.getMessage_content())
                .setText(R.id.tv_time, item.getTime());
    }

}
