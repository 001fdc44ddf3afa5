/*
 * Builds a list of AgeBean items from the "result" array of a response object, after the base
 * constructor has read the same object.
 */
package com.nornezo.traditional.model.resp;

import com.nornezo.traditional.model.bean.AgeBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgeResp extends BaseResp{

    private List<AgeBean> ageList;

    public AgeResp() {
    }

    public AgeResp(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        // has is called here without a null check, so the argument must be non-null; a missing or
        // null "result" leaves ageList null rather than empty.
        if (jsonObject.has("result") && !jsonObject.isNull("result")) {
            JSONArray jsonArray = jsonObject.getJSONArray("result");
            if (jsonArray != null) {
                ageList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    ageList.add(new AgeBean(jsonArray.getJSONObject(i)));
                }
            }
        }
    }
}
