/*
 * Holds one message entry, parsed from a server JSON object or filled through setters. The JSON
 * constructor copies each of five known keys into a String field when the key exists and is not
 * JSON null, and leaves the field null otherwise. A null object gives an all-null bean.
 */
package com.nornezo.traditional.model.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON解析bean
 */
public class MessageBean extends BaseBean {

    /**
     * All fields are Strings, so the read flag and the id must be parsed before any numeric
     * comparison.
     */
    private String is_read;//    is_read	否	int	是否已读，0-未读，1-已读

    private String message_content;//    message_content	否	string	消息内容

    private String message_name;//    message_name	否	string	消息标题

    private String message_id;//    message_id	否	int	消息id

    private String time;//    time	否	string	时间

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getMessage_content() {
        return message_content;
    }

    public void setMessage_content(String message_content) {
        this.message_content = message_content;
    }

    public String getMessage_name() {
        return message_name;
    }

    public void setMessage_name(String message_name) {
        this.message_name = message_name;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Leaves every field null, for beans filled through the setters.
     */
    public MessageBean() {

    }

    /**
     * The five independent blocks share one has/isNull guard, so a missing key is skipped rather
     * than making getString throw. Any JSONException that occurs is passed to the caller, and no
     * bean is returned.
     */
    public MessageBean(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            if (jsonObject.has("is_read") && !jsonObject.isNull("is_read")) {
                this.is_read = jsonObject.getString("is_read");
            }
            if (jsonObject.has("message_content") && !jsonObject.isNull("message_content")) {
                this.message_content = jsonObject.getString("message_content");
            }
            if (jsonObject.has("message_name") && !jsonObject.isNull("message_name")) {
                this.message_name = jsonObject.getString("message_name");
            }
            if (jsonObject.has("message_id") && !jsonObject.isNull("message_id")) {
                this.message_id = jsonObject.getString("message_id");
            }
            if (jsonObject.has("time") && !jsonObject.isNull("time")) {
                this.time = jsonObject.getString("time");
            }
        }
    }
}
