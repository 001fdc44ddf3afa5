/*
 * Turns a paged response object into page, limit and count numbers plus a list of ArticleBean
 * items read from its "result" array. The base constructor reads the same object first, then this
 * class fills its own fields, which the getters and setters expose and replace.
 */
package com.nornezo.traditional.model.resp;

import com.nornezo.traditional.model.bean.ArticleBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleListResp extends BaseResp{

    /**
     * Page, limit and count stay 0 when their key is absent or null, so a 0 here cannot be told
     * apart from a missing value.
     */
    private int page;
    private int limit;
    private int count;
    private List<ArticleBean> articleList;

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
     * Returns the held list itself, so changes made by the caller show up in this object; it is
     * null when no "result" was parsed.
     */
    public List<ArticleBean> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<ArticleBean> articleList) {
        this.articleList = articleList;
    }

    public ArticleListResp() {
    }

    /**
     * For {"page":2,"limit":10,"count":35,"result":[{..},{..}]} this yields page 2, limit 10,
     * count 35 and two ArticleBean entries; getInt throws JSONException when a value cannot be
     * read as a number.
     */
    public ArticleListResp(JSONObject jsonObject) throws JSONException {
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
            // Without "result" the list stays null, while an empty array gives an empty list, so
            // callers must handle both cases.
            if (jsonObject.has("result") && !jsonObject.isNull("result")) {
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                if (jsonArray != null) {
                    articleList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Every element must be a JSON object, otherwise getJSONObject throws and
                        // the whole construction fails with no partial list kept.
                        articleList.add(new ArticleBean(jsonArray.getJSONObject(i)));
                    }
                }
            }
        }
    }
}
