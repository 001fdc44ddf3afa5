/*
 * Holds two flags, pubAudio and pubVideo, with equals, hashCode and toString over both; the
 * accessors carry the Gson keys a and b.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_PeerPushState extends PeerPushState {

  private final boolean pubAudio;

  private final boolean pubVideo;

  $AutoValue_PeerPushState(
      boolean pubAudio,
      boolean pubVideo) {
    this.pubAudio = pubAudio;
    this.pubVideo = pubVideo;
  }

  @SerializedName("a")
  @Override
  public boolean pubAudio() {
    return pubAudio;
  }

  @SerializedName("b")
  @Override
  public boolean pubVideo() {
    return pubVideo;
  }

  @Override
  public String toString() {
    return "PeerPushState{"
        + "pubAudio=" + pubAudio + ", "
        + "pubVideo=" + pubVideo
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PeerPushState) {
      PeerPushState that = (PeerPushState) o;
      // Compares against any PeerPushState through its accessors, not only instances of this
      // class.
      return this.pubAudio == that.pubAudio()
          && this.pubVideo == that.pubVideo();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode uses for true and false; with pubAudio true,
    // this step turns 1000003 into 1000003 ^ 1231 = 1001100.
    h ^= this.pubAudio ? 1231 : 1237;
    h *= 1000003;
    h ^= this.pubVideo ? 1231 : 1237;
    return h;
  }

}
