/*
 * Holds one recommendation group read from a JSON object: five scalar string fields for the group
 * and a list of entries parsed as CourseBean. The constructor copies each scalar key that is
 * present and not JSON null, then turns the array under the key list into CourseBean objects in
 * array order. Each CourseBean reads only its own element's keys, so nothing from the group is
 * copied into its entries.
 */
package com.nornezo.traditional.model.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseRecomBean extends BaseBean{
    private String element_id;
    private String element_type;
    private String name;
    private String class_id;
    private String band_type;

    public String getBand_type() {
        return band_type;
    }

    public void setBand_type(String band_type) {
        this.band_type = band_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getElement_id() {
        return element_id;
    }

    public void setElement_id(String element_id) {
        this.element_id = element_id;
    }

    public String getElement_type() {
        return element_type;
    }

    public void setElement_type(String element_type) {
        this.element_type = element_type;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    /**
     * Filled from the JSON key list, not from a key of this field's name. It is null when that key
     * is absent or null, and empty when the array is empty.
     */
    private List<CourseBean> courseRecomEleList;

    public List<CourseBean> getCourseRecomEleList() {
        return courseRecomEleList;
    }

    public void setCourseRecomEleList(List<CourseBean> courseRecomEleList) {
        this.courseRecomEleList = courseRecomEleList;
    }

    public CourseRecomBean() {
    }

    public CourseRecomBean(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null){
            if (jsonObject.has("band_type")&&!jsonObject.isNull("band_type")){
                this.band_type = jsonObject.getString("band_type");
            }
            if (jsonObject.has("name")&&!jsonObject.isNull("name")){
                this.name = jsonObject.getString("name");
            }
            if (jsonObject.has("element_id")&&!jsonObject.isNull("element_id")){
                this.element_id = jsonObject.getString("element_id");
            }
            if (jsonObject.has("element_type")&&!jsonObject.isNull("element_type")){
                this.element_type = jsonObject.getString("element_type");
            }
            if (jsonObject.has("class_id")&&!jsonObject.isNull("class_id")){
                this.class_id = jsonObject.getString("class_id");
            }
            if (jsonObject.has("list")&&!jsonObject.isNull("list")){
                JSONArray jsonArray = jsonObject.getJSONArray("list");

                if (jsonArray != null){
                    // Each element must be a JSON object, or getJSONObject throws and the whole
                    // group is lost. Every new CourseBean starts with itemTypes 0, so a caller
                    // that needs other view types sets them afterwards.
                    this.courseRecomEleList = new ArrayList<CourseBean>();
                    for (int i = 0;i < jsonArray.length(); i++){
                        courseRecomEleList.add(new CourseBean(jsonArray.getJSONObject(i)));
                    }
                }
            }
        }

    }




}
