/*
 * Picks a socket transport from the Sig's transport flag, applies the process-wide ws-over-ptcp
 * setting, and serves as the listener for that connection, turning its raw events into
 * SocketIOCallback calls. connect must come before register and sendMessage; disconnect drops the
 * callback, so later events are only logged.
 */
package com.ixnefen.pi_iroom.impl;

import com.ixnefen.phttp.PHttpGlobalConfig;
import com.ixnefen.pi_iroom.PIiRoom;
import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.pi_iroom.api.SocketIOApi;
import com.ixnefen.pi_iroom.data.ChangeRefreshResultSpec;
import com.ixnefen.pi_iroom.data.SigMessage;
import com.ixnefen.pi_iroom.utils.ErrorReporter;
import com.ixnefen.pi_iroom.utils.JsonConverter;
import com.ixnefen.pi_iroom.utils.TextUtils;

import java.util.Arrays;

public class SocketIoApi implements SocketIOApi, SocketConnection.SocketListener {
  /**
   * Both connections subscribe to exactly these names, so no other server event reaches
   * handleMessage.
   */
  public static final String[] events = {
    "connect",
    "disconnect",
    "reconnect_failed",
    "EVENT_REGISTER",
    "EVENT_FORWARD"
  };
  private final Logger logger;
  private final ErrorReporter errorReporter;
  private final JsonConverter jsonConverter;
  private SocketIOApi.SocketIOCallback callback;
  private SocketConnection connection;

  public SocketIoApi(Logger logger, ErrorReporter errorReporter) {
    this.logger = logger;
    this.errorReporter = errorReporter;
    this.jsonConverter = JsonConverter.getInstance(logger);
  }

  @Override
  public void connect(ChangeRefreshResultSpec.Sig sig, SocketIOApi.SocketIOCallback callback) {
    // Stored before the URL check, so the callback is kept even when connect returns early.
    this.callback = callback;
    if (TextUtils.isEmpty(sig.url())) {
      // An empty URL is reported as code 2025 and no connection is built.
      errorReporter.reportError(2025, "");
      return;
    }
    final int wsOverPtcpFlag = sig.transport();
    logger.s("SocketIOApi", "setWsOverPtcpFlag "
            + wsOverPtcpFlag
            + ", threshold "
            + PIiRoom.getWsOverPtcpThreshold()
            + ", hb "
            + PIiRoom.getWsOverPtcpHb());
    // Applied globally before either connection is created, including when the flag is 0.
    PHttpGlobalConfig.setWsOverPtcpFlag(wsOverPtcpFlag, PIiRoom.getWsOverPtcpThreshold(), PIiRoom.getWsOverPtcpHb());
    // 0 selects the Socket.IO client; any other value, negative ones included, selects the ptcp
    // client.
    switch (wsOverPtcpFlag) {
      case 0:
        connection = new OriginalSocketConnection(logger, this);
        break;
      default:
        connection = new PtcpSocketConnection(logger, this);
        break;
    }
    connection.connect(sig);
  }

  @Override
  public void register(String registerJson) {
    logger.s("SocketIOApi", "register " + registerJson);
    connection.register(registerJson);
  }
  @Override
  public void sendMessage(String eventName, String message) {
    logger.s("SocketIOApi", "sendMessage " + message);
    connection.sendMessage(eventName, message);
  }

  @Override
  public void disconnect() {
    if (connection == null) {
      return;
    }
    connection.disconnect();
    // Clearing it makes any late event stop at the null check in handleMessage.
    callback = null;
  }

  private void handleMessage(String eventName, Object... messageData) {
    logger.s("SocketIOApi",
            "handleMessage " + eventName + " " + Arrays.asList(messageData));
    // Read once so a disconnect on another thread cannot null it mid-dispatch.
    final SocketIOApi.SocketIOCallback callback = this.callback;
    if (callback == null) {
      logger.e("SocketIOApi", "handleMessage but callback is null");
      return;
    }
    // A name outside these five cases falls through without any callback.
    switch (eventName) {
      case "connect":
        callback.onConnected();
        break;
      case "disconnect":
        callback.onDisconnected();
        break;
      case "reconnect_failed":
        callback.onError();
        break;
      case "EVENT_REGISTER":
        // onRegister and onMessage receive null when the payload is missing or not a String.
        callback.onRegister(parseSigMessage(messageData));
        break;
      case "EVENT_FORWARD":
        callback.onMessage(parseSigMessage(messageData));
        break;
    }
  }

  private SigMessage parseSigMessage(Object[] messageData) {
    // Only the first argument counts: ["{...}", 5] parses the JSON string and ignores 5, while []
    // or [42] gives null.
    if (messageData.length == 0 || !(messageData[0] instanceof String)) {
      return null;
    }
    return jsonConverter.parseSigMessage((String) messageData[0]);
  }

  @Override
  public void onEvent(String event, Object[] args) {
    handleMessage(event, args);
  }

  @Override
  public void onError(int errorCode, String errorMessage) {
    errorReporter.reportError(errorCode, errorMessage);
  }
}
