/*
 * Body of the validatepass POST, with room, password, group and type fixed at construction because
 * there are no setters. toString masks a non-null password as ***, and AppServer logs the request
 * through that method.
 */
package com.nornezo.traditional.liveroom.app_server;

/**
 * 验证口令的参数对象.
 */
public class ValidatePassRequest {

    private String room_id;
    private String password;
    private String group_id;
    private String type;

    public ValidatePassRequest(String room_id, String password, String group_id, String type) {
        this.room_id = room_id;
        this.password = password;
        this.group_id = group_id;
        this.type = type;
    }

    @Override
    public String toString() {
        return "ValidatePassRequest{" +
                "room_id=" + room_id +
                ", password='" + (password == null ? null : "***") + '\'' +
                ", group_id='" + group_id + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
