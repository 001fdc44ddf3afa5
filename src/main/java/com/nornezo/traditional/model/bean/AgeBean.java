package com.nornezo.traditional.model.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An age band offered on the profile: code is sent to the server, name is shown.
 */
public class AgeBean extends BaseBean {
    private String code;
    private String name;

    public AgeBean() {
    }

    public AgeBean(JSONObject json) throws JSONException {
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

    public void setName(String name) {
        this.name = name;
    }
}
