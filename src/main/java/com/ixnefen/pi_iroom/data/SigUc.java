/*
 * Holds one entry of SigDst.uc as read from JSON: a required uid, an optional ve_name and an
 * optional PIiRoomMessage; a missing uid makes AutoValue throw NullPointerException.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.ixnefen.pi_iroom.core.PIiRoomMessage;

import javax.annotation.Nullable;

@AutoValue
public abstract class SigUc {
  public static TypeAdapter<SigUc> typeAdapter(Gson gson) {
    return new AutoValue_SigUc.GsonTypeAdapter(gson);
  }

  public abstract String uid();

  @Nullable
  public abstract String ve_name();

  @Nullable
  public abstract PIiRoomMessage msg();
}
