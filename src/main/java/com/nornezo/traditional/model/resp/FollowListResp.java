/*
 * Parses a paged response into page, limit and count values and a list of FollowAndFanBean items
 * made from the "result" array. The base constructor consumes the same object first. This class
 * has only the JSON constructor, so every instance starts from a parsed object, and the setters
 * can later replace any field.
 */
package com.nornezo.traditional.model.resp;

import com.nornezo.traditional.model.bean.FollowAndFanBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowListResp extends BaseResp{

    /**
     * These counters keep the default 0 whenever the matching key is absent or JSON null.
     */
    private int page;
    private int limit;
    private int count;
    private List<FollowAndFanBean> followAndFanList;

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
     * Gives back the stored list reference itself, or null if the response carried no "result"
     * array.
     */
    public List<FollowAndFanBean> getFollowAndFanList() {
        return followAndFanList;
    }

    public void setFollowAndFanList(List<FollowAndFanBean> followAndFanList) {
        this.followAndFanList = followAndFanList;
    }

    /**
     * With {"page":1,"limit":20,"result":[{..}]} the object ends up with page 1, limit 20, count 0
     * because the key is missing, and one FollowAndFanBean.
     */
    public FollowListResp(JSONObject jsonObject) throws JSONException {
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
            // An absent "result" leaves followAndFanList null; an empty array yields an empty
            // list.
            if (jsonObject.has("result") && !jsonObject.isNull("result")) {
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                if (jsonArray != null) {
                    followAndFanList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // A non-object element makes getJSONObject throw JSONException, and the
                        // exception leaves the constructor.
                        followAndFanList.add(new FollowAndFanBean(jsonArray.getJSONObject(i)));
                    }
                }
            }
        }
    }
}
