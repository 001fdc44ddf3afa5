/*
 * Holds one gift entry of five strings read from a JSON object, exposed through plain getters and
 * setters.
 */
package com.nornezo.traditional.model.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftBean extends BaseBean{
    private String gift_gif;
    /**
     * price stays the raw string from the JSON and is never parsed here, so callers doing
     * arithmetic must convert it and handle a null or non-numeric value.
     */
    private String price;
    private String gift_id;
    private String gift_name;
    private String gift_pic;

    public String getGift_gif() {
        return gift_gif;
    }

    public void setGift_gif(String gift_gif) {
        this.gift_gif = gift_gif;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getGift_pic() {
        return gift_pic;
    }

    public void setGift_pic(String gift_pic) {
        this.gift_pic = gift_pic;
    }

    public GiftBean() {
    }

    /**
     * A null argument gives an all-null gift. Each of the five keys is copied only when present
     * and not JSON null, so an object with just gift_id and gift_name leaves gift_gif, price and
     * gift_pic null. Exceptions from the reads propagate to the caller.
     */
    public GiftBean(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null){
            if (jsonObject.has("gift_gif")&&!jsonObject.isNull("gift_gif")){
                this.gift_gif = jsonObject.getString("gift_gif");
            }
            if (jsonObject.has("price")&&!jsonObject.isNull("price")){
                this.price = jsonObject.getString("price");
            }
            if (jsonObject.has("gift_id")&&!jsonObject.isNull("gift_id")){
                this.gift_id = jsonObject.getString("gift_id");
            }
            if (jsonObject.has("gift_name")&&!jsonObject.isNull("gift_name")){
                this.gift_name = jsonObject.getString("gift_name");
            }
            if (jsonObject.has("gift_pic")&&!jsonObject.isNull("gift_pic")){
                this.gift_pic = jsonObject.getString("gift_pic");
            }


        }
    }
}
