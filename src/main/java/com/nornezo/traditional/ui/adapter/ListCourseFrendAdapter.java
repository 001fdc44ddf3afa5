/*
 * Binds group entries into item_course_frend rows with an avatar, group name, owner line and
 * introduction. Only the tv_apply view gets a click handler here. Its taps are passed to
 * onItemClick of the listener from setOnICourseFrendListListener, which is checked for null at tap
 * time.
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.interfaces.ICourseFrendListListener;
import com.nornezo.traditional.model.bean.GroupBean;

import java.util.List;

public class ListCourseFrendAdapter extends BaseQuickAdapter<GroupBean, BaseViewHolder> {
    private Context context;
    private ICourseFrendListListener onICourseFrendListListener;

    public void setOnICourseFrendListListener(ICourseFrendListListener listener) {
        this.onICourseFrendListListener = listener;
    }

    public ListCourseFrendAdapter(Context context, @Nullable List<GroupBean> data) {
        super(R.layout.item_course_frend, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GroupBean item) {
        ImageView imgItem = helper.getView(R.id.imgItem);
        Tools.setItemImage(imgItem, item.getAvatar(), 6);
        TextView tvApply = helper.getView(R.id.tv_apply);
        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onICourseFrendListListener != null) {
                    onICourseFrendListListener.onItemClick(item);
                }
            }
        });
        helper.setText(R.id.tv_user_name, item.getName())
                .setText(R.id.tv_name, !TextUtils.isEmpty(item.getUser_name()) ? "圈主：" + item.getUser_name() : "")
                .setText(R.id.tv_introduce, item.getIntroduce());
    }
}
