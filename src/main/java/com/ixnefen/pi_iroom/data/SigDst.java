/*
 * Names one target of a SigCmd as read from JSON: a room id srid, a PIiRoomMessage bc and a list
 * of SigUc entries uc, any of which may be null.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.ixnefen.pi_iroom.core.PIiRoomMessage;

import java.util.List;

import javax.annotation.Nullable;

@AutoValue
public abstract class SigDst {
  public static TypeAdapter<SigDst> typeAdapter(Gson gson) {
    return new AutoValue_SigDst.GsonTypeAdapter(gson);
  }

  @Nullable
  public abstract String srid();

  @Nullable
  public abstract PIiRoomMessage bc();

  @Nullable
  public abstract List<SigUc> uc();
}
