/*
 * Holds one video's address in three quality variants, hd, fhd and sd, along with its title and
 * cover picture, filled from a JSON object or through setters. Each key is copied only when
 * present and not JSON null. Any variant can therefore be null independently of the others, and no
 * fallback between them happens here.
 */
package com.nornezo.traditional.model.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoUrl extends BaseBean {

    private String video_url_hd;
    private String video_url_fhd;
    private String video_url_sd;
    private String video_title;
    private String video_pic;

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

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public String getVideo_pic() {
        return video_pic;
    }

    public void setVideo_pic(String video_pic) {
        this.video_pic = video_pic;
    }

    /**
     * Leaves all five fields null, for callers that set them one by one.
     */
    public VideoUrl(){

    }

    /**
     * A null json gives the same empty bean as the no-arg constructor. Keys other than the five
     * handled here are ignored.
     */
    public VideoUrl(JSONObject json) throws JSONException {

        if(null != json){
            if(json.has("video_url_hd") && !json.isNull("video_url_hd")){
                setVideo_url_hd(json.getString("video_url_hd"));
            }
            if(json.has("video_url_fhd") && !json.isNull("video_url_fhd")){
                setVideo_url_fhd(json.getString("video_url_fhd"));
            }
            if(json.has("video_url_sd") && !json.isNull("video_url_sd")){
                setVideo_url_sd(json.getString("video_url_sd"));
            }
            if(json.has("video_title") && !json.isNull("video_title")){
                setVideo_title(json.getString("video_title"));
            }
            if(json.has("video_pic") && !json.isNull("video_pic")){
                setVideo_pic(json.getString("video_pic"));
            }
        }
    }
}
