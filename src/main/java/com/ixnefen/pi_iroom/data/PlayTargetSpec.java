/*
 * Describes one stream this peer plays: room ids, sender and receiver uids, url lists and render
 * settings, mostly nullable as read from JSON. Helper methods give null-tolerant views of
 * rid/srid, key, stream_group and ve_slot. isValid screens a target for a given peer, and
 * withVe_name and noNeedUpdateTo help decide on and apply changes to a target that is already
 * playing.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.ixnefen.pi_iroom.utils.TextUtils;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Whose stream this peer plays in one room and from where (url per play_stream_mode, from 1).
 */
@AutoValue
public abstract class PlayTargetSpec {
  /** srid, or the numeric rid for old servers, or "" when neither is set. */
  public String getSrid() {
    if (!TextUtils.isEmpty(srid())) {
      return srid();
    }
    // A rid of 0 or below counts as unset. For example, with no srid and rid 42 the result is
    // "42", while rid 0 yields "".
    return rid() > 0 ? String.valueOf(rid()) : "";
  }

  /** key, or one made of room, sender, receiver and stream name when the server gave none. */
  public String getKeySafely() {
    if (!TextUtils.isEmpty(key())) {
      return key();
    }
    // Java concatenation prints null fields as "null", so srid "r1", from_uid "a", to_uid "b" and
    // no ve_name give "r1_a_b_null".
    return getSrid() + "_" + from_uid() + "_" + to_uid() + "_" + ve_name();
  }

  /**
   * A play target fits peerUid when it names a room, is received by peerUid and has a url for its
   * play_stream_mode (which counts from 1).
   */
  public static boolean isValid(PlayTargetSpec spec, String peerUid) {
    // && stops at the first false test, so url() is known to be non-null before size() is read.
    // With two urls, play_stream_mode 1 or 2 passes, while 0 or 3 fails.
    return spec != null
        && !TextUtils.isEmpty(spec.getSrid())
        && TextUtils.equals(spec.to_uid(), peerUid)
        && spec.url() != null
        && spec.play_stream_mode() >= 1
        && spec.play_stream_mode() <= spec.url().size();
  }

  public long streamGroupSafely() {
    // Reads the nullable Long with 0 for null; unboxing stream_group() directly would throw
    // NullPointerException when it is absent.
    return stream_group() == null ? 0 : stream_group();
  }

  public int veSlotSafely() {
    // Applies the same null-to-0 rule to the nullable ve_slot.
    return ve_slot() == null ? 0 : ve_slot();
  }

  public PlayTargetSpec withVe_name(String veName) {
    // Builds a copy with only ve_name replaced; this instance is unchanged because AutoValue
    // values are immutable.
    return toBuilder().ve_name(veName).build();
  }

  /** An equal target changes nothing for the player that plays this one. */
  public boolean noNeedUpdateTo(PlayTargetSpec other) {
    // equals compares every property, and lists element by element in order, so any change, even a
    // reordered url list, counts as an update.
    return equals(other);
  }

  public static TypeAdapter<PlayTargetSpec> typeAdapter(Gson gson) {
    return new AutoValue_PlayTargetSpec.GsonTypeAdapter(gson);
  }

  @Nullable
  public abstract String key();

  public abstract long rid();

  @Nullable
  public abstract String srid();

  /**
   * Boxed so that JSON can leave it out; read it through streamGroupSafely.
   */
  @Nullable
  public abstract Long stream_group();

  @Nullable
  public abstract Integer ve_slot();

  @Nullable
  public abstract String from_uid();

  @Nullable
  public abstract String to_uid();

  public abstract int slot();

  public abstract int diffnum();

  public abstract int sid();

  public abstract int mode();

  public abstract int push_tcs_mode();

  @Nullable
  public abstract List<String> url();

  @Nullable
  public abstract List<String> pzb_data();

  @Nullable
  public abstract String link_extra_params();

  public abstract boolean force_start();

  public abstract int play_stream_mode();

  @Nullable
  public abstract String ve_name();

  @Nullable
  public abstract String br_name();

  public abstract int render_mode();

  @Nullable
  public abstract String render_mode_param();

  @Nullable
  public abstract String enc_pzb_data();

  @Nullable
  public abstract String enc_url();

  @Nullable
  public abstract String link_pzb_data();

  @Nullable
  public abstract String link_url();

  /**
   * Used by withVe_name to copy all values before changing one.
   */
  public abstract Builder toBuilder();

  public abstract static class Builder {
    public abstract Builder key(@Nullable String key);

    public abstract Builder rid(long rid);

    public abstract Builder srid(@Nullable String srid);

    public abstract Builder stream_group(@Nullable Long stream_group);

    public abstract Builder ve_slot(@Nullable Integer ve_slot);

    public abstract Builder from_uid(@Nullable String from_uid);

    public abstract Builder to_uid(@Nullable String to_uid);

    public abstract Builder slot(int slot);

    public abstract Builder diffnum(int diffnum);

    public abstract Builder sid(int sid);

    public abstract Builder mode(int mode);

    public abstract Builder push_tcs_mode(int push_tcs_mode);

    public abstract Builder url(@Nullable List<String> url);

    public abstract Builder pzb_data(@Nullable List<String> pzb_data);

    public abstract Builder link_extra_params(@Nullable String link_extra_params);

    public abstract Builder force_start(boolean force_start);

    public abstract Builder play_stream_mode(int play_stream_mode);

    public abstract Builder ve_name(@Nullable String ve_name);

    public abstract Builder br_name(@Nullable String br_name);

    public abstract Builder render_mode(int render_mode);

    public abstract Builder render_mode_param(@Nullable String render_mode_param);

    public abstract Builder enc_pzb_data(@Nullable String enc_pzb_data);

    public abstract Builder enc_url(@Nullable String enc_url);

    public abstract Builder link_pzb_data(@Nullable String link_pzb_data);

    public abstract Builder link_url(@Nullable String link_url);

    public abstract PlayTargetSpec build();
  }
}
