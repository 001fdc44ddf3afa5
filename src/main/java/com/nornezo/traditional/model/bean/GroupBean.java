/*
 * Builds one group from a JSON object and exposes it read-only. Each of the five string fields is
 * set only when isNull(json, key) is false, so a missing key leaves its getter returning null.
 */
package com.nornezo.traditional.model.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A circle (group) run by a celebrity; user_id and user_name are its owner's.
 */
public class GroupBean extends BaseBean {
    private String avatar;
    private String name;
    private String user_name;
    private String introduce;
    private String user_id;

    /**
     * getString returns numeric values as text, so a numeric user_id still arrives as a String; a
     * JSONException from any field stops the whole bean.
     */
    public GroupBean(JSONObject json) throws JSONException {
        if (!isNull(json, "avatar")) {
            avatar = json.getString("avatar");
        }
        if (!isNull(json, "name")) {
            name = json.getString("name");
        }
        if (!isNull(json, "user_name")) {
            user_name = json.getString("user_name");
        }
        if (!isNull(json, "introduce")) {
            introduce = json.getString("introduce");
        }
        if (!isNull(json, "user_id")) {
            user_id = json.getString("user_id");
        }
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getUser_id() {
        return user_id;
    }
}
