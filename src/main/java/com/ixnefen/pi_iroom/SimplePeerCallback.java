package com.ixnefen.pi_iroom;

/**
 * Peer callback with every event ignored; override the ones wanted. Events arrive on the UI
 * thread, except createWindowContainer, which runs on the caller's thread and returns the
 * FrameLayout for a user's window (null for none). This is the part of PIiRoomShared.PeerCallback
 * the app uses; the live-room work makes this class implement that interface.
 */
public abstract class SimplePeerCallback {
  public void onJoinediRoom2(String rid) {
  }

  public void onPeerLeft2(String rid, String uid) {
  }

  public void onLeftAlliRoom() {
  }

  public void onError(int error, String description) {
  }

  public void onPushStreamingSuccess(String rid, String uid) {
  }

  public void onReceiveAppMessage(String rid, String fromUid, String fromVeName, String data) {
  }

  public Object createWindowContainer(String rid, String uid, String veName) {
    return null;
  }
}
