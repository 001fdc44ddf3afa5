/*
 * Holds one flat record of string values read from a JSON object, with keys for videos, live
 * streams, articles, video sets and slides all in one type. The JSONObject constructor copies each
 * key it knows into the field of the same name. The getters and setters then read or replace those
 * values one at a time. No value is parsed, checked or converted beyond being taken as a string,
 * so a caller that needs a number or a flag must convert it. A record whose JSON carries only some
 * keys leaves every other field null.
 */
package com.nornezo.traditional.model.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each field is a String named after the JSON key that fills it. The key strings in the
 * constructor are separate literals, so renaming a field does not change which key it is read
 * from. The literal must be updated by hand to keep the mapping.
 */
public class SearchBean extends BaseBean {
    /**
     * The private fields from here through class_name can be reached from outside only through
     * their getters and setters.
     */
    private String video_title;
    private String time;
    private String video_pic;
    private String video_tag;
    private String video_id;
    private String id;
    private String praise;
    private String number;
    private String live_id;     //直播id
    private String live_pic;     //直播封面图片
    private String live_location;
    private String live_time;   //直播开始时间
    /**
     * Kept as the raw JSON text. Nothing here turns it into a boolean, so callers must compare the
     * string themselves.
     */
    private String is_charge;
    private String live_title;  //直播标题
    private String live_user_type;
    private String status;
    private String play;
    /**
     * The hd, fhd and sd URLs are three independent fields. Each is filled only from its own key,
     * and none falls back to another when its key is missing.
     */
    private String video_url_hd;
    private String video_url_fhd;
    private String video_url_sd;
    private String video_info;
    /**
     * praise_id and collect_id are stored apart from praise and from id. Each one comes only from
     * the key with its exact name.
     */
    private String praise_id;
    private String collect_id;
    private String article_id;
    private String article_name;
    private String article_pic;
    private String class_name;
    /**
     * From here on the fields are public, so other code can read or assign them directly as well
     * as through the getters and setters. Both ways touch the same field.
     */
    public String slide_pic;
    public String video_type;
    /**
     * Holds the string that getString returned for the price key. It is never parsed into a number
     * here.
     */
    public String price;
    public String slide_title;
    public String videoset_id;
    public String videoset_name;
    public String videoset_pic;
    /**
     * The videoset_* fields are filled independently, so a record can carry videoset_id with a
     * null videoset_name or videoset_pic.
     */
    public String videoset_info;
    public String effective_time;
    public String name;
    public String class_id;
    public String band_type;
    public String element_id;
    public String element_type;

    /**
     * Like every getter in this class, this returns null unless the constructor found a non-null
     * value for its key or a setter has stored one since.
     */
    public String getSlide_pic() {
        return slide_pic;
    }

    /**
     * Like every setter in this class, this stores the argument exactly as given, null included,
     * so a caller can clear a value. The string's content is never checked.
     */
    public void setSlide_pic(String slide_pic) {
        this.slide_pic = slide_pic;
    }

    public String getVideo_type() {
        return video_type;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSlide_title() {
        return slide_title;
    }

    public void setSlide_title(String slide_title) {
        this.slide_title = slide_title;
    }

    public String getVideoset_id() {
        return videoset_id;
    }

    public void setVideoset_id(String videoset_id) {
        this.videoset_id = videoset_id;
    }

    public String getVideoset_pic() {
        return videoset_pic;
    }

    public void setVideoset_pic(String videoset_pic) {
        this.videoset_pic = videoset_pic;
    }

    public String getVideoset_name() {
        return videoset_name;
    }

    public void setVideoset_name(String videoset_name) {
        this.videoset_name = videoset_name;
    }

    public String getVideoset_info() {
        return videoset_info;
    }

    public void setVideoset_info(String videoset_info) {
        this.videoset_info = videoset_info;
    }

    public String getEffective_time() {
        return effective_time;
    }

    public void setEffective_time(String effective_time) {
        this.effective_time = effective_time;
    }

    /**
     * name is its own field. It is not filled from video_title, live_title, article_name or
     * videoset_name, and none of those is filled from name.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getBand_type() {
        return band_type;
    }

    public void setBand_type(String band_type) {
        this.band_type = band_type;
    }

    public String getElement_id() {
        return element_id;
    }

    public void setElement_id(String element_id) {
        this.element_id = element_id;
    }

    public String getElement_type() {
        return element_type;
    }

    public void setElement_type(String element_type) {
        this.element_type = element_type;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getArticle_name() {
        return article_name;
    }

    public void setArticle_name(String article_name) {
        this.article_name = article_name;
    }

    public String getArticle_pic() {
        return article_pic;
    }

    public void setArticle_pic(String article_pic) {
        this.article_pic = article_pic;
    }

    /**
     * class_name and class_id come from two separate keys. Either can be null while the other is
     * set.
     */
    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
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

    public String getPraise_id() {
        return praise_id;
    }

    public void setPraise_id(String praise_id) {
        this.praise_id = praise_id;
    }

    public String getCollect_id() {
        return collect_id;
    }

    public void setCollect_id(String collect_id) {
        this.collect_id = collect_id;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * The live_* getters return only what the live_* keys supplied. A record built from video keys
     * alone leaves all of them null.
     */
    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getLive_pic() {
        return live_pic;
    }

    public void setLive_pic(String live_pic) {
        this.live_pic = live_pic;
    }

    public String getLive_location() {
        return live_location;
    }

    public void setLive_location(String live_location) {
        this.live_location = live_location;
    }

    public String getLive_time() {
        return live_time;
    }

    public void setLive_time(String live_time) {
        this.live_time = live_time;
    }

    /**
     * Returns the raw text. Any comparison against a charge value is left to the caller.
     */
    public String getIs_charge() {
        return is_charge;
    }

    public void setIs_charge(String is_charge) {
        this.is_charge = is_charge;
    }

    public String getLive_title() {
        return live_title;
    }

    public void setLive_title(String live_title) {
        this.live_title = live_title;
    }

    public String getLive_user_type() {
        return live_user_type;
    }

    public void setLive_user_type(String live_user_type) {
        this.live_user_type = live_user_type;
    }

    /**
     * Returns the status string untouched. No set of allowed values is enforced here.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * id is a separate field from video_id, live_id, article_id, videoset_id and element_id. It
     * comes only from the id key.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }


    /**
     * Leaves every field null. The object is then filled through the setters or the public fields.
     */
    public SearchBean() {
    }

    /**
     * Copies the recognised keys one at a time. A key that is absent or holds JSON null is
     * skipped, so its field keeps its null default. For example, given
     * {"video_title":"A","praise":null}, video_title becomes "A", praise stays null and every
     * other field stays null. A JSONException raised by getString leaves the constructor through
     * its throws clause, so the caller never receives a partly filled object.
     */
    public SearchBean(JSONObject jsonObject) throws JSONException {
        // A null argument is accepted and yields the same all-null object as the no-argument
        // constructor.
        if (jsonObject != null) {

            // Both checks must pass before getString runs, so a missing key or an explicit JSON
            // null never reaches getString. Every block below follows this same pattern.
            if (jsonObject.has("video_title") && !jsonObject.isNull("video_title")) {
                video_title = jsonObject.getString("video_title");
            }
            if (jsonObject.has("time") && !jsonObject.isNull("time")) {
                time = jsonObject.getString("time");
            }
            if (jsonObject.has("video_pic") && !jsonObject.isNull("video_pic")) {
                video_pic = jsonObject.getString("video_pic");
            }
            if (jsonObject.has("video_tag") && !jsonObject.isNull("video_tag")) {
                video_tag = jsonObject.getString("video_tag");
            }
            if (jsonObject.has("video_id") && !jsonObject.isNull("video_id")) {
                video_id = jsonObject.getString("video_id");
            }
            if (jsonObject.has("time") && !jsonObject.isNull("time")) {
                time = jsonObject.getString("time");
            }
            if (jsonObject.has("id") && !jsonObject.isNull("id")) {
                id = jsonObject.getString("id");
            }
            if (jsonObject.has("praise") && !jsonObject.isNull("praise")) {
                praise = jsonObject.getString("praise");
            }
            if (jsonObject.has("number") && !jsonObject.isNull("number")) {
                number = jsonObject.getString("number");
            }
            if (jsonObject.has("live_id") && !jsonObject.isNull("live_id")) {
                live_id = jsonObject.getString("live_id");
            }
            if (jsonObject.has("live_pic") && !jsonObject.isNull("live_pic")) {
                live_pic = jsonObject.getString("live_pic");
            }
            if (jsonObject.has("live_location") && !jsonObject.isNull("live_location")) {
                live_location = jsonObject.getString("live_location");
            }
            if (jsonObject.has("live_time") && !jsonObject.isNull("live_time")) {
                live_time = jsonObject.getString("live_time");
            }
            if (jsonObject.has("is_charge") && !jsonObject.isNull("is_charge")) {
                is_charge = jsonObject.getString("is_charge");
            }
            if (jsonObject.has("live_title") && !jsonObject.isNull("live_title")) {
                live_title = jsonObject.getString("live_title");
            }
            if (jsonObject.has("live_user_type") && !jsonObject.isNull("live_user_type")) {
                live_user_type = jsonObject.getString("live_user_type");
            }
            if (jsonObject.has("status") && !jsonObject.isNull("status")) {
                status = jsonObject.getString("status");
            }
            if (jsonObject.has("play") && !jsonObject.isNull("play")) {
                play = jsonObject.getString("play");
            }

            // Each quality variant is read on its own. A response carrying only video_url_sd
            // leaves video_url_hd and video_url_fhd null.
            if (jsonObject.has("video_url_hd") && !jsonObject.isNull("video_url_hd")) {
                video_url_hd = jsonObject.getString("video_url_hd");
            }
            if (jsonObject.has("video_url_fhd") && !jsonObject.isNull("video_url_fhd")) {
                video_url_fhd = jsonObject.getString("video_url_fhd");
            }
            if (jsonObject.has("video_url_sd") && !jsonObject.isNull("video_url_sd")) {
                video_url_sd = jsonObject.getString("video_url_sd");
            }
            if (jsonObject.has("video_info") && !jsonObject.isNull("video_info")) {
                video_info = jsonObject.getString("video_info");
            }
            if (jsonObject.has("praise_id") && !jsonObject.isNull("praise_id")) {
                praise_id = jsonObject.getString("praise_id");
            }

            if (jsonObject.has("collect_id") && !jsonObject.isNull("collect_id")) {
                collect_id = jsonObject.getString("collect_id");
            }

            if (jsonObject.has("article_id") && !jsonObject.isNull("article_id")) {
                article_id = jsonObject.getString("article_id");
            }

            if (jsonObject.has("article_name") && !jsonObject.isNull("article_name")) {
                article_name = jsonObject.getString("article_name");
            }

            if (jsonObject.has("article_pic") && !jsonObject.isNull("article_pic")) {
                article_pic = jsonObject.getString("article_pic");
            }

            if (jsonObject.has("class_name") && !jsonObject.isNull("class_name")) {
                class_name = jsonObject.getString("class_name");
            }

            // From this key onward the values go into the public fields. The guard and assignment
            // work the same way as for the private fields above.
            if (jsonObject.has("slide_pic") && !jsonObject.isNull("slide_pic")) {
                slide_pic = jsonObject.getString("slide_pic");
            }

            if (jsonObject.has("video_type") && !jsonObject.isNull("video_type")) {
                video_type = jsonObject.getString("video_type");
            }

            if (jsonObject.has("price") && !jsonObject.isNull("price")) {
                price = jsonObject.getString("price");
            }

            if (jsonObject.has("slide_title") && !jsonObject.isNull("slide_title")) {
                slide_title = jsonObject.getString("slide_title");
            }
            if (jsonObject.has("videoset_id") && !jsonObject.isNull("videoset_id")) {
                videoset_id = jsonObject.getString("videoset_id");
            }
            if (jsonObject.has("videoset_name") && !jsonObject.isNull("videoset_name")) {
                videoset_name = jsonObject.getString("videoset_name");
            }
            if (jsonObject.has("videoset_pic") && !jsonObject.isNull("videoset_pic")) {
                videoset_pic = jsonObject.getString("videoset_pic");
            }
            if (jsonObject.has("videoset_info") && !jsonObject.isNull("videoset_info")) {
                videoset_info = jsonObject.getString("videoset_info");
            }
            if (jsonObject.has("effective_time") && !jsonObject.isNull("effective_time")) {
                effective_time = jsonObject.getString("effective_time");
            }
            // The name key writes only this field. No key in this constructor fills more than one
            // field.
            if (jsonObject.has("name") && !jsonObject.isNull("name")) {
                name = jsonObject.getString("name");
            }
            if (jsonObject.has("class_id") && !jsonObject.isNull("class_id")) {
                class_id = jsonObject.getString("class_id");
            }
            if (jsonObject.has("band_type") && !jsonObject.isNull("band_type")) {
                band_type = jsonObject.getString("band_type");
            }

            // element_id and element_type are read last. Each key writes only its own field, so
            // moving these reads earlier or later would not change the result.
            if (jsonObject.has("element_id") && !jsonObject.isNull("element_id")) {
                element_id = jsonObject.getString("element_id");
            }
            if (jsonObject.has("element_type") && !jsonObject.isNull("element_type")) {
                element_type = jsonObject.getString("element_type");
            }
        }
    }

}
