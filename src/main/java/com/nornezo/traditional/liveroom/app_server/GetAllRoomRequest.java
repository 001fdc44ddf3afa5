/*
 * Body of the getrooms POST, which asks for a group's rooms filtered by type and rid_type. Only
 * rid_type has accessors, so group_id and type are fixed at construction and reach the server
 * through Gson's field serialisation.
 */
package com.nornezo.traditional.liveroom.app_server;

/**
 * 获取一个群组下的所有roomid
 */
public class GetAllRoomRequest {

    /** 用户所在的群id */
    private String group_id;
    /** 房间类型，对应创建房间时提供的type */
    private String type;
    /** 创建房间类型 */
    private int rid_type;

    public GetAllRoomRequest(String group_id, String type, int rid_type) {
        this.group_id = group_id;
        this.type = type;
        this.rid_type = rid_type;
    }
    public int getRid_type() {
        return rid_type;
    }
    public void setRid_type(int rid_type) {
        this.rid_type = rid_type;
    }

    @Override
    public String toString() {
        return "GetAllRoomRequest{" +
                "group_id='" + group_id + '\'' +
                ", type='" + type + '\'' +
                ", rid_type='" + rid_type + '\'' +
                '}';
    }
}
