/*
 * Reads page, limit and count from a paged response and builds a LongVideoBean for each object in
 * its "result" array. The base constructor receives the same JSON first, then the fields here are
 * filled. Getters return, and setters overwrite, the stored values; the no-argument constructor
 * gives an instance with zeros and a null list.
 */
package com.nornezo.traditional.model.resp;

import com.nornezo.traditional.model.bean.LongVideoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LongVideoListResp extends BaseResp{
    /**
     * Each stays 0 when its key is absent or null; getInt throws JSONException for a value that
     * cannot be read as a number.
     */
    private int page;
    private int limit;
    private int count;
    private List<LongVideoBean> longVideoList;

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
     * Returns the stored list reference, not a copy, or null if no "result" array was parsed.
     */
    public List<LongVideoBean> getLongVideoList() {
        return longVideoList;
    }

    public void setLongVideoList(List<LongVideoBean> longVideoList) {
        this.longVideoList = longVideoList;
    }

    public LongVideoListResp() {
    }

    /**
     * A null argument skips all reading here. Example: {"page":1,"count":2,"result":[{..},{..}]}
     * gives page 1, limit 0 since the key is missing, count 2 and two entries.
     */
    public LongVideoListResp(JSONObject jsonObject) throws JSONException {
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
            // When "result" is missing or null, longVideoList is never created and stays null.
            if (jsonObject.has("result") && !jsonObject.isNull("result")) {
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                if (jsonArray != null) {
                    longVideoList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Order follows the JSON array; a non-object element throws and ends
                        // construction.
                        longVideoList.add(new LongVideoBean(jsonArray.getJSONObject(i)));
                    }
                }
            }
        }
    }
}
