/*
 * A public-field holder that pairs a command, sender and room id with a LiveInviteBean payload.
 */
package com.nornezo.traditional.model;

import com.nornezo.traditional.model.bean.LiveInviteBean;

public class LiveInviteCommand {
    public String command;
    public String sender;
    public String roomId;
    public LiveInviteBean data;
}
