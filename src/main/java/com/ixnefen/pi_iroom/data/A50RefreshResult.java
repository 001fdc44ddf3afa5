/*
 * Immutable result with a long time and optional us_acts and caps lists; it has no factory method,
 * so callers get instances by reading JSON through the typeAdapter adapter.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.List;

import javax.annotation.Nullable;

@AutoValue
public abstract class A50RefreshResult {
  public static TypeAdapter<A50RefreshResult> typeAdapter(Gson gson) {
    return new AutoValue_A50RefreshResult.GsonTypeAdapter(gson);
  }

  public abstract long time();

  @Nullable
  public abstract List<UsAct> us_acts();

  @Nullable
  public abstract List<UserCap> caps();
}
