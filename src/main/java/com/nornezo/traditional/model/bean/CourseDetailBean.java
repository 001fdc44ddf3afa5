/*
 * Holds one video set's detail read from a JSON object: scalar string fields for the set plus a
 * list of its videos, each parsed into the inner CourseVideo type. The outer constructor copies
 * each scalar key that is present and not JSON null, then, when a videolist array is present,
 * builds one CourseVideo per array element in array order. Every value stays the string getString
 * returns, so any numeric handling, such as of videocount, is left to callers. Fields are private
 * and reached through the getters and setters.
 */
package com.nornezo.traditional.model.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseDetailBean extends BaseBean {
    private String is_charge;

    private String rmb;
    private String buy_day;
    private String effective_time;
    private String play;
    private String videoset_id;
    private String videocount;
    private String videoset_pic;
    private String collect_id;
    private String ytb;
    private String videoset_name;
    private String videoset_bg_pic;
    private String videoset_info;

    public String getBuy_day() {
        return buy_day;
    }

    public void setBuy_day(String buy_day) {
        this.buy_day = buy_day;
    }

    public String getRmb() {
        return rmb;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }

    public String getEffective_time() {
        return effective_time;
    }

    public void setEffective_time(String effective_time) {
        this.effective_time = effective_time;
    }

    public String getPlay() {
        return play;
    }

    public void setPlay(String play) {
        this.play = play;
    }

    public String getVideoset_id() {
        return videoset_id;
    }

    public void setVideoset_id(String videoset_id) {
        this.videoset_id = videoset_id;
    }

    public String getVideocount() {
        return videocount;
    }

    public void setVideocount(String videocount) {
        this.videocount = videocount;
    }

    public String getVideoset_pic() {
        return videoset_pic;
    }

    public void setVideoset_pic(String videoset_pic) {
        this.videoset_pic = videoset_pic;
    }

    public String getCollect_id() {
        return collect_id;
    }

    public void setCollect_id(String collect_id) {
        this.collect_id = collect_id;
    }

    public String getIs_charge() {
        return is_charge;
    }

    public void setIs_charge(String is_charge) {
        this.is_charge = is_charge;
    }

    public String getYtb() {
        return ytb;
    }

    public void setYtb(String ytb) {
        this.ytb = ytb;
    }

    /**
     * Null when the JSON had no videolist key or held null there, and an empty list when the array
     * was empty, so callers must check for null before iterating. The setter stores the given list
     * reference as is.
     */
    private List<CourseVideo> videolist;

    public List<CourseVideo> getVideolist() {
        return videolist;
    }

    public void setVideolist(List<CourseVideo> videolist) {
        this.videolist = videolist;
    }

    /**
     * Declared as a non-static inner class, so every instance is tied to an enclosing
     * CourseDetailBean; code outside this class must create one through an outer instance, as in
     * detail.new CourseVideo(json). Inside the outer constructor, a plain new CourseVideo(...)
     * binds to the bean being built.
     */
    public class CourseVideo extends BaseBean{
        private String video_pic;
        /**
         * The three stream addresses are read independently, so any of them may be null while the
         * others are set; a caller choosing one quality should check for null and pick another
         * itself.
         */
        private String video_url_sd;
        private String video_url_hd;
        private String video_url_fhd;
        private String video_title;
        private String video_id;

        public String getVideo_pic() {
            return video_pic;
        }

        public void setVideo_pic(String video_pic) {
            this.video_pic = video_pic;
        }

        public String getVideo_url_sd() {
            return video_url_sd;
        }

        public void setVideo_url_sd(String video_url_sd) {
            this.video_url_sd = video_url_sd;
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

        public String getVideo_title() {
            return video_title;
        }

        public void setVideo_title(String video_title) {
            this.video_title = video_title;
        }

        public String getVideo_id() {
            return video_id;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public CourseVideo() {
        }

        /**
         * Follows the outer constructor's pattern: a null object gives an all-null video, and each
         * of the six keys is copied only when present and not JSON null. Nothing here reads the
         * enclosing bean, so a video's content does not depend on when it is built.
         */
        public CourseVideo(JSONObject jsonObject) throws JSONException {
            if (jsonObject != null){
                if (jsonObject.has("video_pic")&&!jsonObject.isNull("video_pic")){
                    this.video_pic = jsonObject.getString("video_pic");
                }
                if (jsonObject.has("video_title")&&!jsonObject.isNull("video_title")){
                    this.video_title = jsonObject.getString("video_title");
                }
                if (jsonObject.has("video_id")&&!jsonObject.isNull("video_id")){
                    this.video_id = jsonObject.getString("video_id");
                }
                if (jsonObject.has("video_url_sd")&&!jsonObject.isNull("video_url_sd")){
                    this.video_url_sd = jsonObject.getString("video_url_sd");
                }
                if (jsonObject.has("video_url_hd")&&!jsonObject.isNull("video_url_hd")){
                    this.video_url_hd = jsonObject.getString("video_url_hd");
                }
                if (jsonObject.has("video_url_fhd")&&!jsonObject.isNull("video_url_fhd")){
                    this.video_url_fhd = jsonObject.getString("video_url_fhd");
                }
            }
        }
    }

    public String getVideoset_name() {
        return videoset_name;
    }

    public void setVideoset_name(String videoset_name) {
        this.videoset_name = videoset_name;
    }

    public String getVideoset_bg_pic() {
        return videoset_bg_pic;
    }

    public void setVideoset_bg_pic(String videoset_bg_pic) {
        this.videoset_bg_pic = videoset_bg_pic;
    }

    public String getVideoset_info() {
        return videoset_info;
    }

    public void setVideoset_info(String videoset_info) {
        this.videoset_info = videoset_info;
    }

    /**
     * Leaves every field null, videolist included.
     */
    public CourseDetailBean() {
    }

    /**
     * A null argument gives an all-null bean. A JSONException from getJSONArray when videolist is
     * not an array, or from getJSONObject when an element is not an object, is not caught, so the
     * whole bean is discarded along with any videos already parsed.
     */
    public CourseDetailBean(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null){
            if (jsonObject.has("is_charge")&&!jsonObject.isNull("is_charge")){
                this.is_charge = jsonObject.getString("is_charge");
            }
            if (jsonObject.has("buy_day")&&!jsonObject.isNull("buy_day")){
                this.buy_day = jsonObject.getString("buy_day");
            }
            if (jsonObject.has("rmb")&&!jsonObject.isNull("rmb")){
                this.rmb = jsonObject.getString("rmb");
            }
            if (jsonObject.has("effective_time")&&!jsonObject.isNull("effective_time")){
                this.effective_time = jsonObject.getString("effective_time");
            }
            if (jsonObject.has("play")&&!jsonObject.isNull("play")){
                this.play = jsonObject.getString("play");
            }
            if (jsonObject.has("videoset_id")&&!jsonObject.isNull("videoset_id")){
                this.videoset_id = jsonObject.getString("videoset_id");
            }
            // videocount is stored as sent and never compared with the size of videolist, so the
            // two can disagree.
            if (jsonObject.has("videocount")&&!jsonObject.isNull("videocount")){
                this.videocount = jsonObject.getString("videocount");
            }
            if (jsonObject.has("videoset_pic")&&!jsonObject.isNull("videoset_pic")){
                this.videoset_pic = jsonObject.getString("videoset_pic");
            }

            if (jsonObject.has("collect_id")&&!jsonObject.isNull("collect_id")){
                this.collect_id = jsonObject.getString("collect_id");
            }
            if (jsonObject.has("ytb")&&!jsonObject.isNull("ytb")){
                this.ytb = jsonObject.getString("ytb");
            }
            if (jsonObject.has("videoset_name")&&!jsonObject.isNull("videoset_name")){
                this.videoset_name = jsonObject.getString("videoset_name");
            }
            if (jsonObject.has("videoset_name")&&!jsonObject.isNull("videoset_name")){
                this.videoset_name = jsonObject.getString("videoset_name");
            }
            if (jsonObject.has("videoset_bg_pic")&&!jsonObject.isNull("videoset_bg_pic")){
                this.videoset_bg_pic = jsonObject.getString("videoset_bg_pic");
            }
            if (jsonObject.has("videoset_info")&&!jsonObject.isNull("videoset_info")){
                this.videoset_info = jsonObject.getString("videoset_info");
            }
            // The array is read after all scalar fields, but because exceptions are not caught, a
            // failure here still aborts the constructor rather than leaving a bean with scalars
            // only.
            if (jsonObject.has("videolist")&&!jsonObject.isNull("videolist")){
                JSONArray jsonArray = jsonObject.getJSONArray("videolist");

                if (jsonArray != null){
                    // A new list is built on every parse; for example
                    // [{"video_id":"1"},{"video_id":"2"}] gives two CourseVideo objects in that
                    // order, each with only video_id set, while [] gives an empty list.
                    this.videolist = new ArrayList<CourseVideo>();
                    for (int i = 0;i < jsonArray.length(); i++){
                        videolist.add(new CourseVideo(jsonArray.getJSONObject(i)));
                    }
                }
            }

        }
    }
}
