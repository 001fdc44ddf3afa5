/*
 * Reads the envelope through BaseResp, then turns each element of the result array into a
 * CourseBean.
 */
package com.nornezo.traditional.model.resp;

import com.nornezo.traditional.model.bean.CourseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of courses (videosets or live courses) from "result".
 */
public class CourseListResp extends BaseResp {
    private List<CourseBean> courseList;

    public CourseListResp(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        // A missing or null result leaves courseList null rather than empty, and one bad element
        // throws and fails the whole response.
        if (jsonObject.has("result") && !jsonObject.isNull("result")) {
            JSONArray jsonArray = jsonObject.getJSONArray("result");
            courseList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                courseList.add(new CourseBean(jsonArray.getJSONObject(i)));
            }
        }
    }

    public List<CourseBean> getCourseList() {
        return courseList;
    }
}
