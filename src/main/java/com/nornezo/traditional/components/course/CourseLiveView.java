/*
 * Builds one live section of the course tab from a CourseRecomBean: the section name, a more
 * button and a horizontal RecyclerView of the section's CourseBean elements filled by a private
 * BaseQuickAdapter. Taps on the more button or on an item go to the listener set by
 * setOnCourseRecomListListener, together with the section, and are ignored while it is null. A
 * scroll listener on the strip asks the scrolling parent given to the constructor to stop
 * intercepting touches once a sideways drag begins.
 */
package com.nornezo.traditional.components.course;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.interfaces.ICourseRecomListListener;
import com.nornezo.traditional.model.bean.CourseBean;
import com.nornezo.traditional.model.bean.CourseRecomBean;

import java.util.List;

/***
 * description 课程页小模块 (精彩直播): the section title with a "more" button, then the section's
 * lives in a horizontal strip. Taps go to the ICourseRecomListListener.
 */
public class CourseLiveView extends LinearLayout {
    private Activity mContext;
    private CourseRecomBean mCourseRecomBean;
    private ViewGroup mParentView;
    /**
     * Read only at tap time, so it may be set after the view is built.
     */
    private ICourseRecomListListener onCourseRecomListListener;

    public CourseLiveView(Activity context, CourseRecomBean courseRecomBean, ViewGroup parentView) {
        super(context);
        mContext = context;
        mCourseRecomBean = courseRecomBean;
        mParentView = parentView;
        initView();
    }

    public void setOnCourseRecomListListener(ICourseRecomListListener listener) {
        this.onCourseRecomListListener = listener;
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.comp_course_live, this, true);
        ((TextView) view.findViewById(R.id.comp_course_live_title)).setText(mCourseRecomBean.getName());
        view.findViewById(R.id.comp_course_live_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCourseRecomListListener != null) {
                    onCourseRecomListListener.onMoreClick(mCourseRecomBean);
                }
            }
        });

        RecyclerView recyclerView = view.findViewById(R.id.comp_course_live_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // The adapter is given the bean's element list directly; item taps look the item up by
        // position in the adapter's own data.
        final CourseLiveAdapter adapter = new CourseLiveAdapter(mCourseRecomBean.getCourseRecomEleList());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                if (onCourseRecomListListener != null) {
                    // The item is taken from the same list the row was bound from, so the listener
                    // gets the CourseBean the user saw.
                    onCourseRecomListListener.onItemClick(mCourseRecomBean, adapter.getData().get(position));
                }
            }
        });
        // While the strip is dragged sideways the vertical page list must not take the gesture.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Only the start of a drag is handled, and the disallow request lasts for the
                // current gesture, so the parent can intercept again on the next one.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mParentView.requestDisallowInterceptTouchEvent(true);
                }
            }
        });
    }

    private static class CourseLiveAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {

        CourseLiveAdapter(@Nullable List<CourseBean> data) {
            super(R.layout.comp_course_live_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseBean item) {
            // The "live now" badge shows only for status "直播中", as in the live course list.
            helper.setGone(R.id.comp_course_live_badge, "直播中".equals(item.getStatus()));
            helper.setText(R.id.comp_course_live_item_title, item.getLive_title())
                    .setText(R.id.comp_course_live_item_status, item.getStatus())
                    .setText(R.id.comp_course_live_item_time, item.getTime());
            Tools.setItemImage((ImageView) helper.getView(R.id.comp_course_live_item_img), item.getLive_pic(), 4);
        }
    }
}
