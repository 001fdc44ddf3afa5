/*
 * Maps one live-session record from JSON into six string fields. Each field is set through its
 * setter only when its key is present and not JSON null.
 */
package com.nornezo.traditional.model.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主播直播信息
 */

public class UserLiveBean extends BaseBean{
    /**
     * duration, audience, profit and praise are kept as strings with no parsing, so callers
     * receive them as text, not numbers.
     */
    private String  duration;
    private String  live_id;
    private String  audience;
    private String  live_time;
    private String  profit;
    private String  praise;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getAudience() {
        return audience;
    }

    public void setAudience(String audience) {
        this.audience = audience;
    }

    public String getLive_time() {
        return live_time;
    }

    public void setLive_time(String live_time) {
        this.live_time = live_time;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    /**
     * The only constructor, so this bean is always built from JSON. Passing null gives a bean
     * whose six fields are all null, and each absent or null key leaves just its own field null.
     */
    public UserLiveBean(JSONObject json) throws JSONException {
        if(null != json){
            if(json.has("duration") && !json.isNull("duration")){
                setDuration(json.getString("duration"));
            }
            if(json.has("live_id") && !json.isNull("live_id")){
                setLive_id(json.getString("live_id"));
            }
            if(json.has("audience") && !json.isNull("audience")){
                setAudience(json.getString("audience"));
            }
            if(json.has("live_time") && !json.isNull("live_time")){
                setLive_time(json.getString("live_time"));
            }
            if(json.has("profit") && !json.isNull("profit")){
                setProfit(json.getString("profit"));
            }
            if(json.has("praise") && !json.isNull("praise")){
                setPraise(json.getString("praise"));
            }
        }
    }
}
