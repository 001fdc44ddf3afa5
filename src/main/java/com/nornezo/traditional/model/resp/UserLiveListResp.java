/*
 * Parses a paged response into page, limit and count values and a list of UserLiveBean items kept
 * in the field result, one per element of the JSON "result" array. The base constructor handles
 * the same object first. Only the JSON constructor is declared; getUserLivList and setUserLivList
 * read and replace the list.
 */
package com.nornezo.traditional.model.resp;

import com.nornezo.traditional.model.bean.UserLiveBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserLiveListResp extends BaseResp{
    /**
     * Each int stays 0 unless its key is present with a non-null value.
     */
    private int page;
    private int limit;
    private int count;
    /**
     * Null until a non-null "result" array is parsed or the setter assigns a list.
     */
    private List<UserLiveBean> result;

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

    public List<UserLiveBean> getUserLivList() {
        return result;
    }

    public void setUserLivList(List<UserLiveBean> result) {
        this.result = result;
    }

    /**
     * Null input skips every read. Example: {"page":2,"limit":10,"count":11,"result":[{..}]} gives
     * page 2, limit 10, count 11 and one UserLiveBean.
     */
    public UserLiveListResp(JSONObject jsonObject) throws JSONException {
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
            // If "result" is absent or null, the list field stays null rather than empty.
            if (jsonObject.has("result") && !jsonObject.isNull("result")) {
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                if (jsonArray != null) {
                    result = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element must be a JSON object; otherwise getJSONObject throws and
                        // the constructor ends with that exception.
                        result.add(new UserLiveBean(jsonArray.getJSONObject(i)));
                    }
                }
            }
        }
    }
}
