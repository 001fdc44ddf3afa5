/*
 * Callbacks for the home course recommendation list: a "more" tap passes only the section bean,
 * while an item tap passes both the section and the chosen course.
 */
package com.nornezo.traditional.interfaces;

import com.nornezo.traditional.model.bean.CourseBean;
import com.nornezo.traditional.model.bean.CourseRecomBean;

/**
 * 首页课程推荐
 */
public interface ICourseRecomListListener {
    public void onMoreClick(CourseRecomBean bean);
    public void onItemClick(CourseRecomBean recomBean, CourseBean courseBean);
}
