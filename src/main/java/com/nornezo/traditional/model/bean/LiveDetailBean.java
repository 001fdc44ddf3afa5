/*
 * Holds the full details of one live stream, including its playback addresses and a list of video
 * entries, parsed from a server JSON object. Each getter and setter maps directly onto one field.
 * The JSON constructor copies every known String key under the same guard: the key must exist and
 * must not be JSON null. It then builds videoList by handing each element of the videoList array
 * to VideoUrl's JSONObject constructor. A null object, or the no-argument constructor, leaves
 * every field null, including the list.
 */
package com.nornezo.traditional.model.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveDetailBean extends BaseBean {
    /**
     * Every field apart from videoList is a String, even where the JSON value is an id, a count or
     * a flag, so callers parse these before comparing them as numbers.
     */
    private String live_video;//    live_video	否	string	视频地址
    private String room_id;// 房间id
    private String buy_id;//    buy_id	否	int	是否购买，0：否，1：是
    private String rmb;//    rmb	否	string	金额或貂币数量
    private String collect_id;//    collect_id	否	是否收藏，0：否，1：是
    private String follow;//    follow	否	是否关注，0：否，1：是
    private String user_id;//    user_id	否	string	达人id
    private String is_pay;//    is_pay	否	int	是否付费，0：否，1：是
    private String live_time;//    live_time	否	string	直播时间
    private String user_name;//    user_name	否	string	达人名称
    private String live_type;//    live_type	否	int	直播类型，1表示土豪直播，2-达人直播，3-运营直播
    private String look_back_url;//    look_back_url
    private String avatar;//    avatar	否	string	达人头像
    private String live_guest;//    live_guest	否	string	嘉宾名称
    private String praise;//    praise	否	string	praise
    private String number;//    number	否	string	number

    private String live_id;//    live_id	否	int	id

    private String live_pic;//    live_pic	否	string	直播预告封面

    private String live_location;//    live_location	否	string	直播位置

    private String is_charge;//    is_charge	否	string	是否付费

    private String ytb;//    ytb	否	string	直播类型，1-youtube，2-腾讯云

    private String status;//    status	否	int	直播状态

    private String live_title;//    live_title	否	string	直播预告标题

    private String live_url;

    private String live_info;//live_info

    /**
     * The only field that is not a plain String. It is null until the JSON supplies a non-null
     * videoList array, and then becomes a fresh ArrayList of VideoUrl objects in the array's
     * order.
     */
    private List<VideoUrl> videoList;

    public String getLive_video() {
        return live_video;
    }

    public void setLive_video(String live_video) {
        this.live_video = live_video;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getBuy_id() {
        return buy_id;
    }

    public void setBuy_id(String buy_id) {
        this.buy_id = buy_id;
    }

    public String getRmb() {
        return rmb;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }

    public String getCollect_id() {
        return collect_id;
    }

    public void setCollect_id(String collect_id) {
        this.collect_id = collect_id;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    public String getLive_time() {
        return live_time;
    }

    public void setLive_time(String live_time) {
        this.live_time = live_time;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getLive_type() {
        return live_type;
    }

    public void setLive_type(String live_type) {
        this.live_type = live_type;
    }

    public String getLook_back_url() {
        return look_back_url;
    }

    public void setLook_back_url(String look_back_url) {
        this.look_back_url = look_back_url;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLive_guest() {
        return live_guest;
    }

    public void setLive_guest(String live_guest) {
        this.live_guest = live_guest;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getLive_pic() {
        return live_pic;
    }

    public void setLive_pic(String live_pic) {
        this.live_pic = live_pic;
    }

    public String getLive_location() {
        return live_location;
    }

    public void setLive_location(String live_location) {
        this.live_location = live_location;
    }

    public String getIs_charge() {
        return is_charge;
    }

    public void setIs_charge(String is_charge) {
        this.is_charge = is_charge;
    }

    public String getYtb() {
        return ytb;
    }

    public void setYtb(String ytb) {
        this.ytb = ytb;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLive_title() {
        return live_title;
    }

    public void setLive_title(String live_title) {
        this.live_title = live_title;
    }

    public String getLive_url() {
        return live_url;
    }

    public void setLive_url(String live_url) {
        this.live_url = live_url;
    }

    public String getLive_info() {
        return live_info;
    }

    public void setLive_info(String live_info) {
        this.live_info = live_info;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding to or removing from the
     * returned list changes this bean. It may be null when the JSON had no videoList.
     */
    public List<VideoUrl> getVideoList() {
        return videoList;
    }

    /**
     * Stores the given reference as is, so the caller and this bean share one list afterwards.
     * Passing null puts the bean back in the no-list state.
     */
    public void setVideoList(List<VideoUrl> videoList) {
        this.videoList = videoList;
    }

    /**
     * Leaves all fields, including videoList, null, for beans filled through the setters.
     */
    public LiveDetailBean() {

    }

    /**
     * Missing keys and JSON nulls leave their fields null instead of failing. A JSONException from
     * any read, including a malformed videoList, stops construction entirely, so the caller never
     * receives a half-filled bean.
     */
    public LiveDetailBean(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            // Each block follows the same has/isNull guard. Any new field should use it as well,
            // because getString on a missing key throws.
            if (jsonObject.has("live_video") && !jsonObject.isNull("live_video")) {
                this.live_video = jsonObject.getString("live_video");
            }

            if (jsonObject.has("room_id") && !jsonObject.isNull("room_id")) {
                this.room_id = jsonObject.getString("room_id");
            }
            if (jsonObject.has("buy_id") && !jsonObject.isNull("buy_id")) {
                this.buy_id = jsonObject.getString("buy_id");
            }
            if (jsonObject.has("rmb") && !jsonObject.isNull("rmb")) {
                this.rmb = jsonObject.getString("rmb");
            }
            if (jsonObject.has("collect_id") && !jsonObject.isNull("collect_id")) {
                this.collect_id = jsonObject.getString("collect_id");
            }
            if (jsonObject.has("follow") && !jsonObject.isNull("follow")) {
                this.follow = jsonObject.getString("follow");
            }
            if (jsonObject.has("is_pay") && !jsonObject.isNull("is_pay")) {
                this.is_pay = jsonObject.getString("is_pay");
            }

            if (jsonObject.has("user_id") && !jsonObject.isNull("user_id")) {
                this.user_id = jsonObject.getString("user_id");
            }

            if (jsonObject.has("live_time") && !jsonObject.isNull("live_time")) {
                this.live_time = jsonObject.getString("live_time");
            }
            if (jsonObject.has("user_name") && !jsonObject.isNull("user_name")) {
                this.user_name = jsonObject.getString("user_name");
            }
            if (jsonObject.has("live_type") && !jsonObject.isNull("live_type")) {
                this.live_type = jsonObject.getString("live_type");
            }

            if (jsonObject.has("look_back_url") && !jsonObject.isNull("look_back_url")) {
                this.look_back_url = jsonObject.getString("look_back_url");
            }

            if (jsonObject.has("avatar") && !jsonObject.isNull("avatar")) {
                this.avatar = jsonObject.getString("avatar");
            }
            if (jsonObject.has("live_guest") && !jsonObject.isNull("live_guest")) {
                this.live_guest = jsonObject.getString("live_guest");
            }
            if (jsonObject.has("praise") && !jsonObject.isNull("praise")) {
                this.praise = jsonObject.getString("praise");
            }
            if (jsonObject.has("number") && !jsonObject.isNull("number")) {
                this.number = jsonObject.getString("number");
            }

            if (jsonObject.has("live_id") && !jsonObject.isNull("live_id")) {
                this.live_id = jsonObject.getString("live_id");
            }
            if (jsonObject.has("live_pic") && !jsonObject.isNull("live_pic")) {
                this.live_pic = jsonObject.getString("live_pic");
            }
            if (jsonObject.has("live_location") && !jsonObject.isNull("live_location")) {
                this.live_location = jsonObject.getString("live_location");
            }
            if (jsonObject.has("is_charge") && !jsonObject.isNull("is_charge")) {
                this.is_charge = jsonObject.getString("is_charge");
            }
            if (jsonObject.has("ytb") && !jsonObject.isNull("ytb")) {
                this.ytb = jsonObject.getString("ytb");
            }
            if (jsonObject.has("status") && !jsonObject.isNull("status")) {
                this.status = jsonObject.getString("status");
            }
            if (jsonObject.has("live_title") && !jsonObject.isNull("live_title")) {
                this.live_title = jsonObject.getString("live_title");
            }
            if (jsonObject.has("live_url") && !jsonObject.isNull("live_url")) {
                this.live_url = jsonObject.getString("live_url");
            }
            if (jsonObject.has("live_info") && !jsonObject.isNull("live_info")) {
                this.live_info = jsonObject.getString("live_info");
            }

            // Absent or null and empty are kept apart here: a missing or null videoList leaves the
            // field null, while an empty array gives an empty list. For example, an array of three
            // objects gives a list of three VideoUrl items, indices 0 to 2, in the same order.
            if (jsonObject.has("videoList") && !jsonObject.isNull("videoList")) {
                // getJSONArray throws JSONException if the value is present but not an array, for
                // example a string. That exception ends the constructor.
                JSONArray jsonArray = jsonObject.getJSONArray("videoList");
                if (jsonArray != null) {
                    // A new list is made on every construction, so two beans parsed from the same
                    // JSON never share a list.
                    videoList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getJSONObject(i) throws if an element is not an object, so an array such
                        // as ["a"] fails the whole parse rather than skipping the bad entry.
                        videoList.add(new VideoUrl(jsonArray.getJSONObject(i)));
                    }
                }
            }


        }
    }

}
