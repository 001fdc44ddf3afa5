/*
 * Holds a group record parsed from a JSON object: three optional string fields and one list of
 * MjMtBean entries. The JSON constructor copies each field only when its key is present and not
 * JSON null. Absent keys leave the strings null and the list empty, not null.
 */
package com.nornezo.traditional.model.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MjBean extends BaseBean {

    private String band_type;
    private String element_type;
    private String name;
    /**
     * Created up front so the constructor can append to it, and so callers get an empty list
     * rather than null when neither array is present; setMjlist can still replace it with null.
     */
    private List<MjMtBean> mjlist = new ArrayList<>();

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<MjMtBean> getMjlist() {
        return mjlist;
    }

    public void setMjlist(List<MjMtBean> mjlist) {
        this.mjlist = mjlist;
    }


    /**
     * A null argument yields a bean whose strings are null and whose list is empty. An array
     * element that is not a JSON object makes getJSONObject throw JSONException, and that ends
     * construction.
     */
    public MjBean(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            if (jsonObject.has("band_type") && !jsonObject.isNull("band_type")) {
                this.band_type = jsonObject.getString("band_type");
            }
            if (jsonObject.has("element_type") && !jsonObject.isNull("element_type")) {
                this.element_type = jsonObject.getString("element_type");
            }
            if (jsonObject.has("name") && !jsonObject.isNull("name")) {
                this.name = jsonObject.getString("name");
            }
            if (jsonObject.has("mjlist") && !jsonObject.isNull("mjlist")) {
                JSONArray jsonArray = jsonObject.getJSONArray("mjlist");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        mjlist.add(new MjMtBean(jsonArray.getJSONObject(i)));
                    }
                }
            }
            // "mtlist" entries are collected into the same list as "mjlist"
            if (jsonObject.has("mtlist") && !jsonObject.isNull("mtlist")) {
                JSONArray jsonArray = jsonObject.getJSONArray("mtlist");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Entries are appended after the mjlist ones. With 2 mjlist items and 3
                        // mtlist items, the list holds 5: the mjlist items at indices 0-1 and the
                        // mtlist items at 2-4. Nothing records which array an entry came from.
                        mjlist.add(new MjMtBean(jsonArray.getJSONObject(i)));
                    }
                }
            }

        }
    }
}
