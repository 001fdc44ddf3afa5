/*
 * Holds one article list entry as eight strings. They are filled through setters or by the
 * JSONObject constructor, which copies each key whose name matches a field. Neither path trims or
 * validates the values.
 */
package com.nornezo.traditional.model.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章实体类
 */
public class ArticleBean extends BaseBean {
    private String tag;
    private String introduction;//文章简介
    private String class_name;//类别名称
    private String article_id;//文章id
    private String collect_id;//收藏id
    private String article_name;//文章标题
    private String article_pic;//图片
    /**
     * Kept as the raw string received, so any formatting or date parsing is left to the caller.
     */
    private String time;//后台传过来的时间

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Leaves every field null, so an entry can be built by hand through the setters.
     */
    public ArticleBean(){

    }

    /**
     * Each key is copied only when it is present and not JSON null, so an absent key leaves the
     * field null rather than an empty string. A null jsonObject gives an object with all eight
     * fields null. The order of reads has no effect because each key fills a separate field.
     */
    public ArticleBean(JSONObject jsonObject) throws JSONException {
        if(jsonObject!=null){
            if(jsonObject.has("tag")&&!jsonObject.isNull("tag")){
                tag = jsonObject.getString("tag");
            }
            if(jsonObject.has("class_name")&&!jsonObject.isNull("class_name")){
                class_name = jsonObject.getString("class_name");
            }
            if(jsonObject.has("article_id")&&!jsonObject.isNull("article_id")){
                article_id = jsonObject.getString("article_id");
            }
            if(jsonObject.has("collect_id")&&!jsonObject.isNull("collect_id")){
                collect_id = jsonObject.getString("collect_id");
            }
            if(jsonObject.has("article_name")&&!jsonObject.isNull("article_name")){
                article_name = jsonObject.getString("article_name");
            }
            if(jsonObject.has("article_pic")&&!jsonObject.isNull("article_pic")){
                article_pic = jsonObject.getString("article_pic");
            }
            if(jsonObject.has("time")&&!jsonObject.isNull("time")){
                time = jsonObject.getString("time");
            }
            if(jsonObject.has("introduction")&&!jsonObject.isNull("introduction")){
                introduction = jsonObject.getString("introduction");
            }
        }

    }
}
