/*
 * Holds one long video entry, parsed from a server JSON object, and doubles as a multi-type
 * adapter item whose type comes from the public itemTypes field. The JSON constructor copies each
 * known key into a String field, including three separate quality-specific video addresses, when
 * the key exists and is not JSON null. A null object leaves every field null. Getters and setters
 * map one to one onto the fields.
 */
package com.nornezo.traditional.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class LongVideoBean extends BaseBean implements MultiItemEntity {

    /**
     * Defaults to 1, unlike the 0 default in LiveBean and LongVideoMultiBean. It is public so code
     * can change an item's view type before giving it to an adapter.
     */
    public int itemTypes = 1;
    /**
     * Every field is a String, so durations, counts and ids must be parsed by the caller.
     */
    private String num;//    num	否	string	num

    private String duration;//    duration	否	string	duration

    private String praise_id;//    praise_id	否	int	praise_id

    private String play;//    play	否	string	play

    /**
     * The three quality addresses are parsed independently, so any of them may be null while the
     * others are set. This class does not choose among them.
     */
    private String video_url_hd;//    video_url_hd	否	string	高清地址

    private String video_url_fhd;//    video_url_fhd	否	string	超清

    private String video_url_sd;//    video_url_sd	否	string	标清

    private String video_info;//    video_info	否	string	视频info

    private String video_title;//    video_title	否	string	视频标题

    private String collect_id;//    collect_id	否	int	收藏id

    private String time;//    time	否	string	time

    private String video_pic;//    video_pic	否	string	视频图片

    private String video_tag;//    video_tag	否	string	视频类型

    private String video_id;//    video_id	否	int	视频id

    /**
     * Leaves all String fields null and itemTypes at 1, for beans built through the setters.
     */
    public LongVideoBean() {

    }

    /**
     * Returns the current value of itemTypes on every call, so reassigning the field changes the
     * type this item reports.
     */
    @Override
    public int getItemType() {
        return itemTypes;
    }

    /**
     * Missing or JSON-null keys leave their fields null and do not throw. Any JSONException from a
     * read propagates, and the caller receives no bean. itemTypes is not read from JSON and keeps
     * its default of 1.
     */
    public LongVideoBean(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            if (jsonObject.has("num") && !jsonObject.isNull("num")) {
                this.num = jsonObject.getString("num");
            }

            if (jsonObject.has("duration") && !jsonObject.isNull("duration")) {
                this.duration = jsonObject.getString("duration");
            }
            if (jsonObject.has("praise_id") && !jsonObject.isNull("praise_id")) {
                this.praise_id = jsonObject.getString("praise_id");
            }
            if (jsonObject.has("play") && !jsonObject.isNull("play")) {
                this.play = jsonObject.getString("play");
            }
            // The same guard repeats for each address. Dropping the has check would make getString
            // throw whenever a quality is absent.
            if (jsonObject.has("video_url_hd") && !jsonObject.isNull("video_url_hd")) {
                this.video_url_hd = jsonObject.getString("video_url_hd");
            }
            if (jsonObject.has("video_url_fhd") && !jsonObject.isNull("video_url_fhd")) {
                this.video_url_fhd = jsonObject.getString("video_url_fhd");
            }
            if (jsonObject.has("video_url_sd") && !jsonObject.isNull("video_url_sd")) {
                this.video_url_sd = jsonObject.getString("video_url_sd");
            }

            if (jsonObject.has("video_info") && !jsonObject.isNull("video_info")) {
                this.video_info = jsonObject.getString("video_info");
            }
            if (jsonObject.has("video_title") && !jsonObject.isNull("video_title")) {
                this.video_title = jsonObject.getString("video_title");
            }
            if (jsonObject.has("collect_id") && !jsonObject.isNull("collect_id")) {
                this.collect_id = jsonObject.getString("collect_id");
            }
            if (jsonObject.has("time") && !jsonObject.isNull("time")) {
                this.time = jsonObject.getString("time");
            }

            if (jsonObject.has("video_pic") && !jsonObject.isNull("video_pic")) {
                this.video_pic = jsonObject.getString("video_pic");
            }
            if (jsonObject.has("video_tag") && !jsonObject.isNull("video_tag")) {
                this.video_tag = jsonObject.getString("video_tag");
            }
            if (jsonObject.has("video_id") && !jsonObject.isNull("video_id")) {
                this.video_id = jsonObject.getString("video_id");
            }
        }
    }

    /**
     * The accessors below return and store the raw strings without checking, so an empty or
     * non-numeric value reaches callers unchanged.
     */
    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPraise_id() {
        return praise_id;
    }

    public void setPraise_id(String praise_id) {
        this.praise_id = praise_id;
    }

    public String getPlay() {
        return play;
    }

    public void setPlay(String play) {
        this.play = play;
    }

    public String getVideo_url_hd() {
        return video_url_hd;
    }

    public void setVideo_url_hd(String video_url_hd) {
        this.video_url_hd = video_url_hd;
    }

    public String getVideo_url_fhd() {
        return video_url_fhd;
    }

    public void setVideo_url_fhd(String video_url_fhd) {
        this.video_url_fhd = video_url_fhd;
    }

    public String getVideo_url_sd() {
        return video_url_sd;
    }

    public void setVideo_url_sd(String video_url_sd) {
        this.video_url_sd = video_url_sd;
    }

    public String getVideo_info() {
        return video_info;
    }

    public void setVideo_info(String video_info) {
        this.video_info = video_info;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public String getCollect_id() {
        return collect_id;
    }

    public void setCollect_id(String collect_id) {
        this.collect_id = collect_id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getVideo_pic() {
        return video_pic;
    }

    public void setVideo_pic(String video_pic) {
        this.video_pic = video_pic;
    }

    public String getVideo_tag() {
        return video_tag;
    }

    public void setVideo_tag(String video_tag) {
        this.video_tag = video_tag;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }
}
