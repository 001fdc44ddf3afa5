package com.ixnefen.media_core;

/**
 * State events of the media core's peer connections (raised from native code); the empty default
 * lets subclasses override only what they need.
 */
public abstract class ConnectionCallback {
  public void onConnState(long connID, int ctlVal, long time1, long time2, int rtt, int pktLossRate,
      int bandWidth, int roomID, String streamID) {
  }
}
