/*
 * Holds one short-video record as plain strings copied from a JSON object: the video's own values,
 * its user, its music and its share, comment and praise entries. The JSONObject constructor fills
 * each field from the key of the same name when that key is present and not JSON null. The getters
 * and setters then read or replace the values. Nothing is parsed or validated, so share, comment
 * and praise stay as the text the JSON gave.
 */
package com.nornezo.traditional.model.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is private, so outside code reaches the values only through the getters and setters.
 * The key strings in the constructor are literals separate from the field names.
 */
public class ShortVideoBean extends BaseBean {
    /**
     * Filled only from the key spelled exactly shooot_location. JSON that uses any other spelling
     * leaves this field null.
     */
    private String shooot_location;
    private String pic_type;
    private String praise_id;
    private String collect_id;
    private String follow;
    private String user_id;
    private String video_tag;
    private String id;
    /**
     * The music_* fields come from their own keys and do not depend on one another. For example, a
     * record may carry music_url without music_title, which then stays null.
     */
    private String music_singer;
    private String music_url;
    private String share;
    private String comment;
    private String video_url;
    private String video_title;
    private String user_name;
    private String music_pic;
    private String music_id;
    private String time;
    private String avatar;
    private String music_title;
    private String video_pic;
    private String praise;
    private String video_id;

    /**
     * Like every getter in this class, this returns null unless the constructor found a non-null
     * value for its key or a setter has stored one since.
     */
    public String  getShooot_location() {
        return shooot_location;
    }

    /**
     * Like every setter in this class, this stores the argument as given, null included. The value
     * is never checked.
     */
    public void setShooot_location(String shooot_location) {
        this.shooot_location = shooot_location;
    }

    public String  getPic_type() {
        return pic_type;
    }

    public void setPic_type(String pic_type) {
        this.pic_type = pic_type;
    }

    public String  getPraise_id() {
        return praise_id;
    }

    public void setPraise_id(String praise_id) {
        this.praise_id = praise_id;
    }

    public String  getCollect_id() {
        return collect_id;
    }

    public void setCollect_id(String collect_id) {
        this.collect_id = collect_id;
    }

    public String  getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String  getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String  getVideo_tag() {
        return video_tag;
    }

    public void setVideo_tag(String video_tag) {
        this.video_tag = video_tag;
    }

    /**
     * id and video_id are separate fields read from separate keys. Neither is derived from the
     * other.
     */
    public String  getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String  getMusic_url() {
        return music_url;
    }

    public void setMusic_url(String music_url) {
        this.music_url = music_url;
    }

    public String  getMusic_singer() {
        return music_singer;
    }

    public void setMusic_singer(String music_singer) {
        this.music_singer = music_singer;
    }

    public String  getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String  getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String  getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String  getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public String  getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String  getMusic_pic() {
        return music_pic;
    }

    public void setMusic_pic(String music_pic) {
        this.music_pic = music_pic;
    }

    public String  getMusic_id() {
        return music_id;
    }

    public void setMusic_id(String music_id) {
        this.music_id = music_id;
    }

    public String  getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String  getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String  getMusic_title() {
        return music_title;
    }

    public void setMusic_title(String music_title) {
        this.music_title = music_title;
    }

    public String  getVideo_pic() {
        return video_pic;
    }

    public void setVideo_pic(String video_pic) {
        this.video_pic = video_pic;
    }

    public String  getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String  getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    /**
     * Leaves all fields null, ready to be filled through the setters.
     */
    public ShortVideoBean() {
    }

    /**
     * Copies each recognised key into its field when the key is present and not JSON null, and
     * otherwise leaves the field null. For example, {"video_url":"u","avatar":null,"music_id":"7"}
     * sets video_url to "u" and music_id to "7", while avatar and every other field stay null. A
     * JSONException from getString propagates out, so no partly built object reaches the caller.
     */
    public ShortVideoBean(JSONObject jsonObject) throws JSONException {
        // A null argument is allowed and gives the same all-null object as the no-argument
        // constructor.
        if (jsonObject != null) {

            // These if statements have no braces, so each guards only the single assignment that
            // follows it. A second statement added beneath one would run whether or not the key
            // exists.
            if (jsonObject.has("shooot_location") && !jsonObject.isNull("shooot_location"))
                shooot_location = jsonObject.getString("shooot_location");
            if (jsonObject.has("pic_type") && !jsonObject.isNull("pic_type"))
                pic_type = jsonObject.getString("pic_type");
            if (jsonObject.has("praise_id") && !jsonObject.isNull("praise_id"))
                praise_id = jsonObject.getString("praise_id");
            if (jsonObject.has("collect_id") && !jsonObject.isNull("collect_id"))
                collect_id = jsonObject.getString("collect_id");
            if (jsonObject.has("follow") && !jsonObject.isNull("follow"))
                follow = jsonObject.getString("follow");
            if (jsonObject.has("user_id") && !jsonObject.isNull("user_id"))
                user_id = jsonObject.getString("user_id");
            if (jsonObject.has("video_tag") && !jsonObject.isNull("video_tag"))
                video_tag = jsonObject.getString("video_tag");
            if (jsonObject.has("id") && !jsonObject.isNull("id"))
                id = jsonObject.getString("id");
            if (jsonObject.has("music_singer") && !jsonObject.isNull("music_singer"))
                music_singer = jsonObject.getString("music_singer");
            if (jsonObject.has("music_url") && !jsonObject.isNull("music_url"))
                music_url = jsonObject.getString("music_url");
            if (jsonObject.has("share") && !jsonObject.isNull("share"))
                share = jsonObject.getString("share");
            if (jsonObject.has("comment") && !jsonObject.isNull("comment"))
                comment = jsonObject.getString("comment");
            if (jsonObject.has("video_url") && !jsonObject.isNull("video_url"))
                video_url = jsonObject.getString("video_url");
            if (jsonObject.has("video_title") && !jsonObject.isNull("video_title"))
                video_title = jsonObject.getString("video_title");
            if (jsonObject.has("user_name") && !jsonObject.isNull("user_name"))
                user_name = jsonObject.getString("user_name");
            if (jsonObject.has("music_pic") && !jsonObject.isNull("music_pic"))
                music_pic = jsonObject.getString("music_pic");
            if (jsonObject.has("music_id") && !jsonObject.isNull("music_id"))
                music_id = jsonObject.getString("music_id");
            if (jsonObject.has("time") && !jsonObject.isNull("time"))
                time = jsonObject.getString("time");
            if (jsonObject.has("avatar") && !jsonObject.isNull("avatar"))
                avatar = jsonObject.getString("avatar");
            if (jsonObject.has("music_title") && !jsonObject.isNull("music_title"))
                music_title = jsonObject.getString("music_title");
            if (jsonObject.has("video_pic") && !jsonObject.isNull("video_pic"))
                video_pic = jsonObject.getString("video_pic");
            if (jsonObject.has("praise") && !jsonObject.isNull("praise"))
                praise = jsonObject.getString("praise");
            // This is the last key read. Since each key writes only its own field, the order of
            // these reads does not affect the result.
            if (jsonObject.has("video_id") && !jsonObject.isNull("video_id"))
                video_id = jsonObject.getString("video_id");


        }

    }

}
