/*
 * Reads the envelope through BaseResp, then the total count and the result array, turning each
 * element into a CommentBean.
 */
package com.nornezo.traditional.model.resp;

import com.nornezo.traditional.model.bean.CommentBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of comments from "result"; count is the total number of comments on the target.
 */
public class CommentListResp extends BaseResp {
    private int count;
    private List<CommentBean> commentList;

    public CommentListResp(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        // A missing or null count leaves 0.
        if (jsonObject.has("count") && !jsonObject.isNull("count")) {
            count = jsonObject.getInt("count");
        }
        // A missing result leaves the list null, while an empty array gives an empty list.
        if (jsonObject.has("result") && !jsonObject.isNull("result")) {
            JSONArray jsonArray = jsonObject.getJSONArray("result");
            commentList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // An element that is not an object throws, so the whole response fails rather than
                // keeping part of the page.
                commentList.add(new CommentBean(jsonArray.getJSONObject(i)));
            }
        }
    }

    public int getCount() {
        return count;
    }

    public List<CommentBean> getCommentList() {
        return commentList;
    }
}
