/*
 * Pairs two string amounts, rmb and ytb. It is built either directly or from a JSON object, where
 * a missing or null key leaves its field null.
 */
package com.nornezo.traditional.model.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargePackageBean extends BaseBean {

    private String rmb;
    private String ytb;

    public String getRmb() {
        return rmb;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }

    public String getYtb() {
        return ytb;
    }

    public void setYtb(String ytb) {
        this.ytb = ytb;
    }

    /**
     * Stores both values as given, with no check for null or numeric form.
     */
    public RechargePackageBean(String rmb, String ytb) {
        this.rmb = rmb;
        this.ytb = ytb;
    }
    public RechargePackageBean(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            if (jsonObject.has("rmb") && !jsonObject.isNull("rmb")) {
                this.rmb = jsonObject.getString("rmb");
            }
            if (jsonObject.has("ytb") && !jsonObject.isNull("ytb")) {
                this.ytb = jsonObject.getString("ytb");
            }
        }
    }
}
