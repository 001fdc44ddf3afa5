/*
 * Builds JSON text for room merge and split operations. merge and split each fill a fresh instance
 * with a type code and a list of Content entries, where each entry pairs a pid with a list of
 * rids, and then serialize it with the shared Gson. The field names type and room_content become
 * the JSON keys, while Gson leaves the static constants and the shared Gson out of the output.
 */
package com.nornezo.traditional.liveroom.sig;

import com.google.gson.Gson;

import java.util.List;

public class OperateRoomMessage {
    public static final int MERGE_ROOM = 0;
    public static final int SPLIT_ROOM = 1;
    private static final Gson GSON = new Gson();

    private int type;
    private List<Content> room_content;

    /**
     * For one entry with rids ["r1","r2"] and pid "p", this returns
     * {"type":0,"room_content":[{"rids":["r1","r2"],"pid":"p"}]}. A null list drops the
     * room_content key, because Gson omits null fields by default.
     */
    public static String merge(List<Content> contents) {
        OperateRoomMessage m = new OperateRoomMessage();
        m.room_content = contents;
        m.type = MERGE_ROOM;
        return GSON.toJson(m);
    }

    public static String split(List<Content> contents) {
        OperateRoomMessage m = new OperateRoomMessage();
        m.room_content = contents;
        m.type = SPLIT_ROOM;
        return GSON.toJson(m);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<Content> getRoom_content() {
        return room_content;
    }

    public void setRoom_content(List<Content> room_content) {
        this.room_content = room_content;
    }

    @Override
    public String toString() {
        return "OperateRoomMessage{" +
                "type=" + type +
                ", room_content=" + room_content +
                '}';
    }

    public static class Content {
        private List<String> rids;
        private String pid;

        public Content() {
        }

        public Content(List<String> rids, String pid) {
            this.rids = rids;
            this.pid = pid;
        }

        public List<String> getRids() {
            return rids;
        }

        public void setRids(List<String> rids) {
            this.rids = rids;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        @Override
        public String toString() {
            return "Content{" +
                    "rids=" + rids +
                    ", pid=" + pid +
                    '}';
        }
    }
}
