package com.ixnefen.pi_iroom.core;

import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.pi_iroom.utils.JsonConverter;
import com.ixnefen.pi_iroom.utils.RsCallback;

/**
 * The room-server client of one peer: the membership calls, and raw posts for the app.
 */
public class RoomServerClient extends MembershipClient {
  public RoomServerClient(String clientSdkVersion, String deviceId, RsCacheManager rsCacheManager,
      JsonConverter jsonConverter, Logger logger, String uid) {
    super(clientSdkVersion, deviceId, rsCacheManager, jsonConverter, logger, uid);
  }

  /** Posts body to path (with query) as it is; the callback gets the response text. */
  public void sendRequest(String path, String body, RsCallback<String> callback) {
    postRoomServer(path, body, callback);
  }
}
