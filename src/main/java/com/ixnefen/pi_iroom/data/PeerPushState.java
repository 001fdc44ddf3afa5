/*
 * Records whether a peer publishes audio and video as two booleans; create takes audio first, then
 * video, and the Gson adapter keys them pubAudio and pubVideo.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class PeerPushState {
  public static PeerPushState create(boolean pubAudio, boolean pubVideo) {
    return new AutoValue_PeerPushState(pubAudio, pubVideo);
  }

  public static TypeAdapter<PeerPushState> typeAdapter(Gson gson) {
    return new AutoValue_PeerPushState.GsonTypeAdapter(gson);
  }

  public abstract boolean pubAudio();

  public abstract boolean pubVideo();
}
