package com.nornezo.traditional.model.bean;

import java.util.Objects;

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

    /** Same label when the tag_id matches, so a label loaded again after paging can be unpicked. */
    @Override
    public boolean equals(Object o) {
        return o instanceof UserLabelBean && Objects.equals(tag_id, ((UserLabelBean) o).tag_id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(tag_id);
    }
}
