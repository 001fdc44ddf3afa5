/*
 * Binds each FollowAndFanBean to an item_follow_list row showing the avatar, user name, signature
 * and a status button whose text is the item's status string. Two taps are passed to the
 * IFollowAdapterListener given through setIFollowAdapterListener: the avatar calls onItemClick and
 * the button calls onFollowClick, each with the row's bean. The button's text color and background
 * are chosen from the item's status on every bind.
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.interfaces.IFollowAdapterListener;
import com.nornezo.traditional.model.bean.FollowAndFanBean;

import java.util.List;

public class ListFollowAdapter extends BaseQuickAdapter<FollowAndFanBean, BaseViewHolder> {

    private Context context;
    /**
     * List mode passed in by the caller. It is compared with "关注" in convert by calling equals on
     * it, so it must not be null.
     */
    private String type;
    private IFollowAdapterListener mlistener;
    public ListFollowAdapter(Context context, @Nullable List<FollowAndFanBean> data,String type) {
        super(R.layout.item_follow_list, data);
        this.type = "关注";
        this.context = context;
        // The caller's value replaces the "关注" default assigned just above.
        this.type = type;
    }
    public void setIFollowAdapterListener(IFollowAdapterListener listener){
        this.mlistener = listener;
    }
    @Override
    protected void convert(BaseViewHolder helper, FollowAndFanBean item) {
        ImageView imgItem = helper.getView(R.id.imgItem);
        imgItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read when the tap happens, not when the row is bound, so a
                // listener set after binding still gets taps. With no listener set, taps do
                // nothing.
                if(mlistener != null){
                    mlistener.onItemClick(item);
                }
            }
        });
        TextView tv_apply = helper.getView(R.id.tv_apply);
        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mlistener != null){
                    mlistener.onFollowClick(item);
                }
            }
        });
        // In either mode, a status of "已关注" or "相互关注" gets tv_757575 text on the shape_apply_n_btn
        // background. Any other status, null included, gets tv_e60012 text on shape_apply_p_t_btn.
        // Both properties are set on every bind, so a recycled row never keeps the previous item's
        // style.
        if(type.equals("关注")){
            if ("已关注".equals(item.getStatus()) || "相互关注".equals(item.getStatus())){
                tv_apply.setTextColor(context.getResources().getColor(R.color.tv_757575));
                tv_apply.setBackgroundResource(R.drawable.shape_apply_n_btn);
            }else {
                tv_apply.setTextColor(context.getResources().getColor(R.color.tv_e60012));
                tv_apply.setBackgroundResource(R.drawable.shape_apply_p_t_btn);
            }
        }else {
            if ("已关注".equals(item.getStatus()) || "相互关注".equals(item.getStatus())){
                tv_apply.setTextColor(context.getResources().getColor(R.color.tv_757575));
                tv_apply.setBackgroundResource(R.drawable.shape_apply_n_btn);
            }else {
                tv_apply.setTextColor(context.getResources().getColor(R.color.tv_e60012));
                tv_apply.setBackgroundResource(R.drawable.shape_apply_p_t_btn);
            }
        }
        helper.setText(R.id.tv_title, item.getUser_name())
                .setText(R.id.tv_singer,item.getSign_name())
                .setText(R.id.tv_apply,item.getStatus());
        Tools.setItemImage(imgItem,item.getAvatar(),6);

    }
}
