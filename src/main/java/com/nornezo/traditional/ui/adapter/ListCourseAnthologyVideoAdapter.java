/*
 * Shows a course's videos as thumbnails in item_course_anthology_video rows and marks the one
 * currently selected. The selection is kept in curCourseVideo. It starts as the first element of
 * the given list, or null for a null or empty list. setCurCourseVideo replaces it and redraws
 * every row, so the old mark disappears and the new one appears.
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.ContextHolder;
import com.nornezo.traditional.common.DeviceUtil;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.model.bean.CourseDetailBean;

import java.util.List;

public class ListCourseAnthologyVideoAdapter extends BaseQuickAdapter<CourseDetailBean.CourseVideo, BaseViewHolder> {
    private Context context;
    private CourseDetailBean.CourseVideo curCourseVideo;
    private int width = 0;
    private int hight = 0;

    public ListCourseAnthologyVideoAdapter(Context context, @Nullable List<CourseDetailBean.CourseVideo> data) {
        super(R.layout.item_course_anthology_video, data);
        this.context = context;
        if (data != null && !data.isEmpty()) {
            curCourseVideo = data.get(0);
        }
        width = DeviceUtil.getWindowWidth(ContextHolder.getContext()) / 3;
        // Thumbnails are a third of the window wide with a 590:320 width-to-height ratio.
        // Multiplying before dividing keeps integer precision: a 1080 px window gives width 360
        // and height 360*320/590 = 195.
        hight = width * 320 / 590;
    }

    public CourseDetailBean.CourseVideo getCurCourseVideo() {
        return curCourseVideo;
    }

    public void setCurCourseVideo(CourseDetailBean.CourseVideo curCourseVideo) {
        this.curCourseVideo = curCourseVideo;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final CourseDetailBean.CourseVideo item) {

        ImageView imgItem = helper.getView(R.id.imgItem);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgItem.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = hight;
        imgItem.setLayoutParams(layoutParams);
        TextView tv_status = helper.getView(R.id.tv_status);
        // Rows are matched by video id rather than by object identity, so a different object with
        // an equal id still shows the mark; every other row hides it.
        if (curCourseVideo != null && curCourseVideo.getVideo_id().equals(item.getVideo_id())) {
            tv_status.setVisibility(View.VISIBLE);
        } else {
            tv_status.setVisibility(View.GONE);
        }
        Tools.setItemImage(imgItem, item.getVideo_pic(), 4);
    }
}
