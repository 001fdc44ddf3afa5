package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import javax.annotation.Nullable;

/**
 * A peer: a user id and, when the user pushes several streams, the name of one of them.
 */
@AutoValue
public abstract class User {
  public static TypeAdapter<User> typeAdapter(Gson gson) {
    return new AutoValue_User.GsonTypeAdapter(gson);
  }

  public static User create(String uid, @Nullable String veName) {
    return new AutoValue_User(uid, veName);
  }

  public abstract String uid();

  @Nullable
  public abstract String veName();
}
