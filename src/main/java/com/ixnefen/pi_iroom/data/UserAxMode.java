/*
 * Pairs a required uid and an optional veName with an int axMode, read from JSON through the Gson
 * adapter. Its Builder declares setters and build, but the type has no method that returns one.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import javax.annotation.Nullable;

@AutoValue
public abstract class UserAxMode {
  public static TypeAdapter<UserAxMode> typeAdapter(Gson gson) {
    return new AutoValue_UserAxMode.GsonTypeAdapter(gson);
  }

  public abstract String uid();

  @Nullable
  public abstract String veName();

  public abstract int axMode();

  public abstract static class Builder {
    public abstract Builder uid(String uid);

    public abstract Builder veName(@Nullable String veName);

    public abstract Builder axMode(int axMode);

    public abstract UserAxMode build();
  }
}
