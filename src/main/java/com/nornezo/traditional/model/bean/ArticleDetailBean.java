/*
 * Holds the detail view of one article: id, collect id, content, title and picture. These are
 * copied from a JSONObject whose keys match the field names.
 */
package com.nornezo.traditional.model.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章详情实体类
 */
public class ArticleDetailBean extends BaseBean {
    private String article_id;//文章id
    private String collect_id;//收藏id
    /**
     * Stored exactly as received, with no escaping or stripping done in this class.
     */
    private String article_content;//文章内容
    private String article_name;//文章标题
    private String article_pic;//图片

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getCollect_id() {
        return collect_id;
    }

    public void setCollect_id(String collect_id) {
        this.collect_id = collect_id;
    }

    public String getArticle_content() {
        return article_content;
    }

    public void setArticle_content(String article_content) {
        this.article_content = article_content;
    }

    public String getArticle_name() {
        return article_name;
    }

    public void setArticle_name(String article_name) {
        this.article_name = article_name;
    }

    public String getArticle_pic() {
        return article_pic;
    }

    public void setArticle_pic(String article_pic) {
        this.article_pic = article_pic;
    }

    /**
     * This is the only constructor, so every instance comes from this path. A null argument is
     * accepted and leaves all five fields null, and so does any key that is missing or JSON null.
     * Unlike ArticleBean, there is no no-argument form, so creating one without a JSONObject does
     * not compile. JSONException passes to the caller.
     */
    public ArticleDetailBean(JSONObject jsonObject) throws JSONException {
        if(jsonObject!=null){
            if(jsonObject.has("article_id")&&!jsonObject.isNull("article_id")){
                article_id = jsonObject.getString("article_id");
            }
            if(jsonObject.has("collect_id")&&!jsonObject.isNull("collect_id")){
                collect_id = jsonObject.getString("collect_id");
            }
            if(jsonObject.has("article_content")&&!jsonObject.isNull("article_content")){
                article_content = jsonObject.getString("article_content");
            }
            if(jsonObject.has("article_name")&&!jsonObject.isNull("article_name")){
                article_name = jsonObject.getString("article_name");
            }
            if(jsonObject.has("article_pic")&&!jsonObject.isNull("article_pic")){
                article_pic = jsonObject.getString("article_pic");
            }
        }

    }
}
