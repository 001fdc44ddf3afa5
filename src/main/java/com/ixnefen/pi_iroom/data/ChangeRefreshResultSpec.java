/*
 * Models the room server's reply as an immutable value read through Gson, with two nested values,
 * Sig and AudioCaptureThresholds, that each carry their own adapter. Int properties such as
 * rs_result and status_policy are primitives. Lists, nested specs and free-form strings like
 * app_private_data, mc_global_params and ec_param are nullable, so callers must null-check them
 * before use; getJoinedRoomsSafely does that for joined_srooms. A Builder declares one setter per
 * property for constructing instances in code.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

/**
 * The room server's answer to change/ and refresh/: rooms joined, push and play targets, signalling and timers.
 */
@AutoValue
public abstract class ChangeRefreshResultSpec {
  /**
   * Returns Collections.emptyList() when joined_srooms is null, so callers can iterate without a
   * check. That empty list is immutable, so adding to the result throws
   * UnsupportedOperationException. A non-null list is returned as is, and this method makes no
   * copy.
   */
  public List<String> getJoinedRoomsSafely() {
    return joined_srooms() == null ? Collections.<String>emptyList() : joined_srooms();
  }

  public static TypeAdapter<ChangeRefreshResultSpec> typeAdapter(Gson gson) {
    return new AutoValue_ChangeRefreshResultSpec.GsonTypeAdapter(gson);
  }

  public abstract int rs_result();

  @Nullable
  public abstract PIiRoomConfig room_config();

  @Nullable
  public abstract CaptureParam capture_param();

  public abstract int enable_ve_opt();

  public abstract int scene_play_type();

  @Nullable
  public abstract String app_private_data();

  public abstract int status_policy();

  @Nullable
  public abstract List<String> joined_srooms();

  @Nullable
  public abstract List<PushTargetSpec> push_targets();

  @Nullable
  public abstract List<PlayTargetSpec> play_targets();

  @Nullable
  public abstract SigCmd sigcmd();

  @Nullable
  public abstract List<StreamEventCmd> stream_event_cmd();

  @Nullable
  public abstract List<UsAct> us_acts();

  @Nullable
  public abstract RxConfigSpec rx_config();

  @Nullable
  public abstract String mc_global_params();

  @Nullable
  public abstract String ec_param();

  @Nullable
  public abstract ChangeRefreshResultSpec.Sig sig();

  @Nullable
  public abstract ChangeRefreshResultSpec.AudioCaptureThresholds acth();

  /**
   * The setters mirror the accessors one to one, and the nullable ones accept null. build yields
   * the finished reply.
   */
  public abstract static class Builder {
    public abstract Builder rs_result(int rs_result);

    public abstract Builder room_config(@Nullable PIiRoomConfig room_config);

    public abstract Builder capture_param(@Nullable CaptureParam capture_param);

    public abstract Builder enable_ve_opt(int enable_ve_opt);

    public abstract Builder scene_play_type(int scene_play_type);

    public abstract Builder app_private_data(@Nullable String app_private_data);

    public abstract Builder status_policy(int status_policy);

    public abstract Builder joined_srooms(@Nullable List<String> joined_srooms);

    public abstract Builder push_targets(@Nullable List<PushTargetSpec> push_targets);

    public abstract Builder play_targets(@Nullable List<PlayTargetSpec> play_targets);

    public abstract Builder sigcmd(@Nullable SigCmd sigcmd);

    public abstract Builder stream_event_cmd(@Nullable List<StreamEventCmd> stream_event_cmd);

    public abstract Builder us_acts(@Nullable List<UsAct> us_acts);

    public abstract Builder rx_config(@Nullable RxConfigSpec rx_config);

    public abstract Builder mc_global_params(@Nullable String mc_global_params);

    public abstract Builder ec_param(@Nullable String ec_param);

    public abstract Builder sig(@Nullable ChangeRefreshResultSpec.Sig sig);

    public abstract Builder acth(@Nullable ChangeRefreshResultSpec.AudioCaptureThresholds acth);

    public abstract ChangeRefreshResultSpec build();
  }

  /**
   * Groups six int values under the reply's acth property. Being primitives, none of them can be
   * null once an instance exists.
   */
  @AutoValue
  public abstract static class AudioCaptureThresholds {
    public static TypeAdapter<AudioCaptureThresholds> typeAdapter(Gson gson) {
      return new AutoValue_ChangeRefreshResultSpec_AudioCaptureThresholds.GsonTypeAdapter(gson);
    }

    public abstract int cint();

    public abstract int died();

    public abstract int lcif();

    public abstract int clci();

    public abstract int chty();

    public abstract int mtry();
  }

  /**
   * Signalling settings: an optional url plus four int settings for transport, timeout,
   * reconnection attempts and reconnection delay. Only url may be null, and the nested Builder
   * lets code assemble an instance field by field.
   */
  @AutoValue
  public abstract static class Sig {
    public static TypeAdapter<Sig> typeAdapter(Gson gson) {
      return new AutoValue_ChangeRefreshResultSpec_Sig.GsonTypeAdapter(gson);
    }

    @Nullable
    public abstract String url();

    public abstract int transport();

    public abstract int timeout();

    public abstract int reconnection_attempts();

    public abstract int reconnection_delay();

    public abstract static class Builder {
      public abstract Builder url(@Nullable String url);

      public abstract Builder transport(int transport);

      public abstract Builder timeout(int timeout);

      public abstract Builder reconnection_attempts(int reconnection_attempts);

      public abstract Builder reconnection_delay(int reconnection_delay);

      public abstract Sig build();
    }
  }
}
