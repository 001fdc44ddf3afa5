/*
 * Models a node of a category tree: four string attributes plus an optional list of child nodes of
 * the same type. The JSON constructor builds the whole tree recursively from nested list arrays,
 * while copy produces a snapshot that is only two levels deep. The two paths handle an absent
 * child list differently: parsing leaves it null, whereas copy always sets a list, possibly empty.
 */
package com.nornezo.traditional.model.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NavigationBean extends BaseBean {

    private String class_level;
    private String class_id;
    private String class_name;
    private String level_initials;
    /**
     * Null after the empty constructor, or when the JSON had no non-null list key; it is an empty
     * list only when the JSON array itself was empty.
     */
    private List<NavigationBean> list;

    /**
     * Copies this bean and its direct children; the children's own lists are not copied.
     */
    public NavigationBean copy() {
        NavigationBean navigationBean = new NavigationBean();
        navigationBean.setClass_id(getClass_id());
        navigationBean.setClass_level(getClass_level());
        navigationBean.setClass_name(getClass_name());
        navigationBean.setLevel_initials(getLevel_initials());
        // The copy always gets a fresh list, empty when this node's list is null, so callers can
        // iterate it without a null check. Each child copy is built with the empty constructor, so
        // its own list is null. Adding to the copy's list leaves this node's list unchanged.
        List<NavigationBean> navigationBeanList = new ArrayList<>();
        if (list != null) {
            for (NavigationBean navigationBean1 : list) {
                NavigationBean bean1 = new NavigationBean();
                bean1.setClass_id(navigationBean1.getClass_id());
                bean1.setClass_level(navigationBean1.getClass_level());
                bean1.setClass_name(navigationBean1.getClass_name());
                bean1.setLevel_initials(navigationBean1.getLevel_initials());
                navigationBeanList.add(bean1);
            }
        }
        navigationBean.setList(navigationBeanList);
        return navigationBean;
    }

    public String getLevel_initials() {
        return level_initials;
    }

    public void setLevel_initials(String level_initials) {
        this.level_initials = level_initials;
    }

    public List<NavigationBean> getList() {
        return list;
    }

    public void setList(List<NavigationBean> list) {
        this.list = list;
    }

    public String getClass_level() {
        return class_level;
    }

    public void setClass_level(String class_level) {
        this.class_level = class_level;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    /**
     * Each element of list is parsed by this same constructor, so the bean depth matches the JSON
     * nesting: a three-level JSON tree yields three levels of beans. A missing or null key leaves
     * the matching field null.
     */
    public NavigationBean(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            if (jsonObject.has("level_initials") && !jsonObject.isNull("level_initials")) {
                this.level_initials = jsonObject.getString("level_initials");
            }
            if (jsonObject.has("class_level") && !jsonObject.isNull("class_level")) {
                this.class_level = jsonObject.getString("class_level");
            }
            if (jsonObject.has("class_id") && !jsonObject.isNull("class_id")) {
                this.class_id = jsonObject.getString("class_id");
            }
            if (jsonObject.has("class_name") && !jsonObject.isNull("class_name")) {
                this.class_name = jsonObject.getString("class_name");
            }
            if (jsonObject.has("list") && !jsonObject.isNull("list")) {
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                if (jsonArray != null) {
                    list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        list.add(new NavigationBean(jsonArray.getJSONObject(i)));
                    }
                }
            }
        }
    }

    public NavigationBean() {
    }
}
