/*
 * Holds the settings of one start page read from a JSON object: an image path, a skip flag, a
 * display time and a picture name. file_path and screen_time can each be fed by two different
 * keys, and in each pair the key read later wins.
 */
package com.nornezo.traditional.model.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class StartPageBean extends BaseBean {

    private String file_path;
    private String is_skip;
    /**
     * Starts at "0", so JSON that lacks both screen_time and second leaves "0" rather than null.
     * For example, {} gives "0", while {"screen_time":"3","second":"5"} gives "5" because second
     * is read after screen_time.
     */
    private String screen_time = "0";
    private String pic_name;

    public StartPageBean() {
    }

    public StartPageBean(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            if (jsonObject.has("file_path") && !jsonObject.isNull("file_path")) {
                file_path = jsonObject.getString("file_path");
            }
            // Read after file_path, so when both keys are present the pic_url value replaces the
            // file_path value.
            if (jsonObject.has("pic_url") && !jsonObject.isNull("pic_url")) {
                file_path = jsonObject.getString("pic_url");
            }
            if (jsonObject.has("is_skip") && !jsonObject.isNull("is_skip")) {
                is_skip = jsonObject.getString("is_skip");
            }
            if (jsonObject.has("screen_time") && !jsonObject.isNull("screen_time")) {
                screen_time = jsonObject.getString("screen_time");
            }
            if (jsonObject.has("second") && !jsonObject.isNull("second")) {
                screen_time = jsonObject.getString("second");
            }
            if (jsonObject.has("pic_name") && !jsonObject.isNull("pic_name")) {
                pic_name = jsonObject.getString("pic_name");
            }
        }
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getIs_skip() {
        return is_skip;
    }

    public void setIs_skip(String is_skip) {
        this.is_skip = is_skip;
    }

    public String getScreen_time() {
        return screen_time;
    }

    public void setScreen_time(String screen_time) {
        this.screen_time = screen_time;
    }

    public String getPic_name() {
        return pic_name;
    }

    public void setPic_name(String pic_name) {
        this.pic_name = pic_name;
    }
}
