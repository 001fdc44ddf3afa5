/*
 * Declares the read side of a transcode's encoder settings and a chained builder for them.
 * builder() is the entry point and always returns an EncoderConfig builder, so a config is made by
 * chaining setters and then calling build().
 */
package com.ixnefen.transcoder.transcode;

/**
 * Settings of a transcode's video encoder: bitrate control, quality, output size, frame rate and
 * key-frame interval (seconds).
 */
public abstract class BaseEncoderConfig {
  public abstract boolean getUpdateBr();

  public abstract boolean getAsyncEnc();

  public abstract int getInitBr();

  public abstract int getBrStep();

  public abstract int getQuality();

  public abstract int getBrMode();

  public abstract int getOutputWidth();

  public abstract int getOutputHeight();

  public abstract int getOutputFps();

  public abstract int getOutputKeyFrameInterval();

  /**
   * Each call creates a new builder instance.
   */
  public static BaseEncoderConfigBuilder builder() {
    return new EncoderConfig.EncoderConfigBuilder();
  }

  public abstract static class BaseEncoderConfigBuilder {
    public abstract BaseEncoderConfigBuilder setUpdateBr(boolean updateBr);

    public abstract BaseEncoderConfigBuilder setAsyncEnc(boolean asyncEnc);

    public abstract BaseEncoderConfigBuilder setInitBr(int initBr);

    public abstract BaseEncoderConfigBuilder setBrStep(int brStep);

    public abstract BaseEncoderConfigBuilder setQuality(int quality);

    public abstract BaseEncoderConfigBuilder setBrMode(int brMode);

    public abstract BaseEncoderConfigBuilder setOutputWidth(int outputWidth);

    public abstract BaseEncoderConfigBuilder setOutputHeight(int outputHeight);

    public abstract BaseEncoderConfigBuilder setOutputFps(int outputFps);

    /**
     * The interval is in seconds, as getOutputKeyFrameInterval reads it.
     */
    public abstract BaseEncoderConfigBuilder setOutputKeyFrameInterval(int outputKeyFrameInterval);

    public abstract BaseEncoderConfig build();
  }
}
