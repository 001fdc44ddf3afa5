/*
 * Contract both socket transports follow: connect with a Sig, then register, send and disconnect,
 * with events and errors reported back through SocketListener.
 */
package com.ixnefen.pi_iroom.impl;

import com.ixnefen.pi_iroom.data.ChangeRefreshResultSpec;

public interface SocketConnection {
  void connect(ChangeRefreshResultSpec.Sig sig);
  void register(String registerJson);
  void sendMessage(String eventName, String message);
  void disconnect();


  interface SocketListener {
    void onEvent(String event, Object[] args);
    void onError(int errorCode, String errorMessage);
  }
}
