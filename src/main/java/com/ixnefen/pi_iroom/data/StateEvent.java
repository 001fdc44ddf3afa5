/*
 * Keeps the function state as four optional FunctionState values, read and written through the
 * Gson adapter. Every set method returns a new instance through create with only its own field
 * replaced. The receiver stays as it was, so the caller must use the result.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import javax.annotation.Nullable;

@AutoValue
public abstract class StateEvent {
  /**
   * All four arguments may be null, so create accepts an event with any subset of states.
   */
  public static StateEvent create(FunctionState musicState, FunctionState metronomeState, FunctionState cameraZoomState, FunctionState externalData) {
    return new AutoValue_StateEvent(musicState, metronomeState, cameraZoomState, externalData);
  }

  public StateEvent setMusicState(FunctionState state) {
    return create(state, metronome_state(), camera_zoom_state(), external_data());
  }

  public StateEvent setMetronomeState(FunctionState state) {
    return create(music_state(), state, camera_zoom_state(), external_data());
  }

  public StateEvent setCameraZoomState(FunctionState state) {
    return create(music_state(), metronome_state(), state, external_data());
  }

  /**
   * Unlike SelfStateEvent.setExternalData, this method takes a FunctionState, not a String.
   */
  public StateEvent setExternalData(FunctionState state) {
    return create(music_state(), metronome_state(), camera_zoom_state(), state);
  }

  public static TypeAdapter<StateEvent> typeAdapter(Gson gson) {
    return new AutoValue_StateEvent.GsonTypeAdapter(gson);
  }

  @Nullable
  public abstract FunctionState music_state();

  @Nullable
  public abstract FunctionState metronome_state();

  @Nullable
  public abstract FunctionState camera_zoom_state();

  @Nullable
  public abstract FunctionState external_data();

  /**
   * Declares a setter per property and build; the type itself has no method that returns a
   * Builder.
   */
  public abstract static class Builder {
    public abstract Builder music_state(@Nullable FunctionState music_state);

    public abstract Builder metronome_state(@Nullable FunctionState metronome_state);

    public abstract Builder camera_zoom_state(@Nullable FunctionState camera_zoom_state);

    public abstract Builder external_data(@Nullable FunctionState external_data);

    public abstract StateEvent build();
  }
}
