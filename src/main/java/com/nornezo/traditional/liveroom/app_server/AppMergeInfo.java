/*
 * Holds one merge group for the room server: a primary room id plus the ids of the other rooms
 * merged with it, with the primary left out of that list. Instances travel inside the result list
 * of a split request and are printed through toString when that request is logged.
 */
package com.nornezo.traditional.liveroom.app_server;

import java.util.List;

/**
 * [主房间，子房间列表], 与 {@link SplitRoomRequest} 对应
 */
public class AppMergeInfo {

    /**
     * 主房间的 room_id
     */
    private String primary_room;
    /**
     * 除去主房间，剩下的子房间列表
     */
    private List<String> rooms;

    /**
     * Leaves both fields null; this no-argument constructor lets Gson create an empty instance
     * before it fills the fields.
     */
    public AppMergeInfo() {
    }

    public AppMergeInfo(String primary_room, List<String> rooms) {
        this.primary_room = primary_room;
        this.rooms = rooms;
    }

    public String getPrimary_room() {
        return primary_room;
    }

    public void setPrimary_room(String primary_room) {
        this.primary_room = primary_room;
    }

    public List<String> getRooms() {
        return rooms;
    }

    public void setRooms(List<String> rooms) {
        this.rooms = rooms;
    }

    @Override
    public String toString() {
        // rooms prints through List.toString, so a list of two ids shows as [a, b] and an unset
        // list shows as null.
        return "AppMergeInfo{" +
                "primary_room=" + primary_room +
                ", rooms=" + rooms +
                '}';
    }
}
