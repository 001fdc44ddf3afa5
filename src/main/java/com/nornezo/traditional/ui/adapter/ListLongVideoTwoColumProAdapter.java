/*
 * Renders a grouped list of long videos: type 0 rows show a group heading from the bean's time
 * field, and type 1 rows host a nested two-column grid driven by a new
 * ListLongVideoTwoColumAdapter over the bean's longVideoList. Taps in any nested grid open the
 * video's detail page through Tools.gotoLongVideoDetail, and delete taps are ignored. The item
 * type of each LongVideoMultiBean decides which of the two layouts is used.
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
import com.nornezo.traditional.model.bean.LongVideoBean;
import com.nornezo.traditional.model.bean.LongVideoMultiBean;

import java.util.List;

//多种子布局
public class ListLongVideoTwoColumProAdapter extends BaseMultiItemQuickAdapter<LongVideoMultiBean, BaseViewHolder> {
    private Context context;
    /**
     * Cleared the first time a grid row binds while the outer RecyclerView is attached, so the
     * outer list is scrolled to the top only once.
     */
    private boolean isFirst = true;

    public ListLongVideoTwoColumProAdapter(Context context, List<LongVideoMultiBean> data) {
        super(data);
        addItemType(0, R.layout.item_long_colum_head);
        addItemType(1, R.layout.recyclerview);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final LongVideoMultiBean itemBean) {

        if (helper.getItemViewType() == 0) {
            helper.setText(R.id.tvTitle, itemBean.time);
        } else if (1 == helper.getItemViewType()) {
            RecyclerView recyclerView = helper.getView(R.id.recycler);
            Tools.setRecyclerViewDecoration(recyclerView, 2, DeviceUtil.dp2px(context, 3));

            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            // A fresh inner adapter is built on each bind, so the nested grid always shows the
            // bean's current list; the two-argument constructor leaves the delete icons hidden.
            ListLongVideoTwoColumAdapter listAdapter = new ListLongVideoTwoColumAdapter(context, itemBean.longVideoList);

            recyclerView.setAdapter(listAdapter);
            recyclerView.smoothScrollToPosition(0);
            // If getRecyclerView() is still null here, isFirst stays true and the outer scroll is
            // retried on the next grid bind.
            if (isFirst && getRecyclerView() != null) {
                getRecyclerView().smoothScrollToPosition(0);
                isFirst = false;
            }

            listAdapter.setIUserVideoListListener(new IUserVideoListListener() {
                @Override
                public void onItemClick(Object object) {
                    // The cast holds because the nested adapter reports the LongVideoBean items
                    // from its own list.
                    LongVideoBean item = (LongVideoBean) object;
                    Tools.gotoLongVideoDetail(item.getVideo_id());
                }

                @Override
                public void onDeleClick(Object object) {

                }
            });
        }

    }

}
