package com.ixnefen.media_core;

/**
 * Stand-in for the media core library's Java entry (libPI_MediaCore is native and not loaded
 * here): its version, and the A50 push switch, which has nothing to switch. Peer connections
 * need the native core: the connection calls are accepted, but no connection is made and no
 * connection event comes.
 */
public final class LibMediaCoreNative {
  private LibMediaCoreNative() {
  }

  public static String GetVersion() {
    return "1.9.2.0-20200508-1900R-129";
  }

  public static void SetA50PushEnable(int enable) {
  }

  public static void SetConnID(long connId) {
  }

  public static void SetCallMode(int mode) {
  }

  public static int SetConnNode(String addr, int port) {
    return 0;
  }

  public static int SetConnCallback(ConnectionCallback callback) {
    return 0;
  }

  /** Returns the new connection's index, or -1: none can be made here. */
  public static int CreatePushConn(long connId, String url, String options) {
    return -1;
  }

  public static int CloseConn(long protocol, long connId, int errorCode, int flag) {
    return 0;
  }
}
