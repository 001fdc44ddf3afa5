/*
 * Reads a paged response into page, limit and count values and a list of ShortVideoBean items made
 * from the "result" array. The superclass constructor sees the same object first, then this
 * constructor fills its own fields. The no-argument constructor produces zeros and a null list,
 * which the setters can fill or replace later.
 */
package com.nornezo.traditional.model.resp;

import com.nornezo.traditional.model.bean.ShortVideoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShortVideoListResp extends BaseResp {
    /**
     * Each stays 0 when its key is absent or null; a value that cannot be read as a number makes
     * getInt throw JSONException.
     */
    private int page;
    private int limit;
    private int count;
    private List<ShortVideoBean> shortVideoList;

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
     * The stored list reference is returned as is, so caller changes reach this object; it is null
     * if no "result" was parsed.
     */
    public List<ShortVideoBean> getShortVideoList() {
        return shortVideoList;
    }

    public void setShortVideoList(List<ShortVideoBean> shortVideoList) {
        this.shortVideoList = shortVideoList;
    }

    public ShortVideoListResp() {
    }

    /**
     * A null argument skips all parsing. Example: {"limit":20,"result":[{..},{..}]} gives page 0
     * and count 0 because those keys are missing, limit 20 and two entries.
     */
    public ShortVideoListResp(JSONObject jsonObject) throws JSONException {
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
            // Without a non-null "result", shortVideoList is never created and stays null.
            if (jsonObject.has("result") && !jsonObject.isNull("result")) {
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                if (jsonArray != null) {
                    shortVideoList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Elements are wrapped in order; any non-object element throws and aborts
                        // the constructor.
                        shortVideoList.add(new ShortVideoBean(jsonArray.getJSONObject(i)));
                    }
                }
            }
        }
    }
}
