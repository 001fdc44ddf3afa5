/*
 * View contract that SimpleChatPresenter drives: it enables or disables the start button, asks the
 * view whether to create a room, hands over room info for a join, and shows errors. The remaining
 * members cover room lists, chat input, PK mode and transcoder status.
 */
package com.nornezo.traditional.liveroom;

import com.ixnefen.pi_iroom.api.TranscoderStatus;
import com.nornezo.traditional.liveroom.app_server.RoomInfo;

import java.util.List;

public interface ChatView {
    public void onGetRoomListResult(List<RoomInfo> roomInfo);

    public void onStartJoin(RoomInfo roomInfo);

    public void onMessageInput(String uid, String name, String msg);

    public void initPreview(String id, String video, String audio);

    public void updateSettingInfo(String msg);

    public void refreshDebugMessage(String msg);

    public void startBtnEnable(boolean enable);

    public void startPk(String name, String url, boolean bReverse);

    public void stopPK(boolean bReverse);

    /**
     * Returning true lets the presenter go on to create the room through the app server.
     */
    public boolean createRoom();

    public void showError(String msg);

    public List<TranscoderStatus> getTranscoderStatus();

    public String getAxMode();

    public void setRoomInfo(RoomInfo roomInfo);
}
