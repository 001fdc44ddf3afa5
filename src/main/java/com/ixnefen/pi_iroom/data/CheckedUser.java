/*
 * One user entry, used by both the streaming check request and its result: a required uid and
 * streaming flag, plus an optional ve_name.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import javax.annotation.Nullable;

@AutoValue
public abstract class CheckedUser {
  public static TypeAdapter<CheckedUser> typeAdapter(Gson gson) {
    return new AutoValue_CheckedUser.GsonTypeAdapter(gson);
  }

  public abstract String uid();

  @Nullable
  public abstract String ve_name();

  public abstract boolean streaming();
}
