/*
 * Immutable event with rid, uid, an optional ve_name and an int a50_state, read and written by the
 * Gson adapter that typeAdapter returns.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import javax.annotation.Nullable;

@AutoValue
public abstract class A50StateEvent {
  public static TypeAdapter<A50StateEvent> typeAdapter(Gson gson) {
    return new AutoValue_A50StateEvent.GsonTypeAdapter(gson);
  }

  public abstract String rid();

  public abstract String uid();

  @Nullable
  public abstract String ve_name();

  public abstract int a50_state();
}
