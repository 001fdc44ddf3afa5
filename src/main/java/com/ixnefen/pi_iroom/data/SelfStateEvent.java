/*
 * Keeps the self state as four optional strings, read and written through the Gson adapter. Each
 * set method builds a new instance through create, replacing one field and copying the other
 * three. The receiver never changes, so callers must keep the returned value.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import javax.annotation.Nullable;

@AutoValue
public abstract class SelfStateEvent {
  /**
   * All four may be null, so create never throws for missing values.
   */
  public static SelfStateEvent create(String externalData, String peerPushState, String micState, String micControl) {
    return new AutoValue_SelfStateEvent(externalData, peerPushState, micState, micControl);
  }

  /**
   * Example: for an event with mic_state "on", setExternalData("x") returns a copy with
   * external_data "x" and mic_state still "on", while the original keeps its old external_data.
   */
  public SelfStateEvent setExternalData(String data) {
    return create(data, peer_push_state(), mic_state(), mic_control());
  }

  public SelfStateEvent setPeerPushState(String state) {
    return create(external_data(), state, mic_state(), mic_control());
  }

  public SelfStateEvent setMicState(String state) {
    return create(external_data(), peer_push_state(), state, mic_control());
  }

  public SelfStateEvent setMicControl(String control) {
    return create(external_data(), peer_push_state(), mic_state(), control);
  }

  public static TypeAdapter<SelfStateEvent> typeAdapter(Gson gson) {
    return new AutoValue_SelfStateEvent.GsonTypeAdapter(gson);
  }

  @Nullable
  public abstract String external_data();

  @Nullable
  public abstract String peer_push_state();

  @Nullable
  public abstract String mic_state();

  @Nullable
  public abstract String mic_control();

  public abstract static class Builder {
    public abstract Builder external_data(@Nullable String external_data);

    public abstract Builder peer_push_state(@Nullable String peer_push_state);

    public abstract Builder mic_state(@Nullable String mic_state);

    public abstract Builder mic_control(@Nullable String mic_control);

    public abstract SelfStateEvent build();
  }
}
