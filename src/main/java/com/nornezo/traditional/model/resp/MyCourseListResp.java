/*
 * Converts a paged response into page, limit and count values and a list of CourseBean items
 * stored as myCourseList, one per element of "result". The superclass constructor reads the same
 * JSON before this one. The no-argument constructor leaves zeros and a null list for filling
 * through the setters.
 */
package com.nornezo.traditional.model.resp;

import com.nornezo.traditional.model.bean.CourseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCourseListResp extends BaseResp{
    /**
     * These stay 0 unless the response carries a non-null value under the matching key.
     */
    private int page;
    private int limit;
    private int count;
    private List<CourseBean> myCourseList;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Hands back the held list itself, which is null when the response had no "result" array.
     */
    public List<CourseBean> getMyCourseList() {
        return myCourseList;
    }

    public void setMyCourseList(List<CourseBean> myCourseList) {
        this.myCourseList = myCourseList;
    }

    public MyCourseListResp() {
    }

    /**
     * Null input skips every step below. Example: {"page":4,"limit":10,"count":31,"result":[{..}]}
     * yields page 4, limit 10, count 31 and a single CourseBean; a non-numeric "count" makes
     * getInt throw JSONException.
     */
    public MyCourseListResp(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        if (jsonObject != null) {
            if (jsonObject.has("page") && !jsonObject.isNull("page")) {
                this.page = jsonObject.getInt("page");
            }
            if (jsonObject.has("limit") && !jsonObject.isNull("limit")) {
                this.limit = jsonObject.getInt("limit");
            }
            if (jsonObject.has("count") && !jsonObject.isNull("count")) {
                this.count = jsonObject.getInt("count");
            }
            // If "result" is missing or null, myCourseList is not created and remains null.
            if (jsonObject.has("result") && !jsonObject.isNull("result")) {
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                if (jsonArray != null) {
                    myCourseList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // One element that is not a JSON object makes the constructor throw, so no
                        // partial list survives.
                        myCourseList.add(new CourseBean(jsonArray.getJSONObject(i)));
                    }
                }
            }
        }
    }
}
