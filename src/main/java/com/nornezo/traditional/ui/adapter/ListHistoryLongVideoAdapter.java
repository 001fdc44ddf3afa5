/*
 * Shows long-video watch history grouped by date. Type 0 items show item.time as a heading, and
 * type 1 items host a nested two-column grid built from item.longVideoList. Each bind of a type 1
 * row creates a fresh GridLayoutManager and a fresh ListLongVideoTwoColumAdapter. Tapping a video
 * opens Tools.gotoLongVideoDetail with its video id.
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.interfaces.IUserVideoListListener;
import com.nornezo.traditional.model.bean.LongVideoBean;
import com.nornezo.traditional.model.bean.LongVideoMultiBean;

import java.util.List;

public class ListHistoryLongVideoAdapter extends BaseMultiItemQuickAdapter<LongVideoMultiBean, BaseViewHolder> {
    private Context context;
    public ListHistoryLongVideoAdapter(Context context,List<LongVideoMultiBean> data) {
        super(data);
        addItemType(0, R.layout.item_history_head);
        addItemType(1, R.layout.recyclerview);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LongVideoMultiBean item) {
        if(helper.getItemViewType() == 0){//所有大类标题
            helper.setText(R.id.tvTime,item.time);
        }else if(1 == helper.getItemViewType()){//子项
            RecyclerView recyclerView = helper.getView(R.id.recycler);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            ListLongVideoTwoColumAdapter fourColumAdapter = new ListLongVideoTwoColumAdapter(context, item.longVideoList);
            recyclerView.setAdapter(fourColumAdapter);
            fourColumAdapter.setIUserVideoListListener(new IUserVideoListListener() {
                @Override
                public void onItemClick(Object obj) {
                    // The cast requires the inner adapter to report LongVideoBean objects. Any
                    // other type throws ClassCastException when tapped.
                    LongVideoBean itemData = (LongVideoBean) obj;
                    Tools.gotoLongVideoDetail(itemData.getVideo_id());

                }

                // Left empty, so a delete tap coming from the grid changes nothing in this list.
                @Override
                public void onDeleClick(Object obj) {

                }
            });
        }
    }
}
