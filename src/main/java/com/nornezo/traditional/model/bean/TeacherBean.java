/*
 * Parses avatar and user_name from a JSON object, each only when isNull(json, key) is false, and
 * leaves absent ones null; getRecommendTeacher builds a list of these from its result array.
 */
package com.nornezo.traditional.model.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A recommended teacher.
 */
public class TeacherBean extends BaseBean {
    private String avatar;
    private String user_name;

    public TeacherBean(JSONObject json) throws JSONException {
        if (!isNull(json, "avatar")) {
            avatar = json.getString("avatar");
        }
        if (!isNull(json, "user_name")) {
            user_name = json.getString("user_name");
        }
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUser_name() {
        return user_name;
    }
}
