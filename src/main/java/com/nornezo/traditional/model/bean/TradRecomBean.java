/*
 * Turns one recommendation block from a JSON object into a bean with string fields and, from the
 * "list" array, a list of nested TradRecomEleBean entries. The outer constructor copies each key
 * only when it is present and not JSON null. It then builds one entry bean for each array element
 * by passing that element's object to the nested constructor. The nested class implements
 * MultiItemEntity, so each entry can go straight into a multi-type list adapter, which reads
 * getItemType. A JSONException thrown while reading any value ends construction, so no half-built
 * bean is returned.
 */
package com.nornezo.traditional.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradRecomBean extends BaseBean{

    private String band_type;
    private String name;
    private String element_id;
    private String element_type;
    private String class_id;
    /**
     * Stays null until the JSON constructor sees a non-null "list" key or a caller sets it. The
     * getter returns this same list reference, so changes made through it show up in this bean.
     */
    private List<TradRecomEleBean> tradRecomEleList;

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getBand_type() {
        return band_type;
    }

    public void setBand_type(String band_type) {
        this.band_type = band_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getElement_id() {
        return element_id;
    }

    public void setElement_id(String element_id) {
        this.element_id = element_id;
    }

    public String getElement_type() {
        return element_type;
    }

    public void setElement_type(String element_type) {
        this.element_type = element_type;
    }

    public List<TradRecomEleBean> getTradRecomEleList() {
        return tradRecomEleList;
    }

    public void setTradRecomEleList(List<TradRecomEleBean> tradRecomEleList) {
        this.tradRecomEleList = tradRecomEleList;
    }

    /**
     * Leaves every field null, including tradRecomEleList, for callers that fill the bean through
     * setters.
     */
    public TradRecomBean(){

    }

    /**
     * Absent keys and JSON null both leave the matching field null, because getString is reached
     * only after has and isNull pass. A null json gives the same result as the no-arg constructor.
     * getJSONArray and getJSONObject throw JSONException when a value has the wrong type, and that
     * exception ends construction.
     */
    public TradRecomBean(JSONObject json) throws JSONException {
        if(null != json){
            if(json.has("band_type") && !json.isNull("band_type")){
                setBand_type(json.getString("band_type"));
            }
            if(json.has("name") && !json.isNull("name")){
                setName(json.getString("name"));
            }
            if(json.has("element_id") && !json.isNull("element_id")){
                setElement_id(json.getString("element_id"));
            }
            if(json.has("element_type") && !json.isNull("element_type")){
                setElement_type(json.getString("element_type"));
            }
            if(json.has("class_id") && !json.isNull("class_id")){
                setClass_id(json.getString("class_id"));
            }
            // For example, "list": [] gives an empty, non-null list. A missing "list" or "list":
            // null leaves tradRecomEleList null, so callers must check for null before iterating.
            if(json.has("list") && !json.isNull("list")){
                JSONArray listArr = json.getJSONArray("list");
                if(null != listArr){
                    // A fresh list replaces any earlier value, and entries keep the array's order.
                    // Every element must be a JSON object, or getJSONObject throws partway through
                    // the loop.
                    tradRecomEleList = new ArrayList<>();
                    for(int i = 0 ; i < listArr.length() ; i++){
                        tradRecomEleList.add(new TradRecomEleBean(listArr.getJSONObject(i)));
                    }
                }
            }
        }
    }

    /**
     * One entry of the block's list, shown as a row in a multi-item list. Its fields cover
     * article, slide, guest and video content, and only the fields whose keys appear in the
     * entry's JSON are filled.
     */
    public static class TradRecomEleBean extends BaseBean implements MultiItemEntity {
        /**
         * Returned by getItemType and defaults to 0. The JSON constructor never sets it, so
         * callers assign it directly to choose the row type.
         */
        public int itemTypes = 0;

        /**
         * count and spanSize are public and are not read from JSON. They keep 0 unless code
         * outside this class assigns them.
         */
        public int count;
        public int spanSize;
        public String band_type;
        public String name;
        public String element_id;
        public String element_type;
        public String class_id;//图书专题

        /** 文章内容  **/
        public String bind_url;
        public String article_id;
        public String article_name;
        public String article_pic;


        /** 图书专题  **/
        /** 图书专题--视频专题 **/
        private String slide_title;
        private String status;
        private String slide_pic;

        /** 图书专题--主讲嘉宾 **/
        private String video_type;
        private String video_id;
        private String sign_name;
        private String user_id;
        private String user_name;
        private String auth_intro;
        private String auth_title;
        private String passport_img;

        /** 图书专题--配套视频 **/
        private String video_title;
        private String video_pic;
        private String video_info;

        public TradRecomEleBean(){
        }

        /**
         * Reads only bind_url, band_type and the article, slide, guest and video keys. name,
         * element_id, element_type and class_id exist on the entry but are not read here, so they
         * stay null even when the JSON carries them. bind_url and band_type are assigned directly
         * and the rest go through setters; the effect is the same, because each setter only stores
         * its value.
         */
        public TradRecomEleBean(JSONObject json) throws JSONException {
            if(null != json){
                if(json.has("bind_url") && !json.isNull("bind_url")){
                    bind_url = json.getString("bind_url");
                }
                if(json.has("band_type") && !json.isNull("band_type")){
                    band_type = json.getString("band_type");
                }
                if(json.has("article_id") && !json.isNull("article_id")){
                    setArticle_id(json.getString("article_id"));
                }
                if(json.has("article_name") && !json.isNull("article_name")){
                    setArticle_name(json.getString("article_name"));
                }
                if(json.has("article_pic") && !json.isNull("article_pic")){
                    setArticle_pic(json.getString("article_pic"));
                }
                if(json.has("slide_title") && !json.isNull("slide_title")){
                    setSlide_title(json.getString("slide_title"));
                }
                if(json.has("status") && !json.isNull("status")){
                    setStatus(json.getString("status"));
                }
                if(json.has("slide_pic") && !json.isNull("slide_pic")){
                    setSlide_pic(json.getString("slide_pic"));
                }

                if(json.has("video_type") && !json.isNull("video_type")){
                    setVideo_type(json.getString("video_type"));
                }
                if(json.has("video_id") && !json.isNull("video_id")){
                    setVideo_id(json.getString("video_id"));
                }
                if(json.has("sign_name") && !json.isNull("sign_name")){
                    setSign_name(json.getString("sign_name"));
                }
                if(json.has("user_id") && !json.isNull("user_id")){
                    setUser_id(json.getString("user_id"));
                }
                if(json.has("user_name") && !json.isNull("user_name")){
                    setUser_name(json.getString("user_name"));
                }
                if(json.has("auth_intro") && !json.isNull("auth_intro")){
                    setAuth_intro(json.getString("auth_intro"));
                }
                if(json.has("auth_title") && !json.isNull("auth_title")){
                    setAuth_title(json.getString("auth_title"));
                }
                if(json.has("passport_img") && !json.isNull("passport_img")){
                    setPassport_img(json.getString("passport_img"));
                }

                if(json.has("video_title") && !json.isNull("video_title")){
                    setVideo_title(json.getString("video_title"));
                }
                if(json.has("video_pic") && !json.isNull("video_pic")){
                    setVideo_pic(json.getString("video_pic"));
                }
                if(json.has("video_info") && !json.isNull("video_info")){
                    setVideo_info(json.getString("video_info"));
                }
            }
        }

        /**
         * The multi-item adapter from the com.chad.library package calls this to pick the layout
         * for the entry. While itemTypes is left at 0, every entry reports type 0.
         */
        @Override
        public int getItemType() {
            return itemTypes;
        }

        public String getArticle_id() {
            return article_id;
        }

        public void setArticle_id(String article_id) {
            this.article_id = article_id;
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

        public String getSlide_title() {
            return slide_title;
        }

        public void setSlide_title(String slide_title) {
            this.slide_title = slide_title;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getSlide_pic() {
            return slide_pic;
        }

        public void setSlide_pic(String slide_pic) {
            this.slide_pic = slide_pic;
        }

        public String getVideo_type() {
            return video_type;
        }

        public void setVideo_type(String video_type) {
            this.video_type = video_type;
        }

        public String getVideo_id() {
            return video_id;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public String getSign_name() {
            return sign_name;
        }

        public void setSign_name(String sign_name) {
            this.sign_name = sign_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getAuth_intro() {
            return auth_intro;
        }

        public void setAuth_intro(String auth_intro) {
            this.auth_intro = auth_intro;
        }

        public String getAuth_title() {
            return auth_title;
        }

        public void setAuth_title(String auth_title) {
            this.auth_title = auth_title;
        }

        public String getPassport_img() {
            return passport_img;
        }

        public void setPassport_img(String passport_img) {
            this.passport_img = passport_img;
        }

        public String getVideo_title() {
            return video_title;
        }

        public void setVideo_title(String video_title) {
            this.video_title = video_title;
        }

        public String getVideo_pic() {
            return video_pic;
        }

        public void setVideo_pic(String video_pic) {
            this.video_pic = video_pic;
        }

        public String getVideo_info() {
            return video_info;
        }

        public void setVideo_info(String video_info) {
            this.video_info = video_info;
        }
    }

}
