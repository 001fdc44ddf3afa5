/*
 * Converts a paged response object into page, limit and count numbers and a list of LiveBean
 * items, one per entry in "result". The superclass reads the object before this constructor does.
 * The plain constructor builds an empty instance whose fields stay at default until the setters
 * are called.
 */
package com.nornezo.traditional.model.resp;

import com.nornezo.traditional.model.bean.LiveBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveListResp extends BaseResp{
    /**
     * Zero is both the default and the value kept when "page", "limit" or "count" is missing or
     * null.
     */
    private int page;
    private int limit;
    private int count;
    private List<LiveBean> liveList;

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

    public List<LiveBean> getLiveList() {
        return liveList;
    }

    public void setLiveList(List<LiveBean> liveList) {
        this.liveList = liveList;
    }

    public LiveListResp() {
    }

    /**
     * Every key is checked with has and isNull before reading, so only present, non-null values
     * overwrite the defaults. Example: {"page":3,"limit":10,"count":25,"result":[{..},{..},{..}]}
     * gives page 3, limit 10, count 25 and three LiveBean entries.
     */
    public LiveListResp(JSONObject jsonObject) throws JSONException {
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
            // A missing "result" leaves liveList null; code reading it must check for null before
            // iterating.
            if (jsonObject.has("result") && !jsonObject.isNull("result")) {
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                if (jsonArray != null) {
                    liveList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getJSONObject throws if an element is not an object, so one bad element
                        // fails the whole parse.
                        liveList.add(new LiveBean(jsonArray.getJSONObject(i)));
                    }
                }
            }
        }
    }
}
