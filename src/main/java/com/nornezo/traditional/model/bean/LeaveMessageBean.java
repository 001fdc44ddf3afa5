/*
 * Holds one message entry of six strings read from a JSON object and serves it to a multi-type
 * list adapter through getItemType. The JSON constructor fills the strings but never sets
 * itemTypes, so every parsed entry reports view type 0 until a caller changes that public field.
 */
package com.nornezo.traditional.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaveMessageBean extends BaseBean implements MultiItemEntity {
    private String user_name;
    private String leave_id;
    private String time;
    private String avatar;
    private String eval_content;
    /**
     * is_own is kept as the raw string sent; nothing here turns it into a boolean, so callers
     * compare the text themselves.
     */
    private String is_own;

    public int itemTypes = 0 ;

    public LeaveMessageBean() {
    }

    /**
     * A null argument gives an all-null entry. Each key is copied only when present and not JSON
     * null, and a JSONException from a read reaches the caller.
     */
    public LeaveMessageBean(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null){
            if (jsonObject.has("user_name")&&!jsonObject.isNull("user_name")){
                this.user_name = jsonObject.getString("user_name");
            }
            if (jsonObject.has("leave_id")&&!jsonObject.isNull("leave_id")){
                this.leave_id = jsonObject.getString("leave_id");
            }
            if (jsonObject.has("time")&&!jsonObject.isNull("time")){
                this.time = jsonObject.getString("time");
            }
            if (jsonObject.has("avatar")&&!jsonObject.isNull("avatar")){
                this.avatar = jsonObject.getString("avatar");
            }
            if (jsonObject.has("eval_content")&&!jsonObject.isNull("eval_content")){
                this.eval_content = jsonObject.getString("eval_content");
            }
            if (jsonObject.has("is_own")&&!jsonObject.isNull("is_own")){
                this.is_own = jsonObject.getString("is_own");
            }

        }
    }

    /**
     * Returns itemTypes unchanged and with no range check; the adapter uses the value to choose
     * the layout.
     */
    @Override
    public int getItemType() {
        return itemTypes;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getLeave_id() {
        return leave_id;
    }

    public void setLeave_id(String leave_id) {
        this.leave_id = leave_id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEval_content() {
        return eval_content;
    }

    public void setEval_content(String eval_content) {
        this.eval_content = eval_content;
    }

    public String getIs_own() {
        return is_own;
    }

    public void setIs_own(String is_own) {
        this.is_own = is_own;
    }
}
