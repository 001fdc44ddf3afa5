/*
 * Holds a record read from JSON: a User with required lists of push and play Cap entries, none of
 * which may be null.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.List;

@AutoValue
public abstract class UserCap {
  public static TypeAdapter<UserCap> typeAdapter(Gson gson) {
    return new AutoValue_UserCap.GsonTypeAdapter(gson);
  }

  public abstract User user();

  public abstract List<Cap> push_caps();

  public abstract List<Cap> play_caps();
}
