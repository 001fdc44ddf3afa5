/*
 * Holds one live-stream entry, filled from a server JSON object or built by hand through setters,
 * and usable as a row in a multi-type recycler adapter. The JSON constructor copies each known key
 * into its String field, and the getters and setters map one to one onto those fields. The adapter
 * reads getItemType, which returns the public itemTypes field. List-building code can therefore
 * change itemTypes, and the public spanSize, directly on each item before the item is shown.
 */
package com.nornezo.traditional.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveBean extends BaseBean implements MultiItemEntity {

    /**
     * Every field is a String whatever its JSON type, so ids, counts and flags must be parsed by
     * the caller before any arithmetic or numeric comparison.
     */
    private String follow_id;//    follow_id	否	int	关注id（关注列表）

    private String celebrity_id;//    celebrity_id	否	int	达人id

    private String celebrity_name;//    celebrity_name	否	string	达人名称

    private String celebrity_avatar;//    celebrity_avatar	否	string	达人头像

    private String time;// time

    private String id;//    id	否	int	id

    private String praise;//    praise	否	int	praise

    private String number;

    private String live_id;//    live_id	否	int	id

    private String live_pic;//    live_pic	否	string	直播封面

    private String live_location;//    live_location	否	string	定位地址

    private String live_time;//    live_time	否	string	时间

    private String is_charge;//    is_charge	否	int	是否收费，0：否，1：是

    private String live_title;//    live_title	否	string	直播标题

    private String live_user_type;//    live_user_type	否	int	达人类型 0普通达人  1蓝V2金V

    private String status;//    status	否	int	直播状态

    /**
     * View type reported to the multi-item adapter. It starts at 0 and is public, so list-building
     * code can assign a different type per item without a setter.
     */
    public int itemTypes = 0;
    /**
     * Public and left at 0 unless assigned. No code in this class reads it, so its meaning comes
     * from whatever code sets and uses it.
     */
    public int spanSize;

    /**
     * Reads the field on every call rather than returning a constant, so reassigning itemTypes
     * changes the type this item reports.
     */
    @Override
    public int getItemType() {
        return itemTypes;
    }

    /**
     * Leaves every field null, for beans that are filled through the setters instead of from JSON.
     */
    public LiveBean() {

    }

    /**
     * A key is copied only if it is present and not JSON null, so an absent key and an explicit
     * null both leave the field null. A null jsonObject gives the same all-null bean as the
     * no-argument constructor. The blocks do not depend on each other, so their order does not
     * matter. If any read throws, the exception reaches the caller and no bean is returned.
     */
    public LiveBean(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            // When adding a field, repeat this has/isNull guard, because getString on a missing
            // key throws JSONException and would abort the whole constructor.
            if (jsonObject.has("follow_id") && !jsonObject.isNull("follow_id")) {
                this.follow_id = jsonObject.getString("follow_id");
            }
            if (jsonObject.has("celebrity_id") && !jsonObject.isNull("celebrity_id")) {
                this.celebrity_id = jsonObject.getString("celebrity_id");
            }
            if (jsonObject.has("celebrity_name") && !jsonObject.isNull("celebrity_name")) {
                this.celebrity_name = jsonObject.getString("celebrity_name");
            }

            if (jsonObject.has("celebrity_avatar") && !jsonObject.isNull("celebrity_avatar")) {
                this.celebrity_avatar = jsonObject.getString("celebrity_avatar");
            }
            if (jsonObject.has("time") && !jsonObject.isNull("time")) {
                this.time = jsonObject.getString("time");
            }
            if (jsonObject.has("id") && !jsonObject.isNull("id")) {
                this.id = jsonObject.getString("id");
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
            if (jsonObject.has("live_time") && !jsonObject.isNull("live_time")) {
                this.live_time = jsonObject.getString("live_time");
            }
            if (jsonObject.has("is_charge") && !jsonObject.isNull("is_charge")) {
                this.is_charge = jsonObject.getString("is_charge");
            }
            if (jsonObject.has("live_title") && !jsonObject.isNull("live_title")) {
                this.live_title = jsonObject.getString("live_title");
            }
            if (jsonObject.has("live_user_type") && !jsonObject.isNull("live_user_type")) {
                this.live_user_type = jsonObject.getString("live_user_type");
            }
            if (jsonObject.has("status") && !jsonObject.isNull("status")) {
                this.status = jsonObject.getString("status");
            }
        }
    }

    public String getFollow_id() {
        return follow_id;
    }

    public void setFollow_id(String follow_id) {
        this.follow_id = follow_id;
    }

    public String getCelebrity_id() {
        return celebrity_id;
    }

    public void setCelebrity_id(String celebrity_id) {
        this.celebrity_id = celebrity_id;
    }

    public String getCelebrity_name() {
        return celebrity_name;
    }

    public void setCelebrity_name(String celebrity_name) {
        this.celebrity_name = celebrity_name;
    }

    public String getCelebrity_avatar() {
        return celebrity_avatar;
    }

    public void setCelebrity_avatar(String celebrity_avatar) {
        this.celebrity_avatar = celebrity_avatar;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getLive_time() {
        return live_time;
    }

    public void setLive_time(String live_time) {
        this.live_time = live_time;
    }

    public String getIs_charge() {
        return is_charge;
    }

    public void setIs_charge(String is_charge) {
        this.is_charge = is_charge;
    }

    public String getLive_title() {
        return live_title;
    }

    public void setLive_title(String live_title) {
        this.live_title = live_title;
    }

    public String getLive_user_type() {
        return live_user_type;
    }

    public void setLive_user_type(String live_user_type) {
        this.live_user_type = live_user_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
