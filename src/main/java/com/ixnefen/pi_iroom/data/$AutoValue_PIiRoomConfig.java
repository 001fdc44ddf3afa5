/*
 * Holds one immutable set of room settings: 26 properties that are ints, booleans, a list of User,
 * three strings and a PlayerExtraOptions, with a Builder that fills them in. Callers set values on
 * the Builder; build() checks that each primitive-backed property was set and then passes all the
 * values to the AutoValue_PIiRoomConfig constructor, which leads to the package-private
 * constructor here. toBuilder() reverses the path by copying a finished config back into a fresh
 * Builder, so a changed copy can be made. Value equality, hashing and toString each cover all 26
 * properties, and most accessors carry a snake_case Gson key name.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import javax.annotation.Nullable;

/**
 * Abstract, so instances come only through a subclass; build() below is the only place in this
 * file that creates one.
 */
abstract class $AutoValue_PIiRoomConfig extends PIiRoomConfig {

  /**
   * The primitive fields can never be absent, because build() refuses to construct the object
   * until every one of them has a value.
   */
  private final int sigMode;

  private final boolean pushVideo;

  private final boolean playerShowBlackWhenAudioOnly;

  private final boolean enableSdkSigWhenRSCache;

  private final int sdkPlayMode;

  private final int backgroundBehavior;

  private final int pushDelayThreshold;

  private final int pushFailTimeout;

  private final int pushAndPlayIFrameInterval;

  private final int onlyPushIFrameInterval;

  private final int pushAndPlayAVAudioSessionOption;

  private final int onlyPushAVAudioSessionOption;

  private final int onlyPlayAVAudioSessionOption;

  private final boolean stopPlayOnPause;

  private final boolean disableAudioManager;

  private final boolean enableDetectSpeakerAndVolume;

  private final boolean reportWarning;

  private final int aecMode;

  private final boolean enableVePlaySync;

  private final boolean debugLogging;

  /**
   * One of five properties that may be null, the others being the three override strings and
   * playerExtraOptions; build() does not check them. The list is stored and returned as the same
   * reference, so its later contents affect equals and hashCode.
   */
  private final ArrayList<User> preferRecvUsers;

  private final int preferRecvMode;

  private final String pushUrlParamsOverride;

  private final String linkUrlParamsOverride;

  private final String encUrlParamsOverride;

  private final PlayerExtraOptions playerExtraOptions;

  /**
   * Package-private and only assigns, with no checks; the required-value checks happen in
   * Builder.build() before this runs.
   */
  $AutoValue_PIiRoomConfig(
      int sigMode,
      boolean pushVideo,
      boolean playerShowBlackWhenAudioOnly,
      boolean enableSdkSigWhenRSCache,
      int sdkPlayMode,
      int backgroundBehavior,
      int pushDelayThreshold,
      int pushFailTimeout,
      int pushAndPlayIFrameInterval,
      int onlyPushIFrameInterval,
      int pushAndPlayAVAudioSessionOption,
      int onlyPushAVAudioSessionOption,
      int onlyPlayAVAudioSessionOption,
      boolean stopPlayOnPause,
      boolean disableAudioManager,
      boolean enableDetectSpeakerAndVolume,
      boolean reportWarning,
      int aecMode,
      boolean enableVePlaySync,
      boolean debugLogging,
      @Nullable ArrayList<User> preferRecvUsers,
      int preferRecvMode,
      @Nullable String pushUrlParamsOverride,
      @Nullable String linkUrlParamsOverride,
      @Nullable String encUrlParamsOverride,
      @Nullable PlayerExtraOptions playerExtraOptions) {
    this.sigMode = sigMode;
    this.pushVideo = pushVideo;
    this.playerShowBlackWhenAudioOnly = playerShowBlackWhenAudioOnly;
    this.enableSdkSigWhenRSCache = enableSdkSigWhenRSCache;
    this.sdkPlayMode = sdkPlayMode;
    this.backgroundBehavior = backgroundBehavior;
    this.pushDelayThreshold = pushDelayThreshold;
    this.pushFailTimeout = pushFailTimeout;
    this.pushAndPlayIFrameInterval = pushAndPlayIFrameInterval;
    this.onlyPushIFrameInterval = onlyPushIFrameInterval;
    this.pushAndPlayAVAudioSessionOption = pushAndPlayAVAudioSessionOption;
    this.onlyPushAVAudioSessionOption = onlyPushAVAudioSessionOption;
    this.onlyPlayAVAudioSessionOption = onlyPlayAVAudioSessionOption;
    this.stopPlayOnPause = stopPlayOnPause;
    this.disableAudioManager = disableAudioManager;
    this.enableDetectSpeakerAndVolume = enableDetectSpeakerAndVolume;
    this.reportWarning = reportWarning;
    this.aecMode = aecMode;
    this.enableVePlaySync = enableVePlaySync;
    this.debugLogging = debugLogging;
    // The list reference is kept as passed, with no copy, so changes made through the caller's
    // list remain visible through preferRecvUsers().
    this.preferRecvUsers = preferRecvUsers;
    this.preferRecvMode = preferRecvMode;
    this.pushUrlParamsOverride = pushUrlParamsOverride;
    this.linkUrlParamsOverride = linkUrlParamsOverride;
    this.encUrlParamsOverride = encUrlParamsOverride;
    this.playerExtraOptions = playerExtraOptions;
  }

  /**
   * SerializedName gives the JSON key this property is tied to under Gson, in snake_case, while
   * the Java accessor stays in camelCase.
   */
  @SerializedName("sig_mode")
  @Override
  public int sigMode() {
    return sigMode;
  }

  @SerializedName("push_video")
  @Override
  public boolean pushVideo() {
    return pushVideo;
  }

  @SerializedName("player_show_black_when_audio_only")
  @Override
  public boolean playerShowBlackWhenAudioOnly() {
    return playerShowBlackWhenAudioOnly;
  }

  @SerializedName("enable_sdk_sig_when_rs_cache")
  @Override
  public boolean enableSdkSigWhenRSCache() {
    return enableSdkSigWhenRSCache;
  }

  @SerializedName("sdk_play_mode")
  @Override
  public int sdkPlayMode() {
    return sdkPlayMode;
  }

  @SerializedName("background_behavior")
  @Override
  public int backgroundBehavior() {
    return backgroundBehavior;
  }

  @SerializedName("push_delay_threshold")
  @Override
  public int pushDelayThreshold() {
    return pushDelayThreshold;
  }

  @SerializedName("push_fail_timeout")
  @Override
  public int pushFailTimeout() {
    return pushFailTimeout;
  }

  @SerializedName("push_and_play_i_frame_interval")
  @Override
  public int pushAndPlayIFrameInterval() {
    return pushAndPlayIFrameInterval;
  }

  @SerializedName("only_push_i_frame_interval")
  @Override
  public int onlyPushIFrameInterval() {
    return onlyPushIFrameInterval;
  }

  @SerializedName("push_and_play_av_audio_session_option")
  @Override
  public int pushAndPlayAVAudioSessionOption() {
    return pushAndPlayAVAudioSessionOption;
  }

  @SerializedName("only_push_av_audio_session_option")
  @Override
  public int onlyPushAVAudioSessionOption() {
    return onlyPushAVAudioSessionOption;
  }

  @SerializedName("only_play_av_audio_session_option")
  @Override
  public int onlyPlayAVAudioSessionOption() {
    return onlyPlayAVAudioSessionOption;
  }

  @SerializedName("stop_play_on_pause")
  @Override
  public boolean stopPlayOnPause() {
    return stopPlayOnPause;
  }

  @SerializedName("disable_audio_manager")
  @Override
  public boolean disableAudioManager() {
    return disableAudioManager;
  }

  @SerializedName("enable_detect_speaker_and_volume")
  @Override
  public boolean enableDetectSpeakerAndVolume() {
    return enableDetectSpeakerAndVolume;
  }

  @SerializedName("report_warning")
  @Override
  public boolean reportWarning() {
    return reportWarning;
  }

  @SerializedName("aec_mode")
  @Override
  public int aecMode() {
    return aecMode;
  }

  @SerializedName("enable_ve_play_sync")
  @Override
  public boolean enableVePlaySync() {
    return enableVePlaySync;
  }

  @SerializedName("debug_logging")
  @Override
  public boolean debugLogging() {
    return debugLogging;
  }

  /**
   * May return null when the builder never set a list; callers must handle that case.
   */
  @SerializedName("prefer_recv_users")
  @Override
  @Nullable
  public ArrayList<User> preferRecvUsers() {
    return preferRecvUsers;
  }

  @SerializedName("prefer_recv_mode")
  @Override
  public int preferRecvMode() {
    return preferRecvMode;
  }

  @SerializedName("push_url_params_override")
  @Override
  @Nullable
  public String pushUrlParamsOverride() {
    return pushUrlParamsOverride;
  }

  @SerializedName("link_url_params_override")
  @Override
  @Nullable
  public String linkUrlParamsOverride() {
    return linkUrlParamsOverride;
  }

  @SerializedName("enc_url_params_override")
  @Override
  @Nullable
  public String encUrlParamsOverride() {
    return encUrlParamsOverride;
  }

  /**
   * The only accessor with no SerializedName key; it returns null when no options were set.
   */
  @Override
  @Nullable
  public PlayerExtraOptions playerExtraOptions() {
    return playerExtraOptions;
  }

  /**
   * Lists every property in declaration order under the fixed label PIiRoomConfig, even when
   * called on a subclass; null values print as the text null through string concatenation.
   */
  @Override
  public String toString() {
    return "PIiRoomConfig{"
        + "sigMode=" + sigMode + ", "
        + "pushVideo=" + pushVideo + ", "
        + "playerShowBlackWhenAudioOnly=" + playerShowBlackWhenAudioOnly + ", "
        + "enableSdkSigWhenRSCache=" + enableSdkSigWhenRSCache + ", "
        + "sdkPlayMode=" + sdkPlayMode + ", "
        + "backgroundBehavior=" + backgroundBehavior + ", "
        + "pushDelayThreshold=" + pushDelayThreshold + ", "
        + "pushFailTimeout=" + pushFailTimeout + ", "
        + "pushAndPlayIFrameInterval=" + pushAndPlayIFrameInterval + ", "
        + "onlyPushIFrameInterval=" + onlyPushIFrameInterval + ", "
        + "pushAndPlayAVAudioSessionOption=" + pushAndPlayAVAudioSessionOption + ", "
        + "onlyPushAVAudioSessionOption=" + onlyPushAVAudioSessionOption + ", "
        + "onlyPlayAVAudioSessionOption=" + onlyPlayAVAudioSessionOption + ", "
        + "stopPlayOnPause=" + stopPlayOnPause + ", "
        + "disableAudioManager=" + disableAudioManager + ", "
        + "enableDetectSpeakerAndVolume=" + enableDetectSpeakerAndVolume + ", "
        + "reportWarning=" + reportWarning + ", "
        + "aecMode=" + aecMode + ", "
        + "enableVePlaySync=" + enableVePlaySync + ", "
        + "debugLogging=" + debugLogging + ", "
        + "preferRecvUsers=" + preferRecvUsers + ", "
        + "preferRecvMode=" + preferRecvMode + ", "
        + "pushUrlParamsOverride=" + pushUrlParamsOverride + ", "
        + "linkUrlParamsOverride=" + linkUrlParamsOverride + ", "
        + "encUrlParamsOverride=" + encUrlParamsOverride + ", "
        + "playerExtraOptions=" + playerExtraOptions
        + "}";
  }

  /**
   * Compares field by field against any PIiRoomConfig, reading the other side through its
   * accessors, so two instances of different subclasses with the same values count as equal.
   */
  @Override
  public boolean equals(Object o) {
    // Identity shortcut: an object always equals itself, so the 26 comparisons are skipped.
    if (o == this) {
      return true;
    }
    // A null or an object of another type fails instanceof and falls through to false.
    if (o instanceof PIiRoomConfig) {
      PIiRoomConfig that = (PIiRoomConfig) o;
      // Primitives are compared with ==. Each nullable field counts as equal when both sides are
      // null; otherwise it uses equals, which for the ArrayList means the same elements in the
      // same order.
      return this.sigMode == that.sigMode()
          && this.pushVideo == that.pushVideo()
          && this.playerShowBlackWhenAudioOnly == that.playerShowBlackWhenAudioOnly()
          && this.enableSdkSigWhenRSCache == that.enableSdkSigWhenRSCache()
          && this.sdkPlayMode == that.sdkPlayMode()
          && this.backgroundBehavior == that.backgroundBehavior()
          && this.pushDelayThreshold == that.pushDelayThreshold()
          && this.pushFailTimeout == that.pushFailTimeout()
          && this.pushAndPlayIFrameInterval == that.pushAndPlayIFrameInterval()
          && this.onlyPushIFrameInterval == that.onlyPushIFrameInterval()
          && this.pushAndPlayAVAudioSessionOption == that.pushAndPlayAVAudioSessionOption()
          && this.onlyPushAVAudioSessionOption == that.onlyPushAVAudioSessionOption()
          && this.onlyPlayAVAudioSessionOption == that.onlyPlayAVAudioSessionOption()
          && this.stopPlayOnPause == that.stopPlayOnPause()
          && this.disableAudioManager == that.disableAudioManager()
          && this.enableDetectSpeakerAndVolume == that.enableDetectSpeakerAndVolume()
          && this.reportWarning == that.reportWarning()
          && this.aecMode == that.aecMode()
          && this.enableVePlaySync == that.enableVePlaySync()
          && this.debugLogging == that.debugLogging()
          && (this.preferRecvUsers == null ? that.preferRecvUsers() == null : this.preferRecvUsers.equals(that.preferRecvUsers()))
          && this.preferRecvMode == that.preferRecvMode()
          && (this.pushUrlParamsOverride == null ? that.pushUrlParamsOverride() == null : this.pushUrlParamsOverride.equals(that.pushUrlParamsOverride()))
          && (this.linkUrlParamsOverride == null ? that.linkUrlParamsOverride() == null : this.linkUrlParamsOverride.equals(that.linkUrlParamsOverride()))
          && (this.encUrlParamsOverride == null ? that.encUrlParamsOverride() == null : this.encUrlParamsOverride.equals(that.encUrlParamsOverride()))
          && (this.playerExtraOptions == null ? that.playerExtraOptions() == null : this.playerExtraOptions.equals(that.playerExtraOptions()));
    }
    // Reached only when o is not a PIiRoomConfig, including when o is null.
    return false;
  }

  /**
   * Mixes each property in the same order that equals checks them, so equal configs always hash
   * the same; int overflow during the multiplies wraps silently, which is harmless.
   */
  @Override
  public int hashCode() {
    // The start value 1 is multiplied by 1000003 before each field is xor-ed in. With sigMode 2,
    // for example, h$ becomes 1 * 1000003 = 1000003, then 1000003 ^ 2 = 1000001, because the low
    // bits 11 xor 10 give 01.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= sigMode;
    h$ *= 1000003;
    // Booleans add 1231 for true and 1237 for false, the same values Boolean.hashCode uses, so
    // true and false give different hashes.
    h$ ^= pushVideo ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= playerShowBlackWhenAudioOnly ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= enableSdkSigWhenRSCache ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= sdkPlayMode;
    h$ *= 1000003;
    h$ ^= backgroundBehavior;
    h$ *= 1000003;
    h$ ^= pushDelayThreshold;
    h$ *= 1000003;
    h$ ^= pushFailTimeout;
    h$ *= 1000003;
    h$ ^= pushAndPlayIFrameInterval;
    h$ *= 1000003;
    h$ ^= onlyPushIFrameInterval;
    h$ *= 1000003;
    h$ ^= pushAndPlayAVAudioSessionOption;
    h$ *= 1000003;
    h$ ^= onlyPushAVAudioSessionOption;
    h$ *= 1000003;
    h$ ^= onlyPlayAVAudioSessionOption;
    h$ *= 1000003;
    h$ ^= stopPlayOnPause ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= disableAudioManager ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= enableDetectSpeakerAndVolume ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= reportWarning ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= aecMode;
    h$ *= 1000003;
    h$ ^= enableVePlaySync ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= debugLogging ? 1231 : 1237;
    h$ *= 1000003;
    // A null field adds 0, matching equals, which treats two nulls as equal; a non-null list adds
    // its content-based List hash.
    h$ ^= (preferRecvUsers == null) ? 0 : preferRecvUsers.hashCode();
    h$ *= 1000003;
    h$ ^= preferRecvMode;
    h$ *= 1000003;
    h$ ^= (pushUrlParamsOverride == null) ? 0 : pushUrlParamsOverride.hashCode();
    h$ *= 1000003;
    h$ ^= (linkUrlParamsOverride == null) ? 0 : linkUrlParamsOverride.hashCode();
    h$ *= 1000003;
    h$ ^= (encUrlParamsOverride == null) ? 0 : encUrlParamsOverride.hashCode();
    h$ *= 1000003;
    h$ ^= (playerExtraOptions == null) ? 0 : playerExtraOptions.hashCode();
    // The result depends on the list's contents at the moment of the call, so changing that list
    // after the config is placed in a hash set or map would leave it filed under the old hash.
    return h$;
  }

  /**
   * Starts a builder that already holds every current value, so a caller can change a few settings
   * and build again. If nothing is changed, build() yields an object equal to this one.
   */
  @Override
  public PIiRoomConfig.Builder toBuilder() {
    return new $AutoValue_PIiRoomConfig.Builder(this);
  }

  /**
   * Works as a mutable accumulator. Each setter stores a value and returns this builder for
   * chaining, and build() turns the collected values into the immutable config.
   */
  static final class Builder extends PIiRoomConfig.Builder {
    /**
     * Boxed types let null stand for "never set"; build() relies on this to find required
     * properties that are missing.
     */
    private Integer sigMode;
    private Boolean pushVideo;
    private Boolean playerShowBlackWhenAudioOnly;
    private Boolean enableSdkSigWhenRSCache;
    private Integer sdkPlayMode;
    private Integer backgroundBehavior;
    private Integer pushDelayThreshold;
    private Integer pushFailTimeout;
    private Integer pushAndPlayIFrameInterval;
    private Integer onlyPushIFrameInterval;
    private Integer pushAndPlayAVAudioSessionOption;
    private Integer onlyPushAVAudioSessionOption;
    private Integer onlyPlayAVAudioSessionOption;
    private Boolean stopPlayOnPause;
    private Boolean disableAudioManager;
    private Boolean enableDetectSpeakerAndVolume;
    private Boolean reportWarning;
    private Integer aecMode;
    private Boolean enableVePlaySync;
    private Boolean debugLogging;
    /**
     * Nullable properties stay plain references; null here is a valid final value, not a sign of a
     * missing one.
     */
    private ArrayList<User> preferRecvUsers;
    private Integer preferRecvMode;
    private String pushUrlParamsOverride;
    private String linkUrlParamsOverride;
    private String encUrlParamsOverride;
    private PlayerExtraOptions playerExtraOptions;
    /**
     * A new builder starts with every field null, so all 21 primitive-backed properties must be
     * set before build() succeeds.
     */
    Builder() {
    }
    /**
     * Used only by toBuilder(). Each primitive accessor result is autoboxed, so every required
     * field becomes non-null and a build() straight after copying cannot fail on missing values.
     */
    private Builder(PIiRoomConfig source) {
      this.sigMode = source.sigMode();
      this.pushVideo = source.pushVideo();
      this.playerShowBlackWhenAudioOnly = source.playerShowBlackWhenAudioOnly();
      this.enableSdkSigWhenRSCache = source.enableSdkSigWhenRSCache();
      this.sdkPlayMode = source.sdkPlayMode();
      this.backgroundBehavior = source.backgroundBehavior();
      this.pushDelayThreshold = source.pushDelayThreshold();
      this.pushFailTimeout = source.pushFailTimeout();
      this.pushAndPlayIFrameInterval = source.pushAndPlayIFrameInterval();
      this.onlyPushIFrameInterval = source.onlyPushIFrameInterval();
      this.pushAndPlayAVAudioSessionOption = source.pushAndPlayAVAudioSessionOption();
      this.onlyPushAVAudioSessionOption = source.onlyPushAVAudioSessionOption();
      this.onlyPlayAVAudioSessionOption = source.onlyPlayAVAudioSessionOption();
      this.stopPlayOnPause = source.stopPlayOnPause();
      this.disableAudioManager = source.disableAudioManager();
      this.enableDetectSpeakerAndVolume = source.enableDetectSpeakerAndVolume();
      this.reportWarning = source.reportWarning();
      this.aecMode = source.aecMode();
      this.enableVePlaySync = source.enableVePlaySync();
      this.debugLogging = source.debugLogging();
      // Copies the reference, not the elements, so the new builder and the source config share one
      // list object.
      this.preferRecvUsers = source.preferRecvUsers();
      this.preferRecvMode = source.preferRecvMode();
      this.pushUrlParamsOverride = source.pushUrlParamsOverride();
      this.linkUrlParamsOverride = source.linkUrlParamsOverride();
      this.encUrlParamsOverride = source.encUrlParamsOverride();
      this.playerExtraOptions = source.playerExtraOptions();
    }
    /**
     * Setters for required properties take primitives, so once set they cannot be put back to
     * null; calling one again simply overwrites the earlier value.
     */
    @Override
    public PIiRoomConfig.Builder sigMode(int sigMode) {
      this.sigMode = sigMode;
      return this;
    }
    @Override
    public PIiRoomConfig.Builder pushVideo(boolean pushVideo) {
      this.pushVideo = pushVideo;
      return this;
    }
    @Override
    public PIiRoomConfig.Builder playerShowBlackWhenAudioOnly(boolean playerShowBlackWhenAudioOnly) {
      this.playerShowBlackWhenAudioOnly = playerShowBlackWhenAudioOnly;
      return this;
    }
    @Override
    public PIiRoomConfig.Builder enableSdkSigWhenRSCache(boolean enableSdkSigWhenRSCache) {
      this.enableSdkSigWhenRSCache = enableSdkSigWhenRSCache;
      return this;
    }
    @Override
    public PIiRoomConfig.Builder sdkPlayMode(int sdkPlayMode) {
      this.sdkPlayMode = sdkPlayMode;
      return this;
    }
    @Override
    public PIiRoomConfig.Builder backgroundBehavior(int backgroundBehavior) {
      this.backgroundBehavior = backgroundBehavior;
      return this;
    }
    @Override
    public PIiRoomConfig.Builder pushDelayThreshold(int pushDelayThreshold) {
      this.pushDelayThreshold = pushDelayThreshold;
      return this;
    }
    @Override
    public PIiRoomConfig.Builder pushFailTimeout(int pushFailTimeout) {
      this.pushFailTimeout = pushFailTimeout;
      return this;
    }
    @Override
    public PIiRoomConfig.Builder pushAndPlayIFrameInterval(int pushAndPlayIFrameInterval) {
      this.pushAndPlayIFrameInterval = pushAndPlayIFrameInterval;
      return this;
    }
    @Override
    public PIiRoomConfig.Builder onlyPushIFrameInterval(int onlyPushIFrameInterval) {
      this.onlyPushIFrameInterval = onlyPushIFrameInterval;
      return this;
    }
    @Override
    public PIiRoomConfig.Builder pushAndPlayAVAudioSessionOption(int pushAndPlayAVAudioSessionOption) {
      this.pushAndPlayAVAudioSessionOption = pushAndPlayAVAudioSessionOption;
      return this;
    }
    @Override
    public PIiRoomConfig.Builder onlyPushAVAudioSessionOption(int onlyPushAVAudioSessionOption) {
      this.onlyPushAVAudioSessionOption = onlyPushAVAudioSessionOption;
      return this;
    }
    @Override
    public PIiRoomConfig.Builder onlyPlayAVAudioSessionOption(int onlyPlayAVAudioSessionOption) {
      this.onlyPlayAVAudioSessionOption = onlyPlayAVAudioSessionOption;
      return this;
    }
    @Override
    public PIiRoomConfig.Builder stopPlayOnPause(boolean stopPlayOnPause) {
      this.stopPlayOnPause = stopPlayOnPause;
      return this;
    }
    @Override
    public PIiRoomConfig.Builder disableAudioManager(boolean disableAudioManager) {
      this.disableAudioManager = disableAudioManager;
      return this;
    }
    @Override
    public PIiRoomConfig.Builder enableDetectSpeakerAndVolume(boolean enableDetectSpeakerAndVolume) {
      this.enableDetectSpeakerAndVolume = enableDetectSpeakerAndVolume;
      return this;
    }
    @Override
    public PIiRoomConfig.Builder reportWarning(boolean reportWarning) {
      this.reportWarning = reportWarning;
      return this;
    }
    @Override
    public PIiRoomConfig.Builder aecMode(int aecMode) {
      this.aecMode = aecMode;
      return this;
    }
    @Override
    public PIiRoomConfig.Builder enableVePlaySync(boolean enableVePlaySync) {
      this.enableVePlaySync = enableVePlaySync;
      return this;
    }
    @Override
    public PIiRoomConfig.Builder debugLogging(boolean debugLogging) {
      this.debugLogging = debugLogging;
      return this;
    }
    /**
     * Accepts null, which clears any earlier list; build() allows that.
     */
    @Override
    public PIiRoomConfig.Builder preferRecvUsers(@Nullable ArrayList<User> preferRecvUsers) {
      this.preferRecvUsers = preferRecvUsers;
      return this;
    }
    @Override
    public PIiRoomConfig.Builder preferRecvMode(int preferRecvMode) {
      this.preferRecvMode = preferRecvMode;
      return this;
    }
    @Override
    public PIiRoomConfig.Builder pushUrlParamsOverride(@Nullable String pushUrlParamsOverride) {
      this.pushUrlParamsOverride = pushUrlParamsOverride;
      return this;
    }
    @Override
    public PIiRoomConfig.Builder linkUrlParamsOverride(@Nullable String linkUrlParamsOverride) {
      this.linkUrlParamsOverride = linkUrlParamsOverride;
      return this;
    }
    @Override
    public PIiRoomConfig.Builder encUrlParamsOverride(@Nullable String encUrlParamsOverride) {
      this.encUrlParamsOverride = encUrlParamsOverride;
      return this;
    }
    @Override
    public PIiRoomConfig.Builder playerExtraOptions(@Nullable PlayerExtraOptions playerExtraOptions) {
      this.playerExtraOptions = playerExtraOptions;
      return this;
    }
    /**
     * Collects the names of every unset required property before throwing, so a single exception
     * reports all of them at once instead of failing on the first.
     */
    @Override
    public PIiRoomConfig build() {
      // Each name is appended with a leading space. If only aecMode and debugLogging were unset,
      // for example, the message reads "Missing required properties: aecMode debugLogging".
      String missing = "";
      // This check and each one after it must run before the constructor call below, which unboxes
      // these Integer and Boolean fields; unboxing a null would throw NullPointerException instead
      // of the clearer IllegalStateException.
      if (this.sigMode == null) {
        missing += " sigMode";
      }
      if (this.pushVideo == null) {
        missing += " pushVideo";
      }
      if (this.playerShowBlackWhenAudioOnly == null) {
        missing += " playerShowBlackWhenAudioOnly";
      }
      if (this.enableSdkSigWhenRSCache == null) {
        missing += " enableSdkSigWhenRSCache";
      }
      if (this.sdkPlayMode == null) {
        missing += " sdkPlayMode";
      }
      if (this.backgroundBehavior == null) {
        missing += " backgroundBehavior";
      }
      if (this.pushDelayThreshold == null) {
        missing += " pushDelayThreshold";
      }
      if (this.pushFailTimeout == null) {
        missing += " pushFailTimeout";
      }
      if (this.pushAndPlayIFrameInterval == null) {
        missing += " pushAndPlayIFrameInterval";
      }
      if (this.onlyPushIFrameInterval == null) {
        missing += " onlyPushIFrameInterval";
      }
      if (this.pushAndPlayAVAudioSessionOption == null) {
        missing += " pushAndPlayAVAudioSessionOption";
      }
      if (this.onlyPushAVAudioSessionOption == null) {
        missing += " onlyPushAVAudioSessionOption";
      }
      if (this.onlyPlayAVAudioSessionOption == null) {
        missing += " onlyPlayAVAudioSessionOption";
      }
      if (this.stopPlayOnPause == null) {
        missing += " stopPlayOnPause";
      }
      if (this.disableAudioManager == null) {
        missing += " disableAudioManager";
      }
      if (this.enableDetectSpeakerAndVolume == null) {
        missing += " enableDetectSpeakerAndVolume";
      }
      if (this.reportWarning == null) {
        missing += " reportWarning";
      }
      if (this.aecMode == null) {
        missing += " aecMode";
      }
      if (this.enableVePlaySync == null) {
        missing += " enableVePlaySync";
      }
      if (this.debugLogging == null) {
        missing += " debugLogging";
      }
      // Last required check. The five nullable properties have no check, so leaving them unset
      // produces nulls in the built config.
      if (this.preferRecvMode == null) {
        missing += " preferRecvMode";
      }
      // An empty string means no name was appended, so every required property holds a value.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // All required values are known to be non-null here, so unboxing them into the constructor's
      // int and boolean parameters cannot fail. The nullable values pass through unchanged, null
      // included.
      return new AutoValue_PIiRoomConfig(
          this.sigMode,
          this.pushVideo,
          this.playerShowBlackWhenAudioOnly,
          this.enableSdkSigWhenRSCache,
          this.sdkPlayMode,
          this.backgroundBehavior,
          this.pushDelayThreshold,
          this.pushFailTimeout,
          this.pushAndPlayIFrameInterval,
          this.onlyPushIFrameInterval,
          this.pushAndPlayAVAudioSessionOption,
          this.onlyPushAVAudioSessionOption,
          this.onlyPlayAVAudioSessionOption,
          this.stopPlayOnPause,
          this.disableAudioManager,
          this.enableDetectSpeakerAndVolume,
          this.reportWarning,
          this.aecMode,
          this.enableVePlaySync,
          this.debugLogging,
          this.preferRecvUsers,
          this.preferRecvMode,
          this.pushUrlParamsOverride,
          this.linkUrlParamsOverride,
          this.encUrlParamsOverride,
          this.playerExtraOptions);
    }
  }

}
