package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.ixnefen.pi_iroom.utils.TextUtils;

import javax.annotation.Nullable;

/**
 * Where and how this peer pushes its stream in one room, as the room server assigns it.
 */
@AutoValue
public abstract class PushTargetSpec {
  public static Builder builder() {
    return new $AutoValue_PushTargetSpec.Builder()
        .rid(0)
        .slot(0)
        .diffnum(0)
        .sid(0)
        .mode(0)
        .force_start(false);
  }

  /** srid, or the numeric rid for old servers, or "" when neither is set. */
  public String getSrid() {
    if (!TextUtils.isEmpty(srid())) {
      return srid();
    }
    return rid() > 0 ? String.valueOf(rid()) : "";
  }

  /** key, or one made of room, sender, receiver and stream name when the server gave none. */
  public String getKeySafely() {
    if (!TextUtils.isEmpty(key())) {
      return key();
    }
    return getSrid() + "_" + from_uid() + "_" + to_uid() + "_" + ve_name();
  }

  /** A push target fits peerUid when it names a room and is sent by peerUid. */
  public boolean isValid(String peerUid) {
    return !TextUtils.isEmpty(getSrid()) && TextUtils.equals(from_uid(), peerUid);
  }

  public static TypeAdapter<PushTargetSpec> typeAdapter(Gson gson) {
    return new AutoValue_PushTargetSpec.GsonTypeAdapter(gson);
  }

  @Nullable
  public abstract String key();

  public abstract long rid();

  @Nullable
  public abstract String srid();

  @Nullable
  public abstract String from_uid();

  @Nullable
  public abstract String to_uid();

  public abstract int slot();

  public abstract int diffnum();

  public abstract int sid();

  public abstract int mode();

  @Nullable
  public abstract String url();

  @Nullable
  public abstract String push_pzb_data();

  public abstract boolean force_start();

  @Nullable
  public abstract PushTargetConfigSpec push_config();

  @Nullable
  public abstract String ve_name();

  @Nullable
  public abstract String br_name();

  public abstract Builder toBuilder();

  public abstract static class Builder {
    public abstract Builder key(@Nullable String key);

    public abstract Builder rid(long rid);

    public abstract Builder srid(@Nullable String srid);

    public abstract Builder from_uid(@Nullable String from_uid);

    public abstract Builder to_uid(@Nullable String to_uid);

    public abstract Builder slot(int slot);

    public abstract Builder diffnum(int diffnum);

    public abstract Builder sid(int sid);

    public abstract Builder mode(int mode);

    public abstract Builder url(@Nullable String url);

    public abstract Builder push_pzb_data(@Nullable String push_pzb_data);

    public abstract Builder force_start(boolean force_start);

    public abstract Builder push_config(@Nullable PushTargetConfigSpec push_config);

    public abstract Builder ve_name(@Nullable String ve_name);

    public abstract Builder br_name(@Nullable String br_name);

    public abstract PushTargetSpec build();
  }
}
