/*
 * Turns a paged response into page, limit and count numbers and a list of UserLabelBean items
 * built from its "result" array. The base constructor consumes the same object first. Only the
 * JSON constructor exists, so every instance starts from parsed data, while the setters can
 * overwrite fields afterwards.
 */
package com.nornezo.traditional.model.resp;

import com.nornezo.traditional.model.bean.UserLabelBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserLabelResp extends BaseResp{
    /**
     * These keep 0 when the matching key is missing or null.
     */
    private int page;
    private int limit;
    private int count;
    private List<UserLabelBean> userLabelList;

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
     * Returns the held list itself, or null when the response had no "result" array.
     */
    public List<UserLabelBean> getUserLabelList() {
        return userLabelList;
    }

    public void setUserLabelList(List<UserLabelBean> userLabelList) {
        this.userLabelList = userLabelList;
    }

    /**
     * Each value is read only after has and isNull pass. Example:
     * {"page":1,"limit":50,"count":2,"result":[{..},{..}]} gives page 1, limit 50, count 2 and two
     * UserLabelBean entries.
     */
    public UserLabelResp(JSONObject jsonObject) throws JSONException {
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
            // A missing "result" leaves userLabelList null, while an empty array yields an empty
            // list.
            if (jsonObject.has("result") && !jsonObject.isNull("result")) {
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                if (jsonArray != null) {
                    userLabelList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // A non-object element makes getJSONObject throw JSONException, and
                        // construction fails.
                        userLabelList.add(new UserLabelBean(jsonArray.getJSONObject(i)));
                    }
                }
            }
        }
    }
}
