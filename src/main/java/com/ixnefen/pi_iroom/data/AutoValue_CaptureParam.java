/*
 * Carries fifteen capture settings, thirteen ints plus a boolean and a float, and converts them to
 * and from JSON through the nested Gson adapter. Property names are camelCase while the JSON keys
 * are snake_case, so the name calls in write and the switch in read together form the mapping and
 * must be edited together. Write emits all fifteen keys in a fixed order. Read takes them in any
 * order and starts each local at 0, false or 0f.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_CaptureParam extends $AutoValue_CaptureParam {
  /**
   * Every parameter is primitive, so read can always call this after its loop, with defaults
   * standing in for absent keys.
   */
  AutoValue_CaptureParam(
      int audioSampleRate,
      int audioChannelNum,
      int videoCaptureFps,
      int videoCaptureType,
      int videoCaptureWidth,
      int videoCaptureHeight,
      boolean enableAudioAmplitude,
      float fixedGain,
      int cameraCaptureFormat,
      int cameraCaptureExternalProcess,
      int cameraCapturePreset,
      int videoCallbackWidth,
      int videoCallbackHeight,
      int videoCaptureMode,
      int videoCaptureLpc) {
    super(
        audioSampleRate,
        audioChannelNum,
        videoCaptureFps,
        videoCaptureType,
        videoCaptureWidth,
        videoCaptureHeight,
        enableAudioAmplitude,
        fixedGain,
        cameraCaptureFormat,
        cameraCaptureExternalProcess,
        cameraCapturePreset,
        videoCallbackWidth,
        videoCallbackHeight,
        videoCaptureMode,
        videoCaptureLpc);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<CaptureParam> {
    private final TypeAdapter<Integer> integerAdapter;
    private final TypeAdapter<Boolean> booleanAdapter;
    private final TypeAdapter<Float> floatAdapter;

    /**
     * Fetches the three boxed adapters once, and every field of this type goes through one of
     * them.
     */
    public GsonTypeAdapter(Gson gson) {
      integerAdapter = gson.getAdapter(Integer.class);
      booleanAdapter = gson.getAdapter(Boolean.class);
      floatAdapter = gson.getAdapter(Float.class);
    }

    @Override
    public void write(JsonWriter out, CaptureParam object) throws IOException {
      // Only the whole object can be null; every property is primitive, so no field needs its own
      // null check.
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      // audioSampleRate is written under "audio_sample_rate", and the same camelCase-to-snake_case
      // rule holds for every key below.
      out.name("audio_sample_rate");
      integerAdapter.write(out, object.audioSampleRate());
      out.name("audio_channel_num");
      integerAdapter.write(out, object.audioChannelNum());
      out.name("video_capture_fps");
      integerAdapter.write(out, object.videoCaptureFps());
      out.name("video_capture_type");
      integerAdapter.write(out, object.videoCaptureType());
      out.name("video_capture_width");
      integerAdapter.write(out, object.videoCaptureWidth());
      out.name("video_capture_height");
      integerAdapter.write(out, object.videoCaptureHeight());
      out.name("enable_audio_amplitude");
      // The boolean is boxed for the Boolean adapter and written as a JSON true or false.
      booleanAdapter.write(out, object.enableAudioAmplitude());
      out.name("fixed_gain");
      floatAdapter.write(out, object.fixedGain());
      out.name("camera_capture_format");
      integerAdapter.write(out, object.cameraCaptureFormat());
      out.name("camera_capture_external_process");
      integerAdapter.write(out, object.cameraCaptureExternalProcess());
      out.name("camera_capture_preset");
      integerAdapter.write(out, object.cameraCapturePreset());
      out.name("video_callback_width");
      integerAdapter.write(out, object.videoCallbackWidth());
      out.name("video_callback_height");
      integerAdapter.write(out, object.videoCallbackHeight());
      out.name("video_capture_mode");
      integerAdapter.write(out, object.videoCaptureMode());
      out.name("video_capture_lpc");
      integerAdapter.write(out, object.videoCaptureLpc());
      out.endObject();
    }

    @Override
    public CaptureParam read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      int audioSampleRate = 0;
      int audioChannelNum = 0;
      int videoCaptureFps = 0;
      int videoCaptureType = 0;
      int videoCaptureWidth = 0;
      int videoCaptureHeight = 0;
      // The locals keep their defaults for any key that is absent, JSON null or misspelled, so
      // {"audio_sample_rate":48000} gives a CaptureParam with that rate and zero for the other
      // fourteen fields.
      boolean enableAudioAmplitude = false;
      float fixedGain = 0f;
      int cameraCaptureFormat = 0;
      int cameraCaptureExternalProcess = 0;
      int cameraCapturePreset = 0;
      int videoCallbackWidth = 0;
      int videoCallbackHeight = 0;
      int videoCaptureMode = 0;
      int videoCaptureLpc = 0;
      while (in.hasNext()) {
        String _name = in.nextName();
        // Null values are dropped here because assigning a null Integer, Boolean or Float to a
        // primitive local would throw a NullPointerException on unboxing.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "audio_sample_rate":
            audioSampleRate = integerAdapter.read(in);
            break;
          case "audio_channel_num":
            audioChannelNum = integerAdapter.read(in);
            break;
          case "video_capture_fps":
            videoCaptureFps = integerAdapter.read(in);
            break;
          case "video_capture_type":
            videoCaptureType = integerAdapter.read(in);
            break;
          case "video_capture_width":
            videoCaptureWidth = integerAdapter.read(in);
            break;
          case "video_capture_height":
            videoCaptureHeight = integerAdapter.read(in);
            break;
          case "enable_audio_amplitude":
            enableAudioAmplitude = booleanAdapter.read(in);
            break;
          case "fixed_gain":
            // Gson's Float adapter reads a double and narrows it, so 0.1 is stored as the nearest
            // float.
            fixedGain = floatAdapter.read(in);
            break;
          case "camera_capture_format":
            cameraCaptureFormat = integerAdapter.read(in);
            break;
          case "camera_capture_external_process":
            cameraCaptureExternalProcess = integerAdapter.read(in);
            break;
          case "camera_capture_preset":
            cameraCapturePreset = integerAdapter.read(in);
            break;
          case "video_callback_width":
            videoCallbackWidth = integerAdapter.read(in);
            break;
          case "video_callback_height":
            videoCallbackHeight = integerAdapter.read(in);
            break;
          case "video_capture_mode":
            videoCaptureMode = integerAdapter.read(in);
            break;
          case "video_capture_lpc":
            videoCaptureLpc = integerAdapter.read(in);
            break;
          default:
            // Keys the switch does not list are skipped without error, including camelCase
            // spellings such as "audioSampleRate".
            in.skipValue();
        }
      }
      in.endObject();
      // The value is built only after endObject has consumed the closing brace, so a truncated
      // object throws before any CaptureParam exists.
      return new AutoValue_CaptureParam(
          audioSampleRate,
          audioChannelNum,
          videoCaptureFps,
          videoCaptureType,
          videoCaptureWidth,
          videoCaptureHeight,
          enableAudioAmplitude,
          fixedGain,
          cameraCaptureFormat,
          cameraCaptureExternalProcess,
          cameraCapturePreset,
          videoCallbackWidth,
          videoCallbackHeight,
          videoCaptureMode,
          videoCaptureLpc);
    }
  }
}
