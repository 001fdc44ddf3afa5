/*
 * Builds page, limit and count numbers plus a list of MessageBean items from a paged response's
 * "result" array. The base constructor handles the object first, then the fields here are set from
 * it. Only the JSON constructor is declared, so instances always come from a parsed object, and
 * the setters can change the fields later.
 */
package com.nornezo.traditional.model.resp;

import com.nornezo.traditional.model.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageListResp extends BaseResp{
    /**
     * A key that is missing or null leaves its int at 0.
     */
    private int page;
    private int limit;
    private int count;
    private List<MessageBean> messageList;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<MessageBean> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<MessageBean> messageList) {
        this.messageList = messageList;
    }

    /**
     * Each value is read only after has and isNull both pass. Example:
     * {"page":2,"limit":5,"count":12,"result":[]} gives page 2, limit 5, count 12 and an empty,
     * non-null list.
     */
    public MessageListResp(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        if (jsonObject != null) {
            if (jsonObject.has("page") && !jsonObject.isNull("page")) {
                this.page = jsonObject.getInt("page");
            }
            if (jsonObject.has("limit") && !jsonObject.isNull("limit")) {
                this.limit = jsonObject.getInt("limit");
            }
            if (jsonObject.has("count") && !jsonObject.isNull("count")) {
                this.count = jsonObject.getInt("count");
            }
            // Without this key messageList stays null, so null and empty mean different things to
            // callers.
            if (jsonObject.has("result") && !jsonObject.isNull("result")) {
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                if (jsonArray != null) {
                    messageList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element must be a JSON object; otherwise getJSONObject throws and
                        // no object is produced.
                        messageList.add(new MessageBean(jsonArray.getJSONObject(i)));
                    }
                }
            }
        }
    }
}
