/*
 * Describes one room as returned by the server: create answers with one and getrooms with a list.
 * It has no explicit constructor, so Gson builds it through the implicit no-argument one and then
 * fills the fields by their snake_case names. Keys missing from the JSON leave their field at its
 * default: null for strings and lists, false for the two flags, 0 for the numbers. Because it
 * implements Serializable, an instance can be written with Java serialisation; the field types are
 * strings, primitives and a List, which Gson fills with an ArrayList by default.
 */
package com.nornezo.traditional.liveroom.app_server;

import java.io.Serializable;
import java.util.List;

/**
 * 房间信息
 */
public class RoomInfo implements Serializable {
    /** 主房间号 */
    private String primary_room;
    /** 房间号 */
    private String room_id;
    /** 创建者id */
    private String creator_uid;
    /** 房间是否存在 */
    private boolean exist;
    /** 是否锁定 */
    private boolean locked;
    /** 子房间列表 */
    private List<String> sub_room_ids;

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

    /** 推流高 */
    private int stream_height;
    /** 推流宽 */
    private int stream_width;

    /** 该房间关联的自定义字段 */
    private String extra_info;

    @Override
    public String toString() {
        // Lists every field in declaration order; sub_room_ids prints as [a, b] or as null when
        // the reply had no such key.
        return "RoomInfo{" +
                "primary_room='" + primary_room + '\'' +
                ", room_id='" + room_id + '\'' +
                ", creator_uid='" + creator_uid + '\'' +
                ", exist=" + exist +
                ", locked=" + locked +
                ", sub_room_ids=" + sub_room_ids +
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

    public String getPrimary_room() {
        return primary_room;
    }

    public void setPrimary_room(String primary_room) {
        this.primary_room = primary_room;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getCreator_uid() {
        return creator_uid;
    }

    public void setCreator_uid(String creator_uid) {
        this.creator_uid = creator_uid;
    }

    /**
     * A reply without an exist key leaves this false, which cannot be told apart from a room
     * reported as missing.
     */
    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    /**
     * Defaults to false in the same way when the key is absent.
     */
    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes the caller makes to it are
     * visible through this object.
     */
    public List<String> getSub_room_ids() {
        return sub_room_ids;
    }

    public void setSub_room_ids(List<String> sub_room_ids) {
        this.sub_room_ids = sub_room_ids;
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

    /**
     * Stream sizes are ints, unlike the double window values, so a reply with a fractional value
     * such as 720.5 makes Gson fail with a JsonSyntaxException, which Retrofit reports through
     * onFailure.
     */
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
}
