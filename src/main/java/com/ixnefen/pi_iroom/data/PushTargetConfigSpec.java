/*
 * Holds twelve integer push settings plus two optional lists of EncParam, read from JSON through
 * the generated Gson adapter. There is no factory: instances come from JSON, and a changed copy is
 * made with toBuilder by setting the properties to alter and calling build.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.List;

import javax.annotation.Nullable;

@AutoValue
public abstract class PushTargetConfigSpec {
  public static TypeAdapter<PushTargetConfigSpec> typeAdapter(Gson gson) {
    return new AutoValue_PushTargetConfigSpec.GsonTypeAdapter(gson);
  }

  public abstract int previewWidth();

  public abstract int previewHeight();

  public abstract int fps();

  public abstract int minFps();

  public abstract int width();

  public abstract int height();

  public abstract int bitrate();

  public abstract int maxBr();

  public abstract int minBr();

  public abstract int videoCodec();

  public abstract int delayMs();

  public abstract int fpsReportInterval();

  /**
   * Null when the JSON has no audio parameters; the int properties are primitives and are never
   * null.
   */
  @Nullable
  public abstract List<EncParam> audioEncParam();

  @Nullable
  public abstract List<EncParam> videoEncParam();

  /**
   * Returns a builder preset with every property of this instance, so calling build with no
   * changes yields an equal value.
   */
  public abstract Builder toBuilder();

  public abstract static class Builder {
    public abstract Builder previewWidth(int previewWidth);

    public abstract Builder previewHeight(int previewHeight);

    public abstract Builder fps(int fps);

    public abstract Builder minFps(int minFps);

    public abstract Builder width(int width);

    public abstract Builder height(int height);

    public abstract Builder bitrate(int bitrate);

    public abstract Builder maxBr(int maxBr);

    public abstract Builder minBr(int minBr);

    public abstract Builder videoCodec(int videoCodec);

    public abstract Builder delayMs(int delayMs);

    public abstract Builder fpsReportInterval(int fpsReportInterval);

    public abstract Builder audioEncParam(@Nullable List<EncParam> audioEncParam);

    public abstract Builder videoEncParam(@Nullable List<EncParam> videoEncParam);

    public abstract PushTargetConfigSpec build();
  }
}
