/*
 * Serializable base for the model beans. It gives subclasses a test for an absent JSON key and a
 * test for a null-or-empty string.
 */
package com.nornezo.traditional.model.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 实体类的基类
 */
public class BaseBean implements Serializable {
    private static final long serialVersionUID = -6002358996231426653L;

    protected boolean isNull(JSONObject source, String key) {
        return source == null || !source.has(key) || source.isNull(key);
    }

    protected boolean isEmpty(String str) {
        return str == null || str.length() <= 0;
    }
}
