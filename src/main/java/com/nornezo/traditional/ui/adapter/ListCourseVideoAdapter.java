/*
 * Lists a course's videos as numbered title rows in item_course_video, with no click handling of
 * its own.
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.model.bean.CourseDetailBean;

import java.util.List;

public class ListCourseVideoAdapter extends BaseQuickAdapter<CourseDetailBean.CourseVideo, BaseViewHolder> {
    private Context context;

    public ListCourseVideoAdapter(Context context, @Nullable List<CourseDetailBean.CourseVideo> data) {
        super(R.layout.item_course_video, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CourseDetailBean.CourseVideo item) {
        // The number is the item's list position plus one, found by indexOf, so the first video
        // shows "1" and the third "3". indexOf matches by equals and returns the first match.
        helper.setText(R.id.tv_num, "" + (getData().indexOf(item) + 1))
                .setText(R.id.tv_title, item.getVideo_title());
    }
}
