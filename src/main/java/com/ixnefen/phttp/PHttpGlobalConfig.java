package com.ixnefen.phttp;

/**
 * Stand-in for the HTTP library's global settings (native, not loaded here): whether WebSocket
 * traffic goes over PTCP. The stand-in socket client always uses plain WebSocket, so the setting
 * has nothing to change.
 */
public final class PHttpGlobalConfig {
  private PHttpGlobalConfig() {
  }

  public static void setWsOverPtcpFlag(int flag, int threshold, int heartbeat) {
  }
}
