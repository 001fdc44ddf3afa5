/*
 * Holds a user profile as strings plus a list of LongVideoBean entries, built through setters or
 * from a JSONObject. The JSON constructor copies each string key that matches a field name. It
 * then converts the list array element by element, passing each object to LongVideoBean's own
 * JSONObject constructor. Counts such as follow, praise and fans stay strings, so callers must
 * parse them to get numbers.
 */
package com.nornezo.traditional.model.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名人实体类
 */

public class CelebrityInfoBean extends BaseBean {
    private String auth_prop;// 认证属性
    private String is_follow;//是否关注
    private String is_celebrity;//是否认证用户
    private String user_sex;//性别
    private String live_id;//直播地址id
    private String background_pic;//背景图片
    private String user_id;
    private String user_name;
    private String auth_intro;
    private String mobile;
    private String auth_title;
    private String avatar;
    /**
     * These counts are stored as text exactly as received. Sorting them as strings puts "12" after
     * "100", so numeric use needs explicit parsing.
     */
    private String follow;//关注数目
    private String praise;//点赞数目
    private String fans;//粉丝数目
    /**
     * Stays null when the JSON has no list or the list is JSON null. An empty JSON array gives an
     * empty list instead, so callers must handle null and empty separately.
     */
    private List<LongVideoBean> list;//视频列表

    public List<LongVideoBean> getList() {
        return list;
    }

    /**
     * Stores the given reference without copying, so later changes to that list show through
     * getList.
     */
    public void setList(List<LongVideoBean> list) {
        this.list = list;
    }

    public String getAuth_prop() {
        return auth_prop;
    }

    public void setAuth_prop(String auth_prop) {
        this.auth_prop = auth_prop;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public String getIs_celebrity() {
        return is_celebrity;
    }

    public void setIs_celebrity(String is_celebrity) {
        this.is_celebrity = is_celebrity;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getBackground_pic() {
        return background_pic;
    }

    public void setBackground_pic(String background_pic) {
        this.background_pic = background_pic;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAuth_title() {
        return auth_title;
    }

    public void setAuth_title(String auth_title) {
        this.auth_title = auth_title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    /**
     * Leaves every field null, including list.
     */
    public CelebrityInfoBean(){

    }

    /**
     * Every key is optional. A missing key or JSON null leaves that field null, and a null
     * jsonObject leaves all of them null.
     */
    public CelebrityInfoBean(JSONObject jsonObject) throws JSONException {
        if(jsonObject!=null){
            if(jsonObject.has("auth_prop")&&!jsonObject.isNull("auth_prop")){
                auth_prop = jsonObject.getString("auth_prop");
            }
            if(jsonObject.has("is_follow")&&!jsonObject.isNull("is_follow")){
                is_follow = jsonObject.getString("is_follow");
            }
            if(jsonObject.has("is_celebrity")&&!jsonObject.isNull("is_celebrity")){
                is_celebrity = jsonObject.getString("is_celebrity");
            }
            if(jsonObject.has("user_sex")&&!jsonObject.isNull("user_sex")){
                user_sex = jsonObject.getString("user_sex");
            }
            if(jsonObject.has("live_id")&&!jsonObject.isNull("live_id")){
                live_id = jsonObject.getString("live_id");
            }
            if(jsonObject.has("background_pic")&&!jsonObject.isNull("background_pic")){
                background_pic = jsonObject.getString("background_pic");
            }
            if(jsonObject.has("user_id")&&!jsonObject.isNull("user_id")){
                user_id = jsonObject.getString("user_id");
            }
            if(jsonObject.has("user_name")&&!jsonObject.isNull("user_name")){
                user_name = jsonObject.getString("user_name");
            }
            if(jsonObject.has("auth_intro")&&!jsonObject.isNull("auth_intro")){
                auth_intro = jsonObject.getString("auth_intro");
            }
            if(jsonObject.has("mobile")&&!jsonObject.isNull("mobile")){
                mobile = jsonObject.getString("mobile");
            }
            if(jsonObject.has("auth_title")&&!jsonObject.isNull("auth_title")){
                auth_title = jsonObject.getString("auth_title");
            }
            if(jsonObject.has("avatar")&&!jsonObject.isNull("avatar")){
                avatar = jsonObject.getString("avatar");
            }
            if(jsonObject.has("follow")&&!jsonObject.isNull("follow")){
                follow = jsonObject.getString("follow");
            }
            if(jsonObject.has("praise")&&!jsonObject.isNull("praise")){
                praise = jsonObject.getString("praise");
            }
            if(jsonObject.has("fans")&&!jsonObject.isNull("fans")){
                fans = jsonObject.getString("fans");
            }
            if(jsonObject.has("list")&&!jsonObject.isNull("list")){
                // getJSONArray throws JSONException if list holds anything other than an array,
                // and getJSONObject does the same for a non-object element. The exception leaves
                // the constructor, so no partly filled bean is returned.
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                if(jsonArray!=null){
                    list = new ArrayList<LongVideoBean>();
                    // Elements are converted in array order, so list index i matches JSON index i.
                    // A three-element array yields a three-element list.
                    for(int i = 0;i<jsonArray.length();i++){
                        LongVideoBean longVideoBean = new LongVideoBean(jsonArray.getJSONObject(i));
                        list.add(longVideoBean);
                    }
                }
            }
        }
    }
}
