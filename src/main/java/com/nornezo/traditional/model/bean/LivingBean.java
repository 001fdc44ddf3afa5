/*
 * Holds one entry for a stream that is currently live, parsed from a server JSON object, with
 * plain getters and setters over eight String fields. The JSON constructor is the class's only
 * constructor. It copies each key that exists and is not JSON null, and leaves the rest null, so
 * every instance starts from a JSONObject or from null.
 */
package com.nornezo.traditional.model.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class LivingBean extends BaseBean {
    /**
     * Every field is a String, including counts and type codes, so callers parse them before any
     * numeric use.
     */
    private String number;//    number	否	int	数量

    private String live_id;//    live_id	否	int	id

    private String live_pic;//    live_pic	否	string	直播图片

    private String live_user_type;//    live_user_type	否	int	达人类型,0-普通达人 1-蓝v 2-金v

    private String live_time;//    live_time	否	string	直播时间

    private String live_gif;//    live_gif	否	string	直播gif

    private String is_charge;//    is_charge	否	int	是否收费，0：否，1：是

    private String live_title;//    live_title	否	string	直播标题

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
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

    public String getLive_user_type() {
        return live_user_type;
    }

    public void setLive_user_type(String live_user_type) {
        this.live_user_type = live_user_type;
    }

    public String getLive_time() {
        return live_time;
    }

    public void setLive_time(String live_time) {
        this.live_time = live_time;
    }

    public String getLive_gif() {
        return live_gif;
    }

    public void setLive_gif(String live_gif) {
        this.live_gif = live_gif;
    }

    public String getIs_charge() {
        return is_charge;
    }

    public void setIs_charge(String is_charge) {
        this.is_charge = is_charge;
    }

    public String getLive_title() {
        return live_title;
    }

    public void setLive_title(String live_title) {
        this.live_title = live_title;
    }

    /**
     * This is the only constructor, so an all-null instance can only be made by passing null here.
     * Filling fields afterwards is left to the setters.
     */
    public LivingBean(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            // Each key is read under the same has/isNull guard, because getString on a missing key
            // would throw JSONException and abort the whole bean.
            if (jsonObject.has("number") && !jsonObject.isNull("number")) {
                this.number = jsonObject.getString("number");
            }
            if (jsonObject.has("live_id") && !jsonObject.isNull("live_id")) {
                this.live_id = jsonObject.getString("live_id");
            }
            if (jsonObject.has("live_pic") && !jsonObject.isNull("live_pic")) {
                this.live_pic = jsonObject.getString("live_pic");
            }
            if (jsonObject.has("live_user_type") && !jsonObject.isNull("live_user_type")) {
                this.live_user_type = jsonObject.getString("live_user_type");
            }
            if (jsonObject.has("live_time") && !jsonObject.isNull("live_time")) {
                this.live_time = jsonObject.getString("live_time");
            }
            if (jsonObject.has("live_gif") && !jsonObject.isNull("live_gif")) {
                this.live_gif = jsonObject.getString("live_gif");
            }
            if (jsonObject.has("live_title") && !jsonObject.isNull("live_title")) {
                this.live_title = jsonObject.getString("live_title");
            }
            // If a value cannot be read, the JSONException propagates and no bean is returned,
            // even if earlier fields were already copied.
            if (jsonObject.has("is_charge") && !jsonObject.isNull("is_charge")) {
                this.is_charge = jsonObject.getString("is_charge");
            }
            if (jsonObject.has("number") && !jsonObject.isNull("number")) {
                this.number = jsonObject.getString("number");
            }
        }
    }
}
