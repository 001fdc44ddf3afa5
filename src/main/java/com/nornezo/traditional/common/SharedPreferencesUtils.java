/*
 * Singleton over one private SharedPreferences file, opened lazily with the context from
 * ContextHolder. Reads go straight to the preferences. Writes go through a single Editor created
 * in the constructor, and each put or remove ends with commit, which writes on the calling thread.
 * The typed get and put pick the SharedPreferences method from the runtime type of the argument.
 * JSON objects, arrays and maps are stored as their JSON text.
 */
package com.nornezo.traditional.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SharedPreferencesUtils {

    private SharedPreferences mSharedPreferences = null;
    /**
     * Shared by all writers; anything staged on it directly is saved by the next commit made here.
     */
    public SharedPreferences.Editor mEditor = null;
    private static SharedPreferencesUtils mInstance;

    private SharedPreferencesUtils() {
        mSharedPreferences = ContextHolder.getContext().
                getSharedPreferences("wasu_traditional", Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
    }

    public static synchronized SharedPreferencesUtils getInstance() {
        if (mInstance == null) {
            mInstance = new SharedPreferencesUtils();
        }
        return mInstance;
    }

    /**
     * 获取key对应的值，默认返回null
     *
     * @param key
     * @return
     */
    public String get(String key) {
        // Instances come only from getInstance, which sets mInstance, so here a missing key yields
        // null.
        return mInstance != null ? mSharedPreferences.getString(key, null) : "";
    }

    /**
     * 获取key对应的值
     *
     * @param key
     * @param defaultValue 默认值
     * @return Object
     */
    public Object get(String key, Object defaultValue) {
        // A null defaultValue throws NullPointerException at this line.
        defaultValue.getClass().getSimpleName();

        // The default's type picks the getter, e.g. get("n", 0) calls getInt and returns an
        // Integer; a key stored with another type makes SharedPreferences throw
        // ClassCastException.
        if (defaultValue instanceof String) {
            return mSharedPreferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return mSharedPreferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return mSharedPreferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return mSharedPreferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return mSharedPreferences.getLong(key, (Long) defaultValue);
        } else {
            // Defaults of other types, such as Double, give null without reading the key.
            return null;
        }
    }

    /**
     * 是否存在key
     *
     * @param key
     * @return
     */
    public boolean contains(String key) {
        return mSharedPreferences.contains(key);
    }


    /**
     * 保存key-value
     *
     * @param key
     * @param value
     * @return
     */
    public boolean put(String key, Object value) {
        // A null value is refused before anything is staged on the editor.
        if (value == null) return false;
        try {
            // JSON values are kept as text, so get(key) returns the string that the caller must
            // parse again.
            if (value instanceof JSONObject) {
                String data = ((JSONObject) value).toString();
                mEditor.putString(key, data);
            } else if (value instanceof JSONArray) {
                String data = ((JSONArray) value).toString();
                mEditor.putString(key, data);
            } else if (value instanceof String) {
                String data = (String) value;
                mEditor.putString(key, data);
            } else if (value instanceof Long) {
                long data = (Long) value;
                mEditor.putLong(key, data);
            } else if (value instanceof Integer) {
                mEditor.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                mEditor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                mEditor.putFloat(key, (Float) value);
            } else {
                // Unsupported types, such as Double, return false and skip the commit.
                return false;
            }
        } catch (Exception e) {
            // An exception is only printed, and the method still commits and returns true.
            e.printStackTrace();
        }
        // Also saves any other edits pending on the shared editor; the boolean result of commit is
        // ignored.
        mEditor.commit();
        return true;
    }

    /**
     * 保存map
     *
     * @param key
     * @param data
     * @return
     */
    public boolean put(String key, HashMap<String, Object> data) {
        // The map is stored as one JSON string, read back with get(key).
        String strData = new JSONObject(data).toString();
        mEditor.putString(key, strData);
        mEditor.commit();
        return true;
    }

    /**
     * 移除某个键值对
     *
     * @param key
     * @return
     */
    public boolean remove(String key) {
        try {
            // Removing a key that is absent still commits and returns true.
            mEditor.remove(key);
            mEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
