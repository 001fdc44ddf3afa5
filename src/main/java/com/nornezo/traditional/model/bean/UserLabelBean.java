package com.nornezo.traditional.model.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An interest label offered after sign-up.
 */
public class UserLabelBean extends BaseBean {
    private String tag_id;
    private String tag_name;

    public UserLabelBean(JSONObject json) throws JSONException {
        if (!isNull(json, "tag_id")) {
            tag_id = json.getString("tag_id");
        }
        if (!isNull(json, "tag_name")) {
            tag_name = json.getString("tag_name");
        }
    }

    public String getTag_id() {
        return tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }
}
