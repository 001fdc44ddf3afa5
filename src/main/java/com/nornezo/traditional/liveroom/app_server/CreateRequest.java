/*
 * Carries the body of the create-room POST: password, owning group, creator uid and type, a layout
 * of two windows, the stream resolution, a free-form extra string and rid_type. Gson serialises
 * the fields by name, so these snake_case names are the JSON keys the server receives. The short
 * constructor leaves the layout and stream fields at 0 and extra_info null; the long one sets
 * every field. Setters allow any field to be changed after construction, and toString masks the
 * password for logging.
 */
package com.nornezo.traditional.liveroom.app_server;

/**
 * 创建房间的参数
 */
public class CreateRequest {

    /** 房间的密码 */
    private String password;
    /** 房间所属的群id */
    private String group_id;
    /** 发起创建房间的 user_id */
    private String uid;
    /** 房间类型 */
    private String type;

    /** 窗口的高 */
    private double window_height;
    /** 窗口的宽 */
    private double window_width;
    /** 窗口到屏幕上边缘的距离 */
    private double window_top;
    /** 左侧窗口到屏幕左边缘的距离 */
    private double first_window_left;
    /** 右侧窗口到屏幕左边缘的距离 */
    private double second_window_left;

    /**
     * 流的分辨率（高度height）
     */
    private int stream_height;
    /**
     * 流的分辨率（宽度width）
     */
    private int stream_width;
    /** 该房间关联的自定义字段 */
    private String extra_info;
    /** 创建房间类型 */
    private int rid_type;

    /**
     * Gson omits null fields by default, so with this constructor extra_info is left out of the
     * body, while the five window values and both stream sizes go out as 0 and 0.0.
     */
    public CreateRequest(String password, String group_id, String uid, String type, int rid_type) {
        this.password = password;
        this.group_id = group_id;
        this.uid = uid;
        this.type = type;
        this.rid_type = rid_type;
    }

    /**
     * Nine numeric parameters sit next to each other, so arguments are matched only by position;
     * height comes before width in both the window pair and the stream pair, and the window values
     * are doubles while the stream sizes are ints.
     */
    public CreateRequest(String password, String group_id, String uid, String type, double window_height, double window_width, double window_top, double first_window_left, double second_window_left, int stream_height, int stream_width, String extra_info, int rid_type) {
        this.password = password;
        this.group_id = group_id;
        this.uid = uid;
        this.type = type;
        this.window_height = window_height;
        this.window_width = window_width;
        this.window_top = window_top;
        this.first_window_left = first_window_left;
        this.second_window_left = second_window_left;
        this.stream_height = stream_height;
        this.stream_width = stream_width;
        this.extra_info = extra_info;
        this.rid_type = rid_type;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getWindow_height() {
        return window_height;
    }

    public void setWindow_height(double window_height) {
        this.window_height = window_height;
    }

    public double getWindow_width() {
        return window_width;
    }

    public void setWindow_width(double window_width) {
        this.window_width = window_width;
    }

    public double getWindow_top() {
        return window_top;
    }

    public void setWindow_top(double window_top) {
        this.window_top = window_top;
    }

    public double getFirst_window_left() {
        return first_window_left;
    }

    public void setFirst_window_left(double first_window_left) {
        this.first_window_left = first_window_left;
    }

    public double getSecond_window_left() {
        return second_window_left;
    }

    public void setSecond_window_left(double second_window_left) {
        this.second_window_left = second_window_left;
    }

    public int getStream_height() {
        return stream_height;
    }

    public void setStream_height(int stream_height) {
        this.stream_height = stream_height;
    }

    public int getStream_width() {
        return stream_width;
    }

    public void setStream_width(int stream_width) {
        this.stream_width = stream_width;
    }

    public String getExtra_info() {
        return extra_info;
    }

    public void setExtra_info(String extra_info) {
        this.extra_info = extra_info;
    }

    public int getRid_type() { return rid_type; }

    public void setRid_type(int rid_type) { this.rid_type = rid_type; }

    @Override
    public String toString() {
        // Prints *** whenever a password is set, even an empty one, and null when none is set, so
        // a log shows whether a password was supplied without showing its text; rid_type is
        // printed second, out of field order.
        return "CreateRequest{" +
                "password='" + (password == null ? null : "***") + '\'' +
                ", rid_type=" + rid_type +
                ", group_id='" + group_id + '\'' +
                ", uid='" + uid + '\'' +
                ", type='" + type + '\'' +
                ", window_height=" + window_height +
                ", window_width=" + window_width +
                ", window_top=" + window_top +
                ", first_window_left=" + first_window_left +
                ", second_window_left=" + second_window_left +
                ", stream_height=" + stream_height +
                ", stream_width=" + stream_width +
                ", extra_info='" + extra_info + '\'' +
                '}';
    }
}
