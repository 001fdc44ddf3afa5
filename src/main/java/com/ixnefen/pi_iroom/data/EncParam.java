/*
 * Immutable set of thirteen int encoder settings, from dataSource through encInputYuvFormat, none
 * of them nullable; the AutoValue Gson adapter maps each one to a JSON key named like its
 * accessor.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class EncParam {
  public static TypeAdapter<EncParam> typeAdapter(Gson gson) {
    return new AutoValue_EncParam.GsonTypeAdapter(gson);
  }

  public abstract int dataSource();

  public abstract int format();

  /**
   * width and height are separate ints, and nothing here checks that they are positive or that
   * they fit format.
   */
  public abstract int width();

  public abstract int height();

  public abstract int bitrate();

  public abstract int fps();

  public abstract int keyIntervalSec();

  public abstract int encProfile();

  public abstract int adjustBrMinRatio();

  public abstract int adjustBrMaxRatio();

  public abstract int adjustFpsMinRatio();

  public abstract int encBitrateMode();

  public abstract int encInputYuvFormat();

  /**
   * Has one chaining setter per property, ending in build(); the setter names match the accessors
   * so the generated builder can pair them.
   */
  public abstract static class Builder {
    public abstract Builder dataSource(int dataSource);

    public abstract Builder format(int format);

    public abstract Builder width(int width);

    public abstract Builder height(int height);

    public abstract Builder bitrate(int bitrate);

    public abstract Builder fps(int fps);

    public abstract Builder keyIntervalSec(int keyIntervalSec);

    public abstract Builder encProfile(int encProfile);

    public abstract Builder adjustBrMinRatio(int adjustBrMinRatio);

    public abstract Builder adjustBrMaxRatio(int adjustBrMaxRatio);

    public abstract Builder adjustFpsMinRatio(int adjustFpsMinRatio);

    public abstract Builder encBitrateMode(int encBitrateMode);

    public abstract Builder encInputYuvFormat(int encInputYuvFormat);

    public abstract EncParam build();
  }
}
