package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.ixnefen.pi_iroom.utils.JsonConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

/**
 * What a peer wants in one room: push_mode and play_mode 1 mean none, 2 all; play_stream_mode picks the play url (from 1).
 */
@AutoValue
public abstract class LegacyCmdSpec {
  /** Every required property preset: no push, no play, stream mode 1, nothing forced. */
  public static Builder builder() {
    return new $AutoValue_LegacyCmdSpec.Builder()
        .room_size(0)
        .reason(0)
        .push_mode(1)
        .play_mode(1)
        .force_start(false)
        .play_stream_mode(1)
        .leave_origin_behavior(0)
        .targets_filter_mode(0)
        .scene_play_type(0)
        .room_ax_mode(0)
        .self_ax_mode(0)
        .recv_self_ve_ax_mode(0)
        .loopback(false)
        .clear_old_state(false)
        .clear_push_profiles(false);
  }

  /**
   * Joins pushing (push_mode 2) and playing every other member (play_mode 2).
   *
   * @param turnpUrl       where the stream is pushed, may be null
   * @param cdnPlayUrl     where viewers play it from the CDN, may be null
   * @param forceStart     restart the push even when one runs
   * @param clearOldState  drop the room state the server kept for this peer
   */
  public static LegacyCmdSpec createJoinCmd(String turnpUrl, String cdnPlayUrl,
      boolean forceStart, boolean clearOldState) {
    return builder()
        .push_mode(2)
        .play_mode(2)
        .play_stream_mode(1)
        .push_url_turnp(turnpUrl)
        .cdn_play_url(cdnPlayUrl)
        .force_start(forceStart)
        .clear_old_state(clearOldState)
        .build();
  }

  /** Joins without pushing; with the cache the answer may come from a preload (play_mode 4). */
  public static LegacyCmdSpec createJoinAsViewerCmd(int playStreamMode, boolean enableCache) {
    return builder()
        .push_mode(1)
        .play_mode(enableCache ? 4 : 2)
        .play_stream_mode(playStreamMode)
        .build();
  }

  /** Neither pushes nor plays: leaves the room. */
  public static LegacyCmdSpec createLeaveCmd() {
    return builder().build();
  }

  /** Only the CDN stream mode (5) can be answered from the preload cache. */
  public static boolean legacyEnableCache(int playStreamMode) {
    return playStreamMode == 5;
  }

  /** Keeps pushing and playing in rid with the new ax modes of this peer. */
  public static List<CmdSpec> createChangeAxModeCmds(String rid, int axMode, int recvSelfVeAxMode,
      JsonConverter jsonConverter) {
    LegacyCmdSpec cmd = builder()
        .push_mode(2)
        .play_mode(2)
        .self_ax_mode(axMode)
        .recv_self_ve_ax_mode(recvSelfVeAxMode)
        .build();
    return Collections.singletonList(CmdSpec.create(rid, jsonConverter.legacyCmdToJson(cmd)));
  }

  public static TypeAdapter<LegacyCmdSpec> typeAdapter(Gson gson) {
    return new AutoValue_LegacyCmdSpec.GsonTypeAdapter(gson);
  }

  public abstract int room_size();

  public abstract int reason();

  public abstract int push_mode();

  @Nullable
  public abstract ArrayList<CmdTargetSpec> push_targets();

  public abstract int play_mode();

  @Nullable
  public abstract ArrayList<CmdTargetSpec> play_targets();

  public abstract boolean force_start();

  public abstract int play_stream_mode();

  @Nullable
  public abstract String trans_seg_domain();

  @Nullable
  public abstract String push_url_turnp();

  @Nullable
  public abstract String cdn_play_url();

  public abstract int leave_origin_behavior();

  public abstract int targets_filter_mode();

  public abstract int scene_play_type();

  public abstract int room_ax_mode();

  public abstract int self_ax_mode();

  public abstract int recv_self_ve_ax_mode();

  @Nullable
  public abstract ArrayList<UserAxMode> ax_modes();

  @Nullable
  public abstract String self_push_profile();

  @Nullable
  public abstract ArrayList<UserPushProfile> room_push_profiles();

  @Nullable
  public abstract String room_default_push_profile();

  @Nullable
  public abstract String play_ve_name();

  @Nullable
  public abstract String play_br_name();

  public abstract boolean loopback();

  public abstract boolean clear_old_state();

  public abstract boolean clear_push_profiles();

  public abstract static class Builder {
    public abstract Builder room_size(int room_size);

    public abstract Builder reason(int reason);

    public abstract Builder push_mode(int push_mode);

    public abstract Builder push_targets(@Nullable ArrayList<CmdTargetSpec> push_targets);

    public abstract Builder play_mode(int play_mode);

    public abstract Builder play_targets(@Nullable ArrayList<CmdTargetSpec> play_targets);

    public abstract Builder force_start(boolean force_start);

    public abstract Builder play_stream_mode(int play_stream_mode);

    public abstract Builder trans_seg_domain(@Nullable String trans_seg_domain);

    public abstract Builder push_url_turnp(@Nullable String push_url_turnp);

    public abstract Builder cdn_play_url(@Nullable String cdn_play_url);

    public abstract Builder leave_origin_behavior(int leave_origin_behavior);

    public abstract Builder targets_filter_mode(int targets_filter_mode);

    public abstract Builder scene_play_type(int scene_play_type);

    public abstract Builder room_ax_mode(int room_ax_mode);

    public abstract Builder self_ax_mode(int self_ax_mode);

    public abstract Builder recv_self_ve_ax_mode(int recv_self_ve_ax_mode);

    public abstract Builder ax_modes(@Nullable ArrayList<UserAxMode> ax_modes);

    public abstract Builder self_push_profile(@Nullable String self_push_profile);

    public abstract Builder room_push_profiles(@Nullable ArrayList<UserPushProfile> room_push_profiles);

    public abstract Builder room_default_push_profile(@Nullable String room_default_push_profile);

    public abstract Builder play_ve_name(@Nullable String play_ve_name);

    public abstract Builder play_br_name(@Nullable String play_br_name);

    public abstract Builder loopback(boolean loopback);

    public abstract Builder clear_old_state(boolean clear_old_state);

    public abstract Builder clear_push_profiles(boolean clear_push_profiles);

    public abstract LegacyCmdSpec build();
  }
}
