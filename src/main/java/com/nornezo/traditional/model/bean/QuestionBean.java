package com.nornezo.traditional.model.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A feedback question type: code is sent with the feedback, name is shown.
 */
public class QuestionBean extends BaseBean {
    private String code;
    private String name;

    public QuestionBean() {
    }

    public QuestionBean(JSONObject json) throws JSONException {
        if (!isNull(json, "code")) {
            code = json.getString("code");
        }
        if (!isNull(json, "name")) {
            name = json.getString("name");
        }
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
