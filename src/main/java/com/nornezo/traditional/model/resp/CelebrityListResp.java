/*
 * Reads a paged response into page, limit, count and a list of CelebrityInfoBean entries built one
 * per element of "result". The superclass constructor handles the same JSON object before the
 * fields here are set; the no-argument constructor leaves every field at its default for callers
 * that fill it through the setters.
 */
package com.nornezo.traditional.model.resp;

import com.nornezo.traditional.model.bean.CelebrityInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CelebrityListResp extends BaseResp{
    /**
     * Each of these three ints remains 0 unless its key is present and non-null in the parsed
     * object.
     */
    private int page;
    private int limit;
    private int count;
    private List<CelebrityInfoBean> celebrityInfoList;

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

    public List<CelebrityInfoBean> getCelebrityInfoList() {
        return celebrityInfoList;
    }

    public void setCelebrityInfoList(List<CelebrityInfoBean> celebrityInfoList) {
        this.celebrityInfoList = celebrityInfoList;
    }

    public CelebrityListResp() {
    }

    /**
     * A null argument skips all parsing here, leaving zeros and a null list. Example:
     * {"count":0,"result":[]} gives count 0 and an empty, non-null list; a non-numeric "page"
     * makes getInt throw JSONException.
     */
    public CelebrityListResp(JSONObject jsonObject) throws JSONException {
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
            // When "result" is missing or null, celebrityInfoList stays null instead of becoming
            // an empty list.
            if (jsonObject.has("result") && !jsonObject.isNull("result")) {
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                if (jsonArray != null) {
                    celebrityInfoList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Items are added in array order; one element that is not a JSON object
                        // makes getJSONObject throw, aborting the constructor.
                        celebrityInfoList.add(new CelebrityInfoBean(jsonArray.getJSONObject(i)));
                    }
                }
            }
        }
    }
}
