/*
 * Binds celebrity entries into item_celebrity rows showing an avatar, user name, auth intro and
 * fan count, plus a follow button whose label, text colour and background reflect the item's
 * follow state. Taps on the avatar go to onItemClick, and taps on the button go to onFollowClick
 * of the listener from setOnICelebrityListListener. The adapter never changes the follow state
 * itself, so the button only changes after the caller updates the item and the row is bound again.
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
import com.nornezo.traditional.interfaces.ICelebrityListListener;
import com.nornezo.traditional.model.bean.CelebrityInfoBean;

import java.util.List;

public class ListCelebrityAdapter extends BaseQuickAdapter<CelebrityInfoBean, BaseViewHolder> {
    private Context context;
    private ICelebrityListListener onICelebrityListListener;

    public void setOnICelebrityListListener(ICelebrityListListener listener) {
        this.onICelebrityListListener = listener;
    }

    public ListCelebrityAdapter(Context context, @Nullable List<CelebrityInfoBean> data) {
        super(R.layout.item_celebrity, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CelebrityInfoBean item) {
        ImageView imgItem = helper.getView(R.id.imgItem);
        imgItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onICelebrityListListener != null) {
                    onICelebrityListListener.onItemClick(item);
                }
            }
        });
        TextView tvApply = helper.getView(R.id.tv_apply);
        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onICelebrityListListener != null) {
                    onICelebrityListListener.onFollowClick(item);
                }
            }
        });

        // Putting the literal first keeps a null is_follow from throwing and treats it, like any
        // value other than "1", as not followed. Both branches set text, colour and background, so
        // a recycled row never keeps the previous item's style.
        if("1".equals(item.getIs_follow())){
            tvApply.setText("已关注");
            tvApply.setTextColor(context.getResources().getColor(R.color.tv_757575));
            tvApply.setBackgroundResource(R.drawable.shape_apply_n_t_btn);
        }else {
            tvApply.setText("关注");
            tvApply.setTextColor(context.getResources().getColor(R.color.white));
            tvApply.setBackgroundResource(R.drawable.shape_apply_p_t_btn);
        }

        helper.setText(R.id.tv_user_name, item.getUser_name())
                .setText(R.id.tv_auth_intror, item.getAuth_intro())
                .setText(R.id.tv_fans,  "粉丝:"+ Tools.toString(item.getFans()));

        Tools.setItemImage(imgItem, item.getAvatar(), 6);
    }

}
