/*
 * Represents one entry of a grouped list, either empty or parsed from a JSON object, and reports
 * its view type for a multi-item list adapter through getItemType. The JSON constructor reads only
 * the five author-related keys, so name, band_type and element_type get values only through their
 * setters. itemTypes and spanSize are public fields that callers assign directly; both default to
 * 0.
 */
package com.nornezo.traditional.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class MjMtBean extends BaseBean implements MultiItemEntity {

    private String auth_pic;
    private String user_id;
    private String user_name;
    private String auth_intro;
    private String auth_title;
    private String name;
    private String band_type;
    private String element_type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBand_type() {
        return band_type;
    }

    public void setBand_type(String band_type) {
        this.band_type = band_type;
    }

    public String getElement_type() {
        return element_type;
    }

    public void setElement_type(String element_type) {
        this.element_type = element_type;
    }

    /**
     * Read by getItemType on every call; it stays 0 unless a caller reassigns it, and a later
     * change alters what the next call reports.
     */
    public int itemTypes = 0;

    /**
     * Public with no accessor; it holds 0 until a caller assigns it.
     */
    public int spanSize;

    public MjMtBean() {
    }

    /**
     * Required by the MultiItemEntity contract, which a multi-type adapter uses to choose a layout
     * for each item; it returns the current itemTypes.
     */
    @Override
    public int getItemType() {
        return itemTypes;
    }

    /**
     * Each key is copied only when present and not JSON null, and a null argument gives the same
     * state as the empty constructor. Every key other than the five below is ignored, including
     * name, band_type and element_type.
     */
    public MjMtBean(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            if (jsonObject.has("auth_pic") && !jsonObject.isNull("auth_pic")) {
                this.auth_pic = jsonObject.getString("auth_pic");
            }
            if (jsonObject.has("user_id") && !jsonObject.isNull("user_id")) {
                this.user_id = jsonObject.getString("user_id");
            }
            if (jsonObject.has("user_name") && !jsonObject.isNull("user_name")) {
                this.user_name = jsonObject.getString("user_name");
            }
            if (jsonObject.has("auth_intro") && !jsonObject.isNull("auth_intro")) {
                this.auth_intro = jsonObject.getString("auth_intro");
            }
            if (jsonObject.has("auth_title") && !jsonObject.isNull("auth_title")) {
                this.auth_title = jsonObject.getString("auth_title");
            }
        }
    }

    public String getAuth_pic() {
        return auth_pic;
    }

    public void setAuth_pic(String auth_pic) {
        this.auth_pic = auth_pic;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAuth_intro() {
        return auth_intro;
    }

    public void setAuth_intro(String auth_intro) {
        this.auth_intro = auth_intro;
    }

    public String getAuth_title() {
        return auth_title;
    }

    public void setAuth_title(String auth_title) {
        this.auth_title = auth_title;
    }
}
