/*
 * Pairs a long seq with a state string that may be null; create takes both in that order, and the
 * Gson adapter reads and writes them.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import javax.annotation.Nullable;

@AutoValue
public abstract class FunctionState {
  public static FunctionState create(long seq, String state) {
    return new AutoValue_FunctionState(seq, state);
  }

  public static TypeAdapter<FunctionState> typeAdapter(Gson gson) {
    return new AutoValue_FunctionState.GsonTypeAdapter(gson);
  }

  public abstract long seq();

  @Nullable
  public abstract String state();
}
