/*
 * Holds one list entry read from a JSON object as a flat set of public string fields, in groups
 * with slide_, video_, live_ and videoset_ prefixes. The JSON constructor copies each of 21 known
 * keys that is present and not JSON null, so an object carrying one group's keys fills only those
 * fields and leaves the rest null. Many fields also have getters and setters, so callers may use
 * either route. The class also feeds a multi-type list adapter through getItemType, whose value
 * comes from the public itemTypes field that callers set after construction.
 */
package com.nornezo.traditional.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseBean extends BaseBean implements MultiItemEntity{
    /**
     * The JSON constructor reads only band_type of these five fields (a banner entry's link kind).
     * The others stay null unless a caller assigns them directly, which it can because they are public.
     */
    public String element_id;
    public String element_type;
    public String name;
    public String class_id;
    public String band_type;

    /**
     * bind_url has no getter or setter, so it is reached only through the public field; the JSON
     * constructor does fill it.
     */
    public String bind_url;
    public String slide_title;
    public String is_charge;
    public String effective_time;
    /**
     * Like every other field here, play and collect_id keep the exact string getString returns;
     * nothing in this class parses a value into a number or boolean.
     */
    public String play;
    public String collect_id;


    public String slide_pic;
    public String video_type;
    public String video_id;
    public String number;

    public String live_id;
    public String live_pic;
    public String status;
    public String price;
    public String live_title;
    public String time;


    /**
     * These four videoset_ fields use the same key names that CourseDetailBean reads, so one JSON
     * object given to either class fills the matching fields in both.
     */
    public String videoset_id;
    public String videoset_pic;
    public String videoset_name;
    public String videoset_info;


    public String getSlide_title() {
        return slide_title;
    }

    public void setSlide_title(String slide_title) {
        this.slide_title = slide_title;
    }

    public String getIs_charge() {
        return is_charge;
    }

    public void setIs_charge(String is_charge) {
        this.is_charge = is_charge;
    }

    public String getEffective_time() {
        return effective_time;
    }

    public void setEffective_time(String effective_time) {
        this.effective_time = effective_time;
    }


    /**
     * Leaves every string null and itemTypes at 0, for callers that fill the fields by hand.
     */
    public CourseBean() {
    }

    /**
     * A null argument is accepted and gives the same all-null bean as the no-argument constructor.
     * Each key is copied only when has() finds it and isNull() reports it is not JSON null, so a
     * missing key and an explicit null both leave the field null. A JSONException from a read is
     * not caught and reaches the caller, so one bad value loses the whole entry.
     */
    public CourseBean(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null){
            if (jsonObject.has("band_type")&&!jsonObject.isNull("band_type")){
                this.band_type = jsonObject.getString("band_type");
            }
            if (jsonObject.has("bind_url")&&!jsonObject.isNull("bind_url")){
                this.bind_url = jsonObject.getString("bind_url");
            }
            if (jsonObject.has("slide_title")&&!jsonObject.isNull("slide_title")){
                this.slide_title = jsonObject.getString("slide_title");
            }
            if (jsonObject.has("is_charge")&&!jsonObject.isNull("is_charge")){
                this.is_charge = jsonObject.getString("is_charge");
            }
            if (jsonObject.has("effective_time")&&!jsonObject.isNull("effective_time")){
                this.effective_time = jsonObject.getString("effective_time");
            }
            if (jsonObject.has("play")&&!jsonObject.isNull("play")){
                this.play = jsonObject.getString("play");
            }
            if (jsonObject.has("collect_id")&&!jsonObject.isNull("collect_id")){
                this.collect_id = jsonObject.getString("collect_id");
            }

            // Each key is handled on its own, so the order of these blocks does not change the
            // result; for example {"live_id":"7","price":null} sets live_id to "7" and leaves
            // price and every other field null.
            if (jsonObject.has("slide_pic")&&!jsonObject.isNull("slide_pic")){
                this.slide_pic = jsonObject.getString("slide_pic");
            }
            if (jsonObject.has("video_type")&&!jsonObject.isNull("video_type")){
                this.video_type = jsonObject.getString("video_type");
            }
            if (jsonObject.has("video_id")&&!jsonObject.isNull("video_id")){
                this.video_id = jsonObject.getString("video_id");
            }
            if (jsonObject.has("number")&&!jsonObject.isNull("number")){
                this.number = jsonObject.getString("number");
            }
            if (jsonObject.has("live_id")&&!jsonObject.isNull("live_id")){
                this.live_id = jsonObject.getString("live_id");
            }
            if (jsonObject.has("live_pic")&&!jsonObject.isNull("live_pic")){
                this.live_pic = jsonObject.getString("live_pic");
            }
            if (jsonObject.has("status")&&!jsonObject.isNull("status")){
                this.status = jsonObject.getString("status");
            }
            if (jsonObject.has("price")&&!jsonObject.isNull("price")){
                this.price = jsonObject.getString("price");
            }
            if (jsonObject.has("live_title")&&!jsonObject.isNull("live_title")){
                this.live_title = jsonObject.getString("live_title");
            }
            if (jsonObject.has("time")&&!jsonObject.isNull("time")){
                this.time = jsonObject.getString("time");
            }
            if (jsonObject.has("videoset_id")&&!jsonObject.isNull("videoset_id")){
                this.videoset_id = jsonObject.getString("videoset_id");
            }
            if (jsonObject.has("videoset_pic")&&!jsonObject.isNull("videoset_pic")){
                this.videoset_pic = jsonObject.getString("videoset_pic");
            }
            if (jsonObject.has("videoset_name")&&!jsonObject.isNull("videoset_name")){
                this.videoset_name = jsonObject.getString("videoset_name");
            }
            if (jsonObject.has("videoset_info")&&!jsonObject.isNull("videoset_info")){
                this.videoset_info = jsonObject.getString("videoset_info");
            }
        }

    }
    /**
     * View type reported by getItemType. Neither constructor sets it, so it stays 0 until a caller
     * assigns it; because it is public it can change at any time, and a later getItemType call
     * returns the new value.
     */
    public int itemTypes = 0 ;
    /**
     * The multi-item adapter calls this to choose a layout for the entry; it returns itemTypes as
     * is, without checking that a layout exists for that value.
     */
    @Override
    public int getItemType() {
        return itemTypes;
    }

    public String getSlide_pic() {
        return slide_pic;
    }

    public void setSlide_pic(String slide_pic) {
        this.slide_pic = slide_pic;
    }

    public String getVideo_type() {
        return video_type;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLive_title() {
        return live_title;
    }

    public void setLive_title(String live_title) {
        this.live_title = live_title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPlay() {
        return play;
    }

    public void setPlay(String play) {
        this.play = play;
    }

    public String getCollect_id() {
        return collect_id;
    }

    public void setCollect_id(String collect_id) {
        this.collect_id = collect_id;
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
}
