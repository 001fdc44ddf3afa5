/*
 * Holds one live invitation entry, parsed from a server JSON object or filled through setters. The
 * JSON constructor copies each of seven known keys into a String field when the key exists and is
 * not JSON null, and leaves the field null otherwise. A null object gives an all-null bean.
 */
package com.nornezo.traditional.model.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveInviteBean extends BaseBean {

    /**
     * All seven fields are Strings, so numeric values such as ids and the audience count must be
     * parsed by the caller.
     */
    private String user_id;//    user_id	否	int	用户id
    private String invite_id;//    invite_id	否	int	user_invite_id
    private String invite_reason;//    invite_reason	否	string	邀请原因
    private String user_name;//    user_name	否	string	用户名称
    private String num;//    num	否	int	观众数量
    private String live_title;//    live_title	否	string	直播标题
    private String avatar;//    avatar	否	string	达人头像

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getInvite_id() {
        return invite_id;
    }

    public void setInvite_id(String invite_id) {
        this.invite_id = invite_id;
    }

    public String getInvite_reason() {
        return invite_reason;
    }

    public void setInvite_reason(String invite_reason) {
        this.invite_reason = invite_reason;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getLive_title() {
        return live_title;
    }

    public void setLive_title(String live_title) {
        this.live_title = live_title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Leaves every field null, for beans that are filled through the setters.
     */
    public LiveInviteBean() {

    }

    /**
     * The blocks are independent and follow one has/isNull guard, so their order does not matter.
     * Missing keys are skipped instead of making getString throw. Any JSONException that does
     * occur is passed on, and no bean is produced.
     */
    public LiveInviteBean(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            if (jsonObject.has("user_id") && !jsonObject.isNull("user_id")) {
                this.user_id = jsonObject.getString("user_id");
            }

            if (jsonObject.has("invite_id") && !jsonObject.isNull("invite_id")) {
                this.invite_id = jsonObject.getString("invite_id");
            }
            if (jsonObject.has("invite_reason") && !jsonObject.isNull("invite_reason")) {
                this.invite_reason = jsonObject.getString("invite_reason");
            }

            if (jsonObject.has("user_name") && !jsonObject.isNull("user_name")) {
                this.user_name = jsonObject.getString("user_name");
            }
            if (jsonObject.has("num") && !jsonObject.isNull("num")) {
                this.num = jsonObject.getString("num");
            }
            if (jsonObject.has("live_title") && !jsonObject.isNull("live_title")) {
                this.live_title = jsonObject.getString("live_title");
            }
            if (jsonObject.has("avatar") && !jsonObject.isNull("avatar")) {
                this.avatar = jsonObject.getString("avatar");
            }
        }
    }
}
