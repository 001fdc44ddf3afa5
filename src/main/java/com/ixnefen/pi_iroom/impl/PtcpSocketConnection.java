/*
 * Follows the same connect, register, send and disconnect flow as the plain Socket.IO connection
 * but through the ClientSocket and SocketIoClient library: websocket-only transport, reconnect
 * settings and connect timeout from the Sig, and every event in SocketIoApi.events forwarded to
 * the listener. The socket exists only after connect has built it.
 */
package com.ixnefen.pi_iroom.impl;

import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.pi_iroom.data.ChangeRefreshResultSpec;
import com.ixnefen.socketio.client.ClientSocket;
import com.ixnefen.socketio.client.SocketIoClient;

import java.net.URISyntaxException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public class PtcpSocketConnection implements SocketConnection {
  private static final String TAG = "PtcpSocketIo";
  private final Logger logger;
  private SocketListener listener;
  private ClientSocket socket;

  public PtcpSocketConnection(Logger logger, SocketListener listener) {
    this.logger = logger;
    this.listener = listener;
  }

  @Override
  public void connect(ChangeRefreshResultSpec.Sig sig) {
    logger.s(TAG, "connect");
    final SocketIoClient.Options options = new SocketIoClient.Options();
    // A fresh client each time, reconnecting with the delay and attempt count the Sig supplies.
    options.forceNew = true;
    options.reconnection = true;
    options.reconnectionDelay = sig.reconnection_delay();
    options.reconnectionAttempts = sig.reconnection_attempts();
    options.transports = new String[]{"websocket"};
    // Restricted to HTTP/1.1, the protocol a websocket upgrade needs; the timeout from the Sig is
    // taken as milliseconds.
    OkHttpClient client =
            new OkHttpClient().newBuilder()
                    .connectTimeout(sig.timeout(), TimeUnit.MILLISECONDS)
                    .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                    .build();
    // Both calls are static on SocketIoClient, so they are repeated on every connect rather than
    // kept per socket.
    SocketIoClient.setDefaultCallFactory(client);
    SocketIoClient.setDefaultWebSocketFactory(client);

    try {
      socket = SocketIoClient.socket(sig.url(), options);
      for (final String event : SocketIoApi.events) {
        // Each handler closes over its own event name, so dispatchEvent can pass it on.
        socket.on(event, args -> dispatchEvent(event, args));
      }
      socket.connect();
    } catch (URISyntaxException e) {
      logger.e(TAG, "Failed to obtain socket from Socket.io " + e);
      // A URL that cannot be parsed is reported as code 2024 with an empty message, and the socket
      // field is left unset.
      if (listener != null) {
        listener.onError(2024, "");
      }
    }
  }

  private void dispatchEvent(String event, Object[] args) {
    // Read once so a disconnect that nulls the listener between check and call cannot cause a null
    // call.
    final SocketListener current = listener;
    if (current != null) {
      current.onEvent(event, args);
    }
  }

  @Override
  public void register(String registerJson) {
    logger.s(TAG, "register");
    // Arguments go in an explicit Object[], the form this library's emit is called with here.
    socket.emit("EVENT_REGISTER", new Object[]{registerJson});
  }

  @Override
  public void sendMessage(String eventName, String message) {
    logger.s(TAG, "sendMessage");
    socket.emit(eventName, new Object[]{message});
  }

  @Override
  public void disconnect() {
    logger.s(TAG, "disconnect");
    if (socket == null) {
      return;
    }
    // Handlers are removed before disconnecting so the resulting disconnect event is not delivered
    // to the listener.
    socket.off();
    socket.disconnect();
    listener = null;
  }
}
