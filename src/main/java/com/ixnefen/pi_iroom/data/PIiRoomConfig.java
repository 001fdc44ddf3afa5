/*
 * Immutable room settings with many presets: builder() fills twelve of them, the caller sets the
 * rest, and toBuilder lets an existing config be changed one field at a time. The booleans and
 * ints are primitives, so they always hold a value once built. The list, the three url override
 * strings and playerExtraOptions may be null, and the Gson adapter reads and writes the whole
 * value.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.ArrayList;

import javax.annotation.Nullable;

/**
 * Room settings of a peer, given to configure. Also read from the room server's room_config, in
 * snake_case keys.
 */
@AutoValue
public abstract class PIiRoomConfig {
  public static TypeAdapter<PIiRoomConfig> typeAdapter(Gson gson) {
    return new AutoValue_PIiRoomConfig.GsonTypeAdapter(gson);
  }

  /**
   * Video is pushed; no black frame for audio-only players; a push is slow beyond 3000 ms of delay
   * and failed after 10000 ms; iOS audio-session options 0; audio manager used; warnings only
   * logged; no ve play sync; no debug logging; receive mode preference 0. The rest must be set.
   */
  public static Builder builder() {
    // Nine required properties get no preset here: sigMode, enableSdkSigWhenRSCache, sdkPlayMode,
    // backgroundBehavior, both IFrameInterval values, stopPlayOnPause,
    // enableDetectSpeakerAndVolume and aecMode. build() throws IllegalStateException listing any
    // of them left unset.
    return new $AutoValue_PIiRoomConfig.Builder()
        .pushVideo(true)
        .playerShowBlackWhenAudioOnly(false)
        .pushDelayThreshold(3000)
        .pushFailTimeout(10000)
        .pushAndPlayAVAudioSessionOption(0)
        .onlyPushAVAudioSessionOption(0)
        .onlyPlayAVAudioSessionOption(0)
        .disableAudioManager(false)
        .reportWarning(false)
        .enableVePlaySync(false)
        .debugLogging(false)
        .preferRecvMode(0);
  }

  public abstract int sigMode();

  public abstract boolean pushVideo();

  public abstract boolean playerShowBlackWhenAudioOnly();

  public abstract boolean enableSdkSigWhenRSCache();

  public abstract int sdkPlayMode();

  public abstract int backgroundBehavior();

  /**
   * This is a plain int. The preset 3000 is below pushFailTimeout's 10000, but nothing here
   * enforces that order.
   */
  public abstract int pushDelayThreshold();

  public abstract int pushFailTimeout();

  public abstract int pushAndPlayIFrameInterval();

  public abstract int onlyPushIFrameInterval();

  public abstract int pushAndPlayAVAudioSessionOption();

  public abstract int onlyPushAVAudioSessionOption();

  public abstract int onlyPlayAVAudioSessionOption();

  public abstract boolean stopPlayOnPause();

  public abstract boolean disableAudioManager();

  public abstract boolean enableDetectSpeakerAndVolume();

  public abstract boolean reportWarning();

  public abstract int aecMode();

  public abstract boolean enableVePlaySync();

  public abstract boolean debugLogging();

  /**
   * Declared as an ArrayList rather than a List; it is null when the caller gives no preferred
   * users.
   */
  @Nullable
  public abstract ArrayList<User> preferRecvUsers();

  public abstract int preferRecvMode();

  /**
   * This string and the next two may be null; an unset nullable property is built as null.
   */
  @Nullable
  public abstract String pushUrlParamsOverride();

  @Nullable
  public abstract String linkUrlParamsOverride();

  @Nullable
  public abstract String encUrlParamsOverride();

  /**
   * A nullable nested options object, left null when not set.
   */
  @Nullable
  public abstract PlayerExtraOptions playerExtraOptions();

  /**
   * Starts a builder holding every current value. For example,
   * config.toBuilder().debugLogging(true).build() yields a copy that differs only in debugLogging,
   * while config stays unchanged.
   */
  public abstract Builder toBuilder();

  /**
   * Setter names must match the accessors exactly, because the generated builder pairs them by
   * name.
   */
  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder sigMode(int sigMode);

    public abstract Builder pushVideo(boolean pushVideo);

    public abstract Builder playerShowBlackWhenAudioOnly(boolean playerShowBlackWhenAudioOnly);

    public abstract Builder enableSdkSigWhenRSCache(boolean enableSdkSigWhenRSCache);

    public abstract Builder sdkPlayMode(int sdkPlayMode);

    public abstract Builder backgroundBehavior(int backgroundBehavior);

    public abstract Builder pushDelayThreshold(int pushDelayThreshold);

    public abstract Builder pushFailTimeout(int pushFailTimeout);

    public abstract Builder pushAndPlayIFrameInterval(int pushAndPlayIFrameInterval);

    public abstract Builder onlyPushIFrameInterval(int onlyPushIFrameInterval);

    public abstract Builder pushAndPlayAVAudioSessionOption(int pushAndPlayAVAudioSessionOption);

    public abstract Builder onlyPushAVAudioSessionOption(int onlyPushAVAudioSessionOption);

    public abstract Builder onlyPlayAVAudioSessionOption(int onlyPlayAVAudioSessionOption);

    public abstract Builder stopPlayOnPause(boolean stopPlayOnPause);

    public abstract Builder disableAudioManager(boolean disableAudioManager);

    public abstract Builder enableDetectSpeakerAndVolume(boolean enableDetectSpeakerAndVolume);

    public abstract Builder reportWarning(boolean reportWarning);

    public abstract Builder aecMode(int aecMode);

    public abstract Builder enableVePlaySync(boolean enableVePlaySync);

    public abstract Builder debugLogging(boolean debugLogging);

    public abstract Builder preferRecvUsers(@Nullable ArrayList<User> preferRecvUsers);

    public abstract Builder preferRecvMode(int preferRecvMode);

    public abstract Builder pushUrlParamsOverride(@Nullable String pushUrlParamsOverride);

    public abstract Builder linkUrlParamsOverride(@Nullable String linkUrlParamsOverride);

    public abstract Builder encUrlParamsOverride(@Nullable String encUrlParamsOverride);

    public abstract Builder playerExtraOptions(@Nullable PlayerExtraOptions playerExtraOptions);

    public abstract PIiRoomConfig build();
  }
}
