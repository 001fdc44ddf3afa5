/*
 * Thin wrapper that builds one RoomServerClient for the given user id at construction. It then
 * forwards each room-server post to that client, and the result reaches the caller through the
 * string callback.
 */
package com.ixnefen.pi_iroom.utils;

import com.ixnefen.pi_iroom.PIiRoom;
import com.ixnefen.pi_iroom.core.RoomServerClient;
import com.ixnefen.pi_iroom.impl.AndroidPSLogger;
import com.ixnefen.utils.DeviceUtil;

public class PostUtil {
  private final RoomServerClient mRoomServer;
  public PostUtil(String uid) {
    mRoomServer = new RoomServerClient("1.9.2.0-20200508-1900R-129", DeviceUtil.getDeviceId(), PIiRoom.RS_CACHE_MANAGER, JsonConverter.getInstance(AndroidPSLogger.getInstance()), AndroidPSLogger.getInstance(), uid);
  }

  public void postRoomServer(String rid, String cmd, RsCallback<String> callback) {
    mRoomServer.postRoomServer(rid, cmd, callback);
  }
}
