/*
 * Holds a user profile read from a JSON object, with every value kept as a string, including
 * counts such as follow, praise and fans and flags such as is_bind and is_first. The JSON
 * constructor copies each key through its setter only when the key is present and not JSON null,
 * so missing keys leave their fields null. The getters for ytb and rmb put "0" in place of a null
 * or empty value and write it back into the field, so reading them changes the bean's state. No
 * numeric parsing happens here; every value reaches callers as a string.
 */
package com.nornezo.traditional.model.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoBean extends BaseBean {
    private String wxid;
    private String is_auto_play;
    private String wechart;
    private String qq;
    private String blog;
    private String is_bind;
    private String is_first;
    private String user_pwd;
    private String is_celebrity;
    private String area;
    private String background_pic;
    private String user_name;
    private String ytb;
    private String rmb;
    private String mobile;
    private String avatar;
    private String follow;
    private String praise;
    private String fans;
    private String user_sex;
    private String sign_name;
    private String user_id;
    private String nick_name;
    private String age;

    public String getWxid() {
        return wxid;
    }

    public void setWxid(String wxid) {
        this.wxid = wxid;
    }

    public String getIs_auto_play() {
        return is_auto_play;
    }

    public void setIs_auto_play(String is_auto_play) {
        this.is_auto_play = is_auto_play;
    }

    public String getWechart() {
        return wechart;
    }

    public void setWechart(String wechart) {
        this.wechart = wechart;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getBlog() {
        return blog;
    }

    public void setBlog(String blog) {
        this.blog = blog;
    }

    public String getIs_bind() {
        return is_bind;
    }

    public void setIs_bind(String is_bind) {
        this.is_bind = is_bind;
    }

    public String getIs_first() {
        return is_first;
    }

    public void setIs_first(String is_first) {
        this.is_first = is_first;
    }

    public String getUser_pwd() {
        return user_pwd;
    }

    public void setUser_pwd(String user_pwd) {
        this.user_pwd = user_pwd;
    }

    public String getIs_celebrity() {
        return is_celebrity;
    }

    public void setIs_celebrity(String is_celebrity) {
        this.is_celebrity = is_celebrity;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBackground_pic() {
        return background_pic;
    }

    public void setBackground_pic(String background_pic) {
        this.background_pic = background_pic;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getYtb() {
        // Lazy default: a null or empty ytb, for example after setYtb("") or a JSON "ytb": "",
        // becomes "0" on the first read. It then stays "0" in the field, so later calls return it
        // without checking again. TextUtils.isEmpty treats null and the zero-length string alike;
        // a blank string such as " " is not empty and is returned as it is.
        if (TextUtils.isEmpty(ytb)) {
            ytb = "0";
        }
        return ytb;
    }

    public void setYtb(String ytb) {
        this.ytb = ytb;
    }

    public String getRmb() {
        // Same rule as getYtb: null or "" is replaced by "0" and stored, so a bean that never
        // received rmb reports "0" rather than null.
        if (TextUtils.isEmpty(rmb)) {
            rmb = "0";
        }
        return rmb;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getSign_name() {
        return sign_name;
    }

    public void setSign_name(String sign_name) {
        this.sign_name = sign_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }


    /**
     * Every field starts null, yet getYtb and getRmb still return "0" on such a bean.
     */
    public UserInfoBean() {
    }

    /**
     * A null json gives the same bean as the no-arg constructor. Each key is checked with has and
     * isNull first, so a missing key never reaches getString, which would throw. Absent keys and
     * JSON null both leave the field null.
     */
    public UserInfoBean(JSONObject json) throws JSONException {
        if (null != json) {
            if (json.has("wxid") && !json.isNull("wxid")) {
                setWxid(json.getString("wxid"));
            }
            if (json.has("is_auto_play") && !json.isNull("is_auto_play")) {
                setIs_auto_play(json.getString("is_auto_play"));
            }
            if (json.has("wechart") && !json.isNull("wechart")) {
                setWechart(json.getString("wechart"));
            }
            if (json.has("qq") && !json.isNull("qq")) {
                setQq(json.getString("qq"));
            }
            if (json.has("blog") && !json.isNull("blog")) {
                setBlog(json.getString("blog"));
            }
            if (json.has("is_bind") && !json.isNull("is_bind")) {
                setIs_bind(json.getString("is_bind"));
            }
            if (json.has("is_first") && !json.isNull("is_first")) {
                setIs_first(json.getString("is_first"));
            }
            if (json.has("user_pwd") && !json.isNull("user_pwd")) {
                setUser_pwd(json.getString("user_pwd"));
            }
            if (json.has("is_celebrity") && !json.isNull("is_celebrity")) {
                setIs_celebrity(json.getString("is_celebrity"));
            }
            if (json.has("area") && !json.isNull("area")) {
                setArea(json.getString("area"));
            }
            if (json.has("background_pic") && !json.isNull("background_pic")) {
                setBackground_pic(json.getString("background_pic"));
            }
            if (json.has("user_name") && !json.isNull("user_name")) {
                setUser_name(json.getString("user_name"));
            }
            // setYtb stores the raw text, so an empty string from JSON is kept as it is here. It
            // only turns into "0" when getYtb is first called, and the same holds for rmb below.
            if (json.has("ytb") && !json.isNull("ytb")) {
                setYtb(json.getString("ytb"));
            }
            if (json.has("rmb") && !json.isNull("rmb")) {
                setRmb(json.getString("rmb"));
            }
            if (json.has("mobile") && !json.isNull("mobile")) {
                setMobile(json.getString("mobile"));
            }
            if (json.has("avatar") && !json.isNull("avatar")) {
                setAvatar(json.getString("avatar"));
            }
            if (json.has("follow") && !json.isNull("follow")) {
                setFollow(json.getString("follow"));
            }
            if (json.has("praise") && !json.isNull("praise")) {
                setPraise(json.getString("praise"));
            }
            if (json.has("fans") && !json.isNull("fans")) {
                setFans(json.getString("fans"));
            }
            if (json.has("user_sex") && !json.isNull("user_sex")) {
                setUser_sex(json.getString("user_sex"));
            }
            if (json.has("sign_name") && !json.isNull("sign_name")) {
                setSign_name(json.getString("sign_name"));
            }
            if (json.has("user_id") && !json.isNull("user_id")) {
                setUser_id(json.getString("user_id"));
            }
            if (json.has("nick_name") && !json.isNull("nick_name")) {
                setNick_name(json.getString("nick_name"));
            }
            if (json.has("age") && !json.isNull("age")) {
                setAge(json.getString("age"));
            }

        }
    }
}
