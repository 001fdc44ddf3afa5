/*
 * Renders a mixed list of LeaveMessageBean items in which type 0 items become time headings and
 * type 1 items become message rows. The library picks the registered layout from each item's type,
 * and convert fills it in. A message whose is_own is "1" goes into the user layout; any other
 * value, null included, goes into the celebrity layout.
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.model.bean.LeaveMessageBean;

import java.util.List;

public class ListFriendsAdapter extends BaseMultiItemQuickAdapter<LeaveMessageBean, BaseViewHolder> {
    private Context context;

    public ListFriendsAdapter(Context context, List<LeaveMessageBean> data) {
        super(data);
        addItemType(0, R.layout.layout_friends_title);
        addItemType(1, R.layout.layout_friends_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveMessageBean item) {
        if(helper.getItemViewType() == 0){//所有大类标题
            helper.setText(R.id.tvTime,item.getTime());
        }else  if ("1".equals(item.getIs_own())){
            // Each branch shows one of layout_user and layout_celebrity and hides the other. A
            // recycled row therefore never shows both, or the half left over from its previous
            // item.
            helper.setGone(R.id.layout_user,true);
            helper.setGone(R.id.layout_celebrity,false);
            Tools.setItemImage((ImageView) helper.getView(R.id.img_user_head),item.getAvatar(),6);
            helper.setText(R.id.tv_user_name,item.getUser_name());
            helper.setText(R.id.tv_user_content,item.getEval_content());
        }else {
            helper.setGone(R.id.layout_user,false);
            helper.setGone(R.id.layout_celebrity,true);
            Tools.setItemImage((ImageView) helper.getView(R.id.img_head),item.getAvatar(),6);
            helper.setText(R.id.tv_name,item.getUser_name());
            helper.setText(R.id.tv_content,item.getEval_content());
        }
    }
}
