/*
 * Holds a command read from JSON: a PIiRoomMessage cmsg, an optional list of SigDst targets, and
 * integer retry and retry_interval values, which are primitives and so never null.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.ixnefen.pi_iroom.core.PIiRoomMessage;

import java.util.List;

import javax.annotation.Nullable;

@AutoValue
public abstract class SigCmd {
  public static TypeAdapter<SigCmd> typeAdapter(Gson gson) {
    return new AutoValue_SigCmd.GsonTypeAdapter(gson);
  }

  @Nullable
  public abstract PIiRoomMessage cmsg();

  @Nullable
  public abstract List<SigDst> dst();

  public abstract int retry();

  public abstract int retry_interval();
}
