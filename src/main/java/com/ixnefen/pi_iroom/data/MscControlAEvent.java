/*
 * Wraps a MscControlMessage as the iroom_data of an event with an int eventtype; create sets both,
 * and a null message is allowed.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import javax.annotation.Nullable;

@AutoValue
public abstract class MscControlAEvent {
  public static MscControlAEvent create(int eventtype, MscControlMessage iroomData) {
    return new AutoValue_MscControlAEvent(eventtype, iroomData);
  }

  public static TypeAdapter<MscControlAEvent> typeAdapter(Gson gson) {
    return new AutoValue_MscControlAEvent.GsonTypeAdapter(gson);
  }

  public abstract int eventtype();

  @Nullable
  public abstract MscControlMessage iroom_data();
}
