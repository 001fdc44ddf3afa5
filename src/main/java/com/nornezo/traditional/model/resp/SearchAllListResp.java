/*
 * Parses a paged search response into page, limit and count numbers and a list of SearchAllBean
 * items, one for each entry in "result". The base constructor reads the object first; this class
 * then reads its own keys. Getters return the stored values and setters replace them; the empty
 * constructor leaves defaults.
 */
package com.nornezo.traditional.model.resp;

import com.nornezo.traditional.model.bean.SearchAllBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchAllListResp  extends BaseResp{
    /**
     * 0 is kept for any of these when the key is missing or holds JSON null, so it also means "not
     * sent".
     */
    private int page;
    private int limit;
    private int count;
    private List<SearchAllBean> searchAllList;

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

    public List<SearchAllBean> getSearchAllList() {
        return searchAllList;
    }

    public void setSearchAllList(List<SearchAllBean> searchAllList) {
        this.searchAllList = searchAllList;
    }

    public SearchAllListResp() {
    }

    /**
     * Every key goes through has and isNull before reading. Example:
     * {"page":1,"limit":10,"count":3,"result":[{..},{..},{..}]} gives page 1, limit 10, count 3
     * and three SearchAllBean entries built in array order.
     */
    public SearchAllListResp(JSONObject jsonObject) throws JSONException {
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
            // A missing or null "result" leaves searchAllList null; an empty array gives an empty
            // list instead.
            if (jsonObject.has("result") && !jsonObject.isNull("result")) {
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                if (jsonArray != null) {
                    searchAllList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getJSONObject throws JSONException for a non-object element, failing the
                        // whole construction.
                        searchAllList.add(new SearchAllBean(jsonArray.getJSONObject(i)));
                    }
                }
            }
        }
    }
}
