/*
 * Reads five string values from the nested "result" object of a response, after the base
 * constructor has processed the outer object. Each value is copied only when its key exists with a
 * non-null value, so any value not sent stays null. Getters and setters expose and replace these
 * strings; the empty constructor leaves all five null.
 */
package com.nornezo.traditional.model.resp;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionBean extends BaseResp {
    private String version_no;
    private String update_time;
    private String app_url;
    private String update_desc;
    private String is_force;

    public VersionBean() {
    }

    /**
     * A null argument, or a missing or null "result", leaves every field null. Example: a "result"
     * holding only "version_no" and "app_url" sets those two, and update_time, update_desc and
     * is_force stay null.
     */
    public VersionBean(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        if (jsonObject != null) {
            if (jsonObject.has("result") && !jsonObject.isNull("result")) {
                // getJSONObject throws JSONException when "result" holds a value that is not a
                // JSON object, so the whole construction fails rather than skipping it.
                JSONObject jsonObject1 = jsonObject.getJSONObject("result");
                if (jsonObject1 != null) {
                    // Each key is checked with has and isNull before reading, so keys present with
                    // JSON null are treated like missing ones.
                    if (jsonObject1.has("version_no") && !jsonObject1.isNull("version_no")) {
                        this.version_no = jsonObject1.getString("version_no");
                    }
                    if (jsonObject1.has("update_time") && !jsonObject1.isNull("update_time")) {
                        this.update_time = jsonObject1.getString("update_time");
                    }
                    if (jsonObject1.has("app_url") && !jsonObject1.isNull("app_url")) {
                        this.app_url = jsonObject1.getString("app_url");
                    }
                    if (jsonObject1.has("update_desc") && !jsonObject1.isNull("update_desc")) {
                        this.update_desc = jsonObject1.getString("update_desc");
                    }
                    // is_force is stored as a string, exactly as read, with no conversion to a
                    // boolean or number.
                    if (jsonObject1.has("is_force") && !jsonObject1.isNull("is_force")) {
                        this.is_force = jsonObject1.getString("is_force");
                    }
                }
            }
        }
    }

    /**
     * Returns null when the response carried no usable "version_no".
     */
    public String getVersion_no() {
        return version_no;
    }

    public void setVersion_no(String version_no) {
        this.version_no = version_no;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public String getUpdate_desc() {
        return update_desc;
    }

    public void setUpdate_desc(String update_desc) {
        this.update_desc = update_desc;
    }

    /**
     * Returns the string as it came from the response, or null when the key was absent; callers
     * must interpret it themselves.
     */
    public String getIs_force() {
        return is_force;
    }

    public void setIs_force(String is_force) {
        this.is_force = is_force;
    }
}
