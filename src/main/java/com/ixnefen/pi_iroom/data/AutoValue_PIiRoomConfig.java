/*
 * Holds PIiRoomConfig values and converts them to and from JSON through Gson. The outer class
 * passes its twenty-six constructor arguments on to $AutoValue_PIiRoomConfig, and the nested
 * GsonTypeAdapter does all of the JSON work. write emits each property except playerExtraOptions
 * under a fixed snake_case key. read walks the object one key at a time into locals that start at
 * 0, false or null, and then builds a new instance from them. The adapter keeps two pieces of
 * state: the Gson instance and an adapter for the prefer_recv_users list that it fetches on first
 * use.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

import javax.annotation.Nullable;

final class AutoValue_PIiRoomConfig extends $AutoValue_PIiRoomConfig {
  /**
   * The constructor is package-private, so instances come from code in com.ixnefen.pi_iroom.data,
   * such as read below. The argument order must match both the super call and the call in read
   * exactly. Many neighbouring parameters share a type, so a swapped pair still compiles and
   * quietly moves values.
   */
  AutoValue_PIiRoomConfig(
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
    super(sigMode, pushVideo, playerShowBlackWhenAudioOnly, enableSdkSigWhenRSCache, sdkPlayMode, backgroundBehavior, pushDelayThreshold, pushFailTimeout, pushAndPlayIFrameInterval, onlyPushIFrameInterval, pushAndPlayAVAudioSessionOption, onlyPushAVAudioSessionOption, onlyPlayAVAudioSessionOption, stopPlayOnPause, disableAudioManager, enableDetectSpeakerAndVolume, reportWarning, aecMode, enableVePlaySync, debugLogging, preferRecvUsers, preferRecvMode, pushUrlParamsOverride, linkUrlParamsOverride, encUrlParamsOverride, playerExtraOptions);
  }

  /**
   * Reads and writes PIiRoomConfig as one JSON object with snake_case keys. playerExtraOptions is
   * a local player object and is neither written nor read. Missing keys read as 0, false or null.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<PIiRoomConfig> {
    /**
     * Kept so the list adapter can be looked up on first use instead of at construction.
     */
    private final Gson gson;

    /**
     * Holds the cached ArrayList<User> adapter. It is volatile so that once one thread stores it,
     * other threads see the stored value.
     */
    private volatile TypeAdapter<ArrayList<User>> userListAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    /**
     * Reads the cache once into a local so the null check and the return use the same value. If
     * two threads both find the cache empty, each asks Gson and stores its own result, and each
     * caller still gets a usable adapter. Gson.getAdapter throws rather than return null when it
     * has no adapter for a type.
     */
    @SuppressWarnings("unchecked")
    private TypeAdapter<ArrayList<User>> userListAdapter() {
      TypeAdapter<ArrayList<User>> adapter = userListAdapter;
      if (adapter == null) {
        // TypeToken.getParameterized builds the ArrayList<User> type at runtime and is typed
        // TypeToken<?>. getAdapter therefore returns TypeAdapter<?>, which is why the cast is
        // unchecked.
        adapter = (TypeAdapter<ArrayList<User>>) gson.getAdapter(
            TypeToken.getParameterized(ArrayList.class, User.class));
        userListAdapter = adapter;
      }
      return adapter;
    }

    /**
     * A null config is written as JSON null, not as an empty object. Otherwise the keys are
     * written in this fixed order, and read accepts them in any order.
     */
    @Override
    public void write(JsonWriter jsonWriter, PIiRoomConfig object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      // The primitive getters go straight to JsonWriter.value, so the int and boolean keys always
      // carry a number or true/false and are never null.
      jsonWriter.name("sig_mode").value(object.sigMode());
      jsonWriter.name("push_video").value(object.pushVideo());
      jsonWriter.name("player_show_black_when_audio_only").value(object.playerShowBlackWhenAudioOnly());
      jsonWriter.name("enable_sdk_sig_when_rs_cache").value(object.enableSdkSigWhenRSCache());
      jsonWriter.name("sdk_play_mode").value(object.sdkPlayMode());
      jsonWriter.name("background_behavior").value(object.backgroundBehavior());
      jsonWriter.name("push_delay_threshold").value(object.pushDelayThreshold());
      jsonWriter.name("push_fail_timeout").value(object.pushFailTimeout());
      jsonWriter.name("push_and_play_i_frame_interval").value(object.pushAndPlayIFrameInterval());
      jsonWriter.name("only_push_i_frame_interval").value(object.onlyPushIFrameInterval());
      jsonWriter.name("push_and_play_av_audio_session_option").value(object.pushAndPlayAVAudioSessionOption());
      jsonWriter.name("only_push_av_audio_session_option").value(object.onlyPushAVAudioSessionOption());
      jsonWriter.name("only_play_av_audio_session_option").value(object.onlyPlayAVAudioSessionOption());
      jsonWriter.name("stop_play_on_pause").value(object.stopPlayOnPause());
      jsonWriter.name("disable_audio_manager").value(object.disableAudioManager());
      jsonWriter.name("enable_detect_speaker_and_volume").value(object.enableDetectSpeakerAndVolume());
      jsonWriter.name("report_warning").value(object.reportWarning());
      jsonWriter.name("aec_mode").value(object.aecMode());
      jsonWriter.name("enable_ve_play_sync").value(object.enableVePlaySync());
      jsonWriter.name("debug_logging").value(object.debugLogging());
      // The name is written before the null check so the key is present either way. A null list
      // produces "prefer_recv_users": null, which read treats the same as a missing key.
      jsonWriter.name("prefer_recv_users");
      if (object.preferRecvUsers() == null) {
        jsonWriter.nullValue();
      } else {
        // Each User element is serialized by whatever adapter Gson supplies for User.
        userListAdapter().write(jsonWriter, object.preferRecvUsers());
      }
      jsonWriter.name("prefer_recv_mode").value(object.preferRecvMode());
      // JsonWriter.value(String) writes a null string as JSON null, so these three override
      // strings need no separate null check.
      jsonWriter.name("push_url_params_override").value(object.pushUrlParamsOverride());
      jsonWriter.name("link_url_params_override").value(object.linkUrlParamsOverride());
      jsonWriter.name("enc_url_params_override").value(object.encUrlParamsOverride());
      jsonWriter.endObject();
    }

    /**
     * Returns null for a JSON null. For any token other than an object or null, beginObject
     * throws.
     */
    @Override
    public PIiRoomConfig read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // These are also the values kept when a key arrives with null. For example,
      // {"sig_mode":2,"push_video":null} yields sigMode 2, pushVideo false and every other field
      // at its starting value.
      int sigMode = 0;
      boolean pushVideo = false;
      boolean playerShowBlackWhenAudioOnly = false;
      boolean enableSdkSigWhenRSCache = false;
      int sdkPlayMode = 0;
      int backgroundBehavior = 0;
      int pushDelayThreshold = 0;
      int pushFailTimeout = 0;
      int pushAndPlayIFrameInterval = 0;
      int onlyPushIFrameInterval = 0;
      int pushAndPlayAVAudioSessionOption = 0;
      int onlyPushAVAudioSessionOption = 0;
      int onlyPlayAVAudioSessionOption = 0;
      boolean stopPlayOnPause = false;
      boolean disableAudioManager = false;
      boolean enableDetectSpeakerAndVolume = false;
      boolean reportWarning = false;
      int aecMode = 0;
      boolean enableVePlaySync = false;
      boolean debugLogging = false;
      ArrayList<User> preferRecvUsers = null;
      int preferRecvMode = 0;
      String pushUrlParamsOverride = null;
      String linkUrlParamsOverride = null;
      String encUrlParamsOverride = null;
      PlayerExtraOptions playerExtraOptions = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A JSON null for any key is consumed and ignored, which leaves the default in place. This
        // also keeps null away from nextInt and nextBoolean, which throw on it.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // If a key appears twice, the later value overwrites the earlier one.
        switch (_name) {
          case "sig_mode":
            // nextInt accepts a number, or a quoted number, that fits in an int. On anything else
            // it throws, and that ends the whole read.
            sigMode = jsonReader.nextInt();
            break;
          case "push_video":
            pushVideo = jsonReader.nextBoolean();
            break;
          case "player_show_black_when_audio_only":
            playerShowBlackWhenAudioOnly = jsonReader.nextBoolean();
            break;
          case "enable_sdk_sig_when_rs_cache":
            enableSdkSigWhenRSCache = jsonReader.nextBoolean();
            break;
          case "sdk_play_mode":
            sdkPlayMode = jsonReader.nextInt();
            break;
          case "background_behavior":
            backgroundBehavior = jsonReader.nextInt();
            break;
          case "push_delay_threshold":
            pushDelayThreshold = jsonReader.nextInt();
            break;
          case "push_fail_timeout":
            pushFailTimeout = jsonReader.nextInt();
            break;
          case "push_and_play_i_frame_interval":
            pushAndPlayIFrameInterval = jsonReader.nextInt();
            break;
          case "only_push_i_frame_interval":
            onlyPushIFrameInterval = jsonReader.nextInt();
            break;
          case "push_and_play_av_audio_session_option":
            pushAndPlayAVAudioSessionOption = jsonReader.nextInt();
            break;
          case "only_push_av_audio_session_option":
            onlyPushAVAudioSessionOption = jsonReader.nextInt();
            break;
          case "only_play_av_audio_session_option":
            onlyPlayAVAudioSessionOption = jsonReader.nextInt();
            break;
          case "stop_play_on_pause":
            stopPlayOnPause = jsonReader.nextBoolean();
            break;
          case "disable_audio_manager":
            disableAudioManager = jsonReader.nextBoolean();
            break;
          case "enable_detect_speaker_and_volume":
            enableDetectSpeakerAndVolume = jsonReader.nextBoolean();
            break;
          case "report_warning":
            reportWarning = jsonReader.nextBoolean();
            break;
          case "aec_mode":
            aecMode = jsonReader.nextInt();
            break;
          case "enable_ve_play_sync":
            enableVePlaySync = jsonReader.nextBoolean();
            break;
          case "debug_logging":
            debugLogging = jsonReader.nextBoolean();
            break;
          case "prefer_recv_users":
            // The list adapter reads the whole array, including the nested User objects, and
            // leaves the reader at the next key.
            preferRecvUsers = userListAdapter().read(jsonReader);
            break;
          case "prefer_recv_mode":
            preferRecvMode = jsonReader.nextInt();
            break;
          case "push_url_params_override":
            // nextString also accepts a bare number and returns its text, so 5 becomes "5".
            pushUrlParamsOverride = jsonReader.nextString();
            break;
          case "link_url_params_override":
            linkUrlParamsOverride = jsonReader.nextString();
            break;
          case "enc_url_params_override":
            encUrlParamsOverride = jsonReader.nextString();
            break;
          default:
            // An unrecognised key is skipped together with its whole value, nested arrays and
            // objects included, so extra fields do not stop the parse.
            jsonReader.skipValue();
        }
      }
      // Consumes the closing brace so that a caller reading a larger document continues right
      // after this object.
      jsonReader.endObject();
      // playerExtraOptions still holds its initial null here, because no case in the switch
      // assigns it.
      return new AutoValue_PIiRoomConfig(sigMode, pushVideo, playerShowBlackWhenAudioOnly, enableSdkSigWhenRSCache, sdkPlayMode, backgroundBehavior, pushDelayThreshold, pushFailTimeout, pushAndPlayIFrameInterval, onlyPushIFrameInterval, pushAndPlayAVAudioSessionOption, onlyPushAVAudioSessionOption, onlyPlayAVAudioSessionOption, stopPlayOnPause, disableAudioManager, enableDetectSpeakerAndVolume, reportWarning, aecMode, enableVePlaySync, debugLogging, preferRecvUsers, preferRecvMode, pushUrlParamsOverride, linkUrlParamsOverride, encUrlParamsOverride, playerExtraOptions);
    }
  }
}
