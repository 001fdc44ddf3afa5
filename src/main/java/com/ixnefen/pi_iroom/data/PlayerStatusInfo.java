/*
 * Keeps the status of one player: the user id uid, an optional ve_name and two integer delays. It
 * is built with create or read from JSON through the Gson adapter, and create rejects a null uid
 * with NullPointerException.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import javax.annotation.Nullable;

@AutoValue
public abstract class PlayerStatusInfo {
  public static PlayerStatusInfo create(String uid, String veName, int pzvtDelay, int pusherDelay) {
    return new AutoValue_PlayerStatusInfo(uid, veName, pzvtDelay, pusherDelay);
  }

  public static TypeAdapter<PlayerStatusInfo> typeAdapter(Gson gson) {
    return new AutoValue_PlayerStatusInfo.GsonTypeAdapter(gson);
  }

  public abstract String uid();

  @Nullable
  public abstract String ve_name();

  public abstract int pzvt_delay();

  public abstract int pusher_delay();
}
