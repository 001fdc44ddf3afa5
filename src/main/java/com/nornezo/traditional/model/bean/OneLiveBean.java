/*
 * Holds one live session record as ten optional string fields, built either empty or from a JSON
 * object whose keys match the field names. Parsing copies each key that is present and not JSON
 * null and ignores all other keys, so a bean can be partly filled. No value is converted: price,
 * time and status stay text, and any getter may return null.
 */
package com.nornezo.traditional.model.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class OneLiveBean extends BaseBean {

    private String live_id;
    private String  live_pic;
    private String live_title;
    private String  sign_name;
    private String  user_id;
    /**
     * Like time and status below, this is stored as the raw string from the JSON, so comparing or
     * adding prices needs conversion by the caller.
     */
    private String  price;
    private String  user_name;
    private String  time;
    private String  status;
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLive_title() {
        return live_title;
    }

    public void setLive_title(String live_title) {
        this.live_title = live_title;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getLive_pic() {
        return live_pic;
    }

    public void setLive_pic(String live_pic) {
        this.live_pic = live_pic;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public OneLiveBean() {
    }

    /**
     * The keys are checked in a fixed order, but each one writes a separate field, so the order
     * does not affect the result. A null argument returns a bean with every field null, the same
     * as the empty constructor.
     */
    public OneLiveBean(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            if (jsonObject.has("live_id") && !jsonObject.isNull("live_id")) {
                this.live_id = jsonObject.getString("live_id");
            }
            if (jsonObject.has("live_pic") && !jsonObject.isNull("live_pic")) {
                this.live_pic = jsonObject.getString("live_pic");
            }
            if (jsonObject.has("sign_name") && !jsonObject.isNull("sign_name")) {
                this.sign_name = jsonObject.getString("sign_name");
            }
            if (jsonObject.has("user_id") && !jsonObject.isNull("user_id")) {
                this.user_id = jsonObject.getString("user_id");
            }
            if (jsonObject.has("price") && !jsonObject.isNull("price")) {
                this.price = jsonObject.getString("price");
            }
            if (jsonObject.has("user_name") && !jsonObject.isNull("user_name")) {
                this.user_name = jsonObject.getString("user_name");
            }
            if (jsonObject.has("live_title") && !jsonObject.isNull("live_title")) {
                this.live_title = jsonObject.getString("live_title");
            }
            // Because of the isNull check, a key explicitly set to JSON null is treated the same
            // as a missing key.
            if (jsonObject.has("avatar") && !jsonObject.isNull("avatar")) {
                this.avatar = jsonObject.getString("avatar");
            }
            if (jsonObject.has("time") && !jsonObject.isNull("time")) {
                this.time = jsonObject.getString("time");
            }
            if (jsonObject.has("status") && !jsonObject.isNull("status")) {
                this.status = jsonObject.getString("status");
            }
        }
    }
}
