/*
 * Event bundling four strings (openID, nickname, pic, type), stored as given in public mutable
 * fields with no validation.
 */
package com.nornezo.traditional.events;

public class OpenIdSuccessEvent {
    public String openID;
    public String nickname;
    public String pic;
    public String type;

    public OpenIdSuccessEvent(String openID, String nickname, String pic, String type) {
        this.openID = openID;
        this.nickname = nickname;
        this.pic = pic;
        this.type = type;
    }
}
