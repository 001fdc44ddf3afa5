/*
 * Holds one comment and its replies, built through setters or from a JSONObject. The JSON
 * constructor copies each matching string key. It then builds the reply array by calling itself on
 * every element, so replies are CommentBeans that may carry their own replies to any depth.
 */
package com.nornezo.traditional.model.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论实体类
 */

public class CommentBean extends BaseBean {
    private String avatar;//头像
    private String person;//是否是作者本人
    private String prais_points;//点赞数
    private String user_name;//用户昵称
    private String time;//评论时间
    private String comment_id;//评论id
    private String eval_content;//评论内容
    private String video_id;//视频id
    /**
     * This is null when the JSON has no reply key or the value is JSON null, and empty when the
     * array is empty, so callers must handle the two cases separately.
     */
    private List<CommentBean> reply;//回复内容

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public String getPrais_points() {
        return prais_points;
    }

    public void setPrais_points(String prais_points) {
        this.prais_points = prais_points;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getEval_content() {
        return eval_content;
    }

    public void setEval_content(String eval_content) {
        this.eval_content = eval_content;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public List<CommentBean> getReply() {
        return reply;
    }

    /**
     * Stores the list reference as given, without copying.
     */
    public void setReply(List<CommentBean> reply) {
        this.reply = reply;
    }

    /**
     * Leaves every field null, reply included.
     */
    public CommentBean(){

    }

    /**
     * A field stays null when its key is absent or JSON null, and a null argument leaves all
     * fields null.
     */
    public CommentBean(JSONObject jsonObject) throws JSONException {
        if(jsonObject!=null){
            if(jsonObject.has("person")&&!jsonObject.isNull("person")){
                person = jsonObject.getString("person");
            }
            if(jsonObject.has("avatar")&&!jsonObject.isNull("avatar")){
                avatar = jsonObject.getString("avatar");
            }
            if(jsonObject.has("prais_points")&&!jsonObject.isNull("prais_points")){
                prais_points = jsonObject.getString("prais_points");
            }
            if(jsonObject.has("user_name")&&!jsonObject.isNull("user_name")){
                user_name = jsonObject.getString("user_name");
            }
            if(jsonObject.has("time")&&!jsonObject.isNull("time")){
                time = jsonObject.getString("time");
            }
            if(jsonObject.has("comment_id")&&!jsonObject.isNull("comment_id")){
                comment_id = jsonObject.getString("comment_id");
            }
            if(jsonObject.has("eval_content")&&!jsonObject.isNull("eval_content")){
                eval_content = jsonObject.getString("eval_content");
            }
            if(jsonObject.has("video_id")&&!jsonObject.isNull("video_id")){
                video_id = jsonObject.getString("video_id");
            }
            // getJSONArray throws JSONException when reply is not an array, and getJSONObject
            // throws when an element is not an object. The exception propagates out of the
            // top-level constructor.
            if(jsonObject.has("reply")&&!jsonObject.isNull("reply")){
                JSONArray jsonArray = jsonObject.getJSONArray("reply");
                if(jsonArray!=null){
                    reply = new ArrayList<CommentBean>();
                    for(int i = 0;i<jsonArray.length();i++){
                        // Recursion depth follows the reply nesting. Take a comment with two
                        // replies, one of which has a reply of its own: it yields four
                        // CommentBeans across three levels.
                        CommentBean commentBean = new CommentBean(jsonArray.getJSONObject(i));
                        reply.add(commentBean);
                    }
                }
            }
        }

    }
}
