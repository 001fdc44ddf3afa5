/*
 * Parses one entry of a live room's feed from JSON into six read-only strings. Each is set only
 * when isNull(json, key) is false, so absent keys stay null.
 * IWasuDataApiService.getLiveInteraction builds these from the result array of its answer, and one
 * JSONException there drops the whole list.
 */
package com.nornezo.traditional.model.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One message or gift in a live room's interaction feed; create_time is the polling cursor.
 */
public class InteractionBean extends BaseBean {
    private String user_level;
    private String user_name;
    private String eval_content;
    private String gift_pic;
    private String avatar;
    private String create_time;

    public InteractionBean(JSONObject json) throws JSONException {
        if (!isNull(json, "user_level")) {
            user_level = json.getString("user_level");
        }
        if (!isNull(json, "user_name")) {
            user_name = json.getString("user_name");
        }
        if (!isNull(json, "eval_content")) {
            eval_content = json.getString("eval_content");
        }
        if (!isNull(json, "gift_pic")) {
            gift_pic = json.getString("gift_pic");
        }
        if (!isNull(json, "avatar")) {
            avatar = json.getString("avatar");
        }
        // Kept as the exact text the server sent, so it can go back unchanged as
        // getLiveInteraction's create_time argument.
        if (!isNull(json, "create_time")) {
            create_time = json.getString("create_time");
        }
    }

    public String getUser_level() {
        return user_level;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getEval_content() {
        return eval_content;
    }

    public String getGift_pic() {
        return gift_pic;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreate_time() {
        return create_time;
    }
}
