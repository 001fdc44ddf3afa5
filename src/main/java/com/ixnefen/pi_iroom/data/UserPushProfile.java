/*
 * Pairs a required uid with optional veName and pushProfile strings, read from JSON through the
 * Gson adapter. Its Builder declares setters and build, but the type has no method that returns
 * one.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import javax.annotation.Nullable;

@AutoValue
public abstract class UserPushProfile {
  public static TypeAdapter<UserPushProfile> typeAdapter(Gson gson) {
    return new AutoValue_UserPushProfile.GsonTypeAdapter(gson);
  }

  public abstract String uid();

  @Nullable
  public abstract String veName();

  @Nullable
  public abstract String pushProfile();

  public abstract static class Builder {
    public abstract Builder uid(String uid);

    public abstract Builder veName(@Nullable String veName);

    public abstract Builder pushProfile(@Nullable String pushProfile);

    public abstract UserPushProfile build();
  }
}
