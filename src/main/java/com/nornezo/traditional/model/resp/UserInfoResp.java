/*
 * Wraps the single object under "result" in a UserInfoBean after the base constructor has read the
 * same response.
 */
package com.nornezo.traditional.model.resp;

import com.nornezo.traditional.model.bean.UserInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoResp extends BaseResp{

    private UserInfoBean userInfoBean;

    public UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    public void setUserInfoBean(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }

    public UserInfoResp() {
    }

    public UserInfoResp(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        // has is called directly, so the argument must be non-null; a missing or null "result"
        // leaves userInfoBean null, and a non-object value makes getJSONObject throw.
        if (jsonObject.has("result") && !jsonObject.isNull("result")) {
            userInfoBean = new UserInfoBean(jsonObject.getJSONObject("result"));
        }
    }
}
