package com.nornezo.traditional.model.resp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The envelope of every answer: status "0" is success, other codes are screen-specific
 * ("1", "2", "3"); msg is the server's text.
 */
public class BaseResp {
    private String status;
    private String msg;

    public BaseResp() {
    }

    public BaseResp(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null && jsonObject.has("status") && !jsonObject.isNull("status")) {
            status = jsonObject.getString("status");
        }
        if (jsonObject != null && jsonObject.has("msg") && !jsonObject.isNull("msg")) {
            msg = jsonObject.getString("msg");
        }
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
