package com.nornezo.traditional.ui.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.model.bean.TeacherBean;

import java.util.List;

/**
 * Each row shows a teacher's avatar and user name.
 */
public class TeacherListAdapter extends BaseQuickAdapter<TeacherBean, BaseViewHolder> {
    private Context context;

    public TeacherListAdapter(Context context, @Nullable List<TeacherBean> data) {
        super(R.layout.item_teacher_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherBean item) {
        // Avatar loading is left to Tools.setItemImage, with the same value 6 that
        // ShoreListAdapter passes for its avatars.
        Tools.setItemImage(helper.getView(R.id.imgItem),item.getAvatar(),6);
        helper.setText(R.id.tv_name,item.getUser_name());
    }
}
