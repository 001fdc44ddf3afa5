/*
 * Holds one user entry of five strings, sign_name, user_name, avatar, follow_id and status, read
 * from a JSON object and exposed through plain getters and setters.
 */
package com.nornezo.traditional.model.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowAndFanBean extends BaseBean {
    private String sign_name;
    private String user_name;
    private String avatar;
    private String follow_id;
    private String status;

    public String getSign_name() {
        return sign_name;
    }

    public void setSign_name(String sign_name) {
        this.sign_name = sign_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFollow_id() {
        return follow_id;
    }

    public void setFollow_id(String follow_id) {
        this.follow_id = follow_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public FollowAndFanBean() {
    }

    /**
     * A null argument gives an all-null bean. Each key is copied only when present and not JSON
     * null, so {"user_name":"a","status":null} sets only user_name. status keeps the raw string
     * sent, with no check of its value, and a JSONException from a read reaches the caller.
     */
    public FollowAndFanBean(JSONObject jsonObject) throws JSONException {
        if(jsonObject != null){
            if (jsonObject.has("sign_name")&&!jsonObject.isNull("sign_name")){
                this.sign_name = jsonObject.getString("sign_name");
            }
            if (jsonObject.has("user_name")&&!jsonObject.isNull("user_name")){
                this.user_name = jsonObject.getString("user_name");
            }
            if (jsonObject.has("avatar")&&!jsonObject.isNull("avatar")){
                this.avatar = jsonObject.getString("avatar");
            }
            if (jsonObject.has("follow_id")&&!jsonObject.isNull("follow_id")){
                this.follow_id = jsonObject.getString("follow_id");
            }
            if (jsonObject.has("status")&&!jsonObject.isNull("status")){
                this.status = jsonObject.getString("status");
            }

        }
    }
}
