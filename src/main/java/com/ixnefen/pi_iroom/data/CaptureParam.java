/*
 * Holds one immutable set of audio, video and camera capture settings as an AutoValue value class.
 * Instances come from the Builder or from JSON through Gson. The generated subclass supplies
 * storage, equals, hashCode and the type adapter.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class CaptureParam {
  /**
   * Returns the Gson adapter that AutoValue generates for this class, so JSON is read into and
   * written from the accessor properties below.
   */
  public static TypeAdapter<CaptureParam> typeAdapter(Gson gson) {
    return new AutoValue_CaptureParam.GsonTypeAdapter(gson);
  }

  public abstract int audioSampleRate();

  public abstract int audioChannelNum();

  public abstract int videoCaptureFps();

  public abstract int videoCaptureType();

  public abstract int videoCaptureWidth();

  public abstract int videoCaptureHeight();

  public abstract boolean enableAudioAmplitude();

  public abstract float fixedGain();

  public abstract int cameraCaptureFormat();

  public abstract int cameraCaptureExternalProcess();

  public abstract int cameraCapturePreset();

  public abstract int videoCallbackWidth();

  public abstract int videoCallbackHeight();

  public abstract int videoCaptureMode();

  public abstract int videoCaptureLpc();

  /**
   * Starts a builder pre-filled with this instance's values, so a caller can change one setting
   * and build a new instance without setting the rest again.
   */
  public abstract Builder toBuilder();

  public abstract static class Builder {
    public abstract Builder audioSampleRate(int audioSampleRate);

    public abstract Builder audioChannelNum(int audioChannelNum);

    public abstract Builder videoCaptureFps(int videoCaptureFps);

    public abstract Builder videoCaptureType(int videoCaptureType);

    public abstract Builder videoCaptureWidth(int videoCaptureWidth);

    public abstract Builder videoCaptureHeight(int videoCaptureHeight);

    public abstract Builder enableAudioAmplitude(boolean enableAudioAmplitude);

    public abstract Builder fixedGain(float fixedGain);

    public abstract Builder cameraCaptureFormat(int cameraCaptureFormat);

    public abstract Builder cameraCaptureExternalProcess(int cameraCaptureExternalProcess);

    public abstract Builder cameraCapturePreset(int cameraCapturePreset);

    public abstract Builder videoCallbackWidth(int videoCallbackWidth);

    public abstract Builder videoCallbackHeight(int videoCallbackHeight);

    public abstract Builder videoCaptureMode(int videoCaptureMode);

    public abstract Builder videoCaptureLpc(int videoCaptureLpc);

    /**
     * No property has a default, so build throws IllegalStateException unless all fifteen setters
     * were called; a builder from toBuilder already has every value set.
     */
    public abstract CaptureParam build();
  }
}
