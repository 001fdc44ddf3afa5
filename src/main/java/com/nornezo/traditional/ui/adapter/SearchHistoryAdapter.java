/*
 * Shows each search-history string as plain text in tv_history of item_history_list, with no click
 * handling or formatting in this adapter.
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    /**
     * The data list may be null; it is handed straight to BaseQuickAdapter.
     */
    public SearchHistoryAdapter(Context context, @Nullable List<String> data) {
        super(R.layout.item_history_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tv = (TextView) helper.getView(R.id.tv_history);
        tv.setText(item);
    }
}
