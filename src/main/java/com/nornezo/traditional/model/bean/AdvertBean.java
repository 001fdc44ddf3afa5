/*
 * Holds an advert's title, link and picture strings. They are filled either through setters or
 * from a JSONObject whose keys match the field names exactly.
 */
package com.nornezo.traditional.model.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告实体类
 */
public class AdvertBean extends BaseBean {
    private String advertising_title;//标题
    private String advertising_url;//链接
    private String advertising_pic;//图片

    public String getAdvertising_title() {
        return advertising_title;
    }

    public void setAdvertising_title(String advertising_title) {
        this.advertising_title = advertising_title;
    }

    public String getAdvertising_url() {
        return advertising_url;
    }

    public void setAdvertising_url(String advertising_url) {
        this.advertising_url = advertising_url;
    }

    public String getAdvertising_pic() {
        return advertising_pic;
    }

    public void setAdvertising_pic(String advertising_pic) {
        this.advertising_pic = advertising_pic;
    }

    public AdvertBean(){

    }

    /**
     * A null object leaves all three fields null, and so does any key that is missing or holds
     * JSON null. For example {"advertising_title":"A"} sets the title and leaves url and picture
     * null. JSONException is not caught here and reaches the caller.
     */
    public AdvertBean(JSONObject jsonObject) throws JSONException {
        if(jsonObject!=null){
            if(jsonObject.has("advertising_title")&&!jsonObject.isNull("advertising_title")){
                advertising_title = jsonObject.getString("advertising_title");
            }
            if(jsonObject.has("advertising_url")&&!jsonObject.isNull("advertising_url")){
                advertising_url = jsonObject.getString("advertising_url");
            }
            if(jsonObject.has("advertising_pic")&&!jsonObject.isNull("advertising_pic")){
                advertising_pic = jsonObject.getString("advertising_pic");
            }
        }
    }
}
