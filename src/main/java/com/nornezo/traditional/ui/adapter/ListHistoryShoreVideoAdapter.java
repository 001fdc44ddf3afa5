/*
 * Shows short-video watch history grouped by date. Type 0 items show item.time as a heading, and
 * type 1 items host a nested two-column grid built from item.shortVideoList. Each bind of a type 1
 * row calls Tools.setRecyclerViewDecoration and sets a new GridLayoutManager and a new
 * ListShoreVideoTwoColumAdapter. Taps are then routed to Tools.gotoShortVideoDetail.
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.DeviceUtil;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.interfaces.IUserVideoListListener;
import com.nornezo.traditional.model.ShortVideoMultiBean;
import com.nornezo.traditional.model.bean.ShortVideoBean;

import java.util.List;

public class ListHistoryShoreVideoAdapter extends BaseMultiItemQuickAdapter<ShortVideoMultiBean, BaseViewHolder> {
    private Context context;
    public ListHistoryShoreVideoAdapter(Context context,List<ShortVideoMultiBean> data) {
        super(data);
        addItemType(0, R.layout.item_history_head);
        addItemType(1, R.layout.recyclerview);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShortVideoMultiBean item) {
        if(helper.getItemViewType() == 0){//所有大类标题
            helper.setText(R.id.tvTime,item.time);
        }else if(1 == helper.getItemViewType()){//子项
            RecyclerView recyclerView = helper.getView(R.id.recycler);
            // Spacing is 3 dp converted to pixels for this context. The column count of 2 matches
            // the grid set on the next line.
            Tools.setRecyclerViewDecoration(recyclerView,2, DeviceUtil.dp2px(context,3));
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            ListShoreVideoTwoColumAdapter fourColumAdapter = new ListShoreVideoTwoColumAdapter(context, item.shortVideoList);
            recyclerView.setAdapter(fourColumAdapter);
            fourColumAdapter.setIUserVideoListListener(new IUserVideoListListener() {
                @Override
                public void onItemClick(Object obj) {
                    // The cast assumes the inner adapter reports ShortVideoBean objects.
                    // onDeleClick is left empty, so delete taps do nothing here.
                    ShortVideoBean itemData = (ShortVideoBean) obj;
                    Tools.gotoShortVideoDetail(itemData.getVideo_id());
                }

                @Override
                public void onDeleClick(Object obj) {

                }
            });
        }
    }
}
