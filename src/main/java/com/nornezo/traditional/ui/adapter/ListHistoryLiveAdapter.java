/*
 * Shows live-stream watch history grouped by date. Type 0 items show a heading from item.time, and
 * type 1 items host a nested vertical list of that group's LiveBean entries. Each bind of a type 1
 * row builds a new layout manager and a new ListLiveAdapter over item.liveList. Tapping a stream
 * opens it through Tools.gotoLiveDetailSystemPlay with its id and status.
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.interfaces.IUserVideoListListener;
import com.nornezo.traditional.model.LiveMultiBean;
import com.nornezo.traditional.model.bean.LiveBean;

import java.util.List;

public class ListHistoryLiveAdapter extends BaseMultiItemQuickAdapter<LiveMultiBean, BaseViewHolder> {
    private Context context;
    public ListHistoryLiveAdapter(Context context,List<LiveMultiBean> data) {
        super(data);
        addItemType(0, R.layout.item_history_head);
        addItemType(1, R.layout.recyclerview);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveMultiBean item) {
        if(helper.getItemViewType() == 0){//所有大类标题
            helper.setText(R.id.tvTime,item.time);
        }else if(1 == helper.getItemViewType()){//子项
            RecyclerView recyclerView = helper.getView(R.id.recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // The two-argument constructor leaves isDele false, so the inner rows hide their
            // delete icon and the empty onDeleClick below is never reached from it.
            ListLiveAdapter listLiveAdapter = new ListLiveAdapter(context,item.liveList);
            recyclerView.setAdapter(listLiveAdapter);
            listLiveAdapter.setIUserVideoListListener(new IUserVideoListListener() {
                @Override
                public void onItemClick(Object obj) {
                    // ListLiveAdapter passes its own LiveBean item to onItemClick, which is what
                    // makes this cast hold.
                    LiveBean itemData = (LiveBean) obj;
                    Tools.gotoLiveDetailSystemPlay(itemData.getLive_id(),itemData.getStatus());
                }

                @Override
                public void onDeleClick(Object obj) {

                }
            });
        }
    }
}
