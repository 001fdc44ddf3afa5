/*
 * Opens a Socket.IO client connection over websocket only, with reconnect and timeout settings
 * taken from the Sig, and relays each event named in SocketIoApi.events to the listener. register
 * and sendMessage emit on the socket that connect creates, so connect has to run first.
 */
package com.ixnefen.pi_iroom.impl;

import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.pi_iroom.data.ChangeRefreshResultSpec;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public class OriginalSocketConnection implements SocketConnection {
  private static final String TAG = "OriginalSocketIo";
  private final Logger logger;
  private SocketListener listener;
  private Socket socket;

  public OriginalSocketConnection(Logger logger, SocketListener listener) {
    this.logger = logger;
    this.listener = listener;
  }

  @Override
  public void connect(ChangeRefreshResultSpec.Sig sig) {
    logger.s(TAG, "connect");
    final IO.Options options = new IO.Options();
    // forceNew gives this connection its own Manager instead of one shared per URL.
    options.forceNew = true;
    options.reconnection = true;
    options.reconnectionDelay = sig.reconnection_delay();
    options.reconnectionAttempts = sig.reconnection_attempts();
    options.transports =  new String[]{"websocket"};
    // Only HTTP/1.1 is offered, the protocol a websocket upgrade runs over; the connect timeout is
    // read as milliseconds.
    OkHttpClient client =
            new OkHttpClient().newBuilder()
                    .connectTimeout(sig.timeout(), TimeUnit.MILLISECONDS)
                    .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                    .build();
    // These set library-wide OkHttp defaults on IO, so sockets created later through IO without
    // their own factory use this client too.
    IO.setDefaultOkHttpCallFactory(client);
    IO.setDefaultOkHttpWebSocketFactory(client);

    try {
      socket = IO.socket(sig.url(), options);
      for (final String event : SocketIoApi.events) {
        // Each handler closes over its own event name, which is how dispatchEvent knows which
        // event fired.
        socket.on(event, args -> dispatchEvent(event, args));
      }
      socket.connect();
    } catch (URISyntaxException e) {
      logger.e(TAG, "Failed to obtain socket from Socket.io " + e);
      if (listener != null) {
        // A malformed URL is reported to the listener as code 2024 with an empty message; no
        // socket is kept.
        listener.onError(2024, "");
      }
    }
  }
  private void dispatchEvent(String eventName, Object[] args) {
    // Read once so a disconnect that nulls the listener cannot slip in between the check and the
    // call.
    final SocketListener current = listener;
    if (current != null) {
      current.onEvent(eventName, args);
    }
  }
  @Override
  public void register(String registerJson) {
    logger.s(TAG, "register");
    socket.emit("EVENT_REGISTER", registerJson);
  }
  @Override
  public void sendMessage(String eventName, String message) {
    logger.s(TAG, "sendMessage");
    socket.emit(eventName, message);
  }
  @Override
  public void disconnect() {
    logger.s(TAG, "disconnect");
    if (socket == null) {
      return;
    }
    // Removing all handlers first keeps the disconnect event raised by disconnect() from reaching
    // the listener; nulling the listener then drops any callback already under way.
    socket.off();
    socket.disconnect();
    listener = null;
  }
}
