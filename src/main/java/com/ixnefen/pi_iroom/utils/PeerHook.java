package com.ixnefen.pi_iroom.utils;

/**
 * Asked before a peer's join or leave is applied; true lets the SDK handle it.
 */
public interface PeerHook {
  boolean onPeerJoined2(String rid, String uid);

  boolean onPeerLeft2(String rid, String uid);
}
