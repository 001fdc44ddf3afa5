/*
 * Body of the split POST: the group id, the room type, and a list of AppMergeInfo groups, each
 * naming a primary room and the sub-rooms to detach from it. Gson writes that list as an array of
 * objects with primary_room and rooms keys; type has no accessors and is set only through the
 * three-argument constructor.
 */
package com.nornezo.traditional.liveroom.app_server;

import java.util.List;

/**
 * 拆屏请求
 */
public class SplitRoomRequest {

    /**
     * 请求拆屏的group_id
     */
    private String group_id;
    /**
     * 需要拆分的房间信息, 结构为：[主房间，其它需要拆分的子房间号]
     */
    private List<AppMergeInfo> result;
    /**
     * 房间类型，对应创建房间时提供的type
     */
    private String type;

    /**
     * Leaves all three fields null; since Gson skips null fields by default, a request sent
     * without setters posts {}.
     */
    public SplitRoomRequest() {
    }

    public SplitRoomRequest(String group_id, List<AppMergeInfo> result, String type) {
        this.group_id = group_id;
        this.result = result;
        this.type = type;
    }

    public List<AppMergeInfo> getResult() {
        return result;
    }

    public void setResult(List<AppMergeInfo> result) {
        this.result = result;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    @Override
    public String toString() {
        return "SplitRoomRequest{" +
                "group_id='" + group_id + '\'' +
                ", result=" + result +
                ", type='" + type + '\'' +
                '}';
    }
}
