/*
 * Immutable top-level setting that holds an int type, a url, a local record path, a record reset
 * size, a delay, a long report interval and three lists of per-stream settings (audio, video,
 * data). It is created through the nested Builder. The Builder rejects null strings and lists at
 * the setter with NullPointerException. build() then reports any property never set with
 * IllegalStateException. equals and hashCode compare the lists through List.equals and
 * List.hashCode, which work element by element using the element types' own equals and hashCode.
 */
package com.ixnefen.transcoder;

import java.util.List;

final class StreamingParamImpl extends StreamingParam {

  private final int type;
  /**
   * The url setter rejects null and build() rejects an unset url, so a value built that way holds
   * a non-null string. equals and hashCode call methods on it directly.
   */
  private final String url;
  private final String localRecordPath;
  private final int localRecordResetSize;
  private final int delayMs;
  /**
   * A long, so hashCode folds its upper 32 bits into the lower ones before mixing it in.
   */
  private final long fpsReportInterval;
  /**
   * Stored as the same list object given to the Builder, and the accessor returns that object; no
   * copy is made here.
   */
  private final List<StreamingParam.AudioEncParam> audioEncParams;
  private final List<StreamingParam.VideoEncParam> videoEncParams;
  private final List<StreamingParam.DataEncParam> dataEncParams;

  private StreamingParamImpl(
      int type,
      String url,
      String localRecordPath,
      int localRecordResetSize,
      int delayMs,
      long fpsReportInterval,
      List<StreamingParam.AudioEncParam> audioEncParams,
      List<StreamingParam.VideoEncParam> videoEncParams,
      List<StreamingParam.DataEncParam> dataEncParams) {
    this.type = type;
    this.url = url;
    this.localRecordPath = localRecordPath;
    this.localRecordResetSize = localRecordResetSize;
    this.delayMs = delayMs;
    this.fpsReportInterval = fpsReportInterval;
    this.audioEncParams = audioEncParams;
    this.videoEncParams = videoEncParams;
    this.dataEncParams = dataEncParams;
  }

  @Override
  public int type() {
    return type;
  }

  @Override
  public String url() {
    return url;
  }

  @Override
  public String localRecordPath() {
    return localRecordPath;
  }

  @Override
  public int localRecordResetSize() {
    return localRecordResetSize;
  }

  @Override
  public int delayMs() {
    return delayMs;
  }

  @Override
  public long fpsReportInterval() {
    return fpsReportInterval;
  }

  @Override
  public List<StreamingParam.AudioEncParam> audioEncParams() {
    return audioEncParams;
  }

  @Override
  public List<StreamingParam.VideoEncParam> videoEncParams() {
    return videoEncParams;
  }

  @Override
  public List<StreamingParam.DataEncParam> dataEncParams() {
    return dataEncParams;
  }

  @Override
  public String toString() {
    return "StreamingParam{"
        + "type=" + type + ", "
        + "url=" + url + ", "
        + "localRecordPath=" + localRecordPath + ", "
        + "localRecordResetSize=" + localRecordResetSize + ", "
        + "delayMs=" + delayMs + ", "
        + "fpsReportInterval=" + fpsReportInterval + ", "
        + "audioEncParams=" + audioEncParams + ", "
        + "videoEncParams=" + videoEncParams + ", "
        + "dataEncParams=" + dataEncParams
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof StreamingParam) {
      StreamingParam that = (StreamingParam) o;
      // Accepts any StreamingParam. Strings and lists are compared with equals, so two separately
      // built values with equal url, path, numbers and element-wise equal lists are equal.
      return (this.type == that.type())
          && (this.url.equals(that.url()))
          && (this.localRecordPath.equals(that.localRecordPath()))
          && (this.localRecordResetSize == that.localRecordResetSize())
          && (this.delayMs == that.delayMs())
          && (this.fpsReportInterval == that.fpsReportInterval())
          && (this.audioEncParams.equals(that.audioEncParams()))
          && (this.videoEncParams.equals(that.videoEncParams()))
          && (this.dataEncParams.equals(that.dataEncParams()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.type;
    h *= 1000003;
    h ^= this.url.hashCode();
    h *= 1000003;
    h ^= this.localRecordPath.hashCode();
    h *= 1000003;
    h ^= this.localRecordResetSize;
    h *= 1000003;
    h ^= this.delayMs;
    h *= 1000003;
    // Folds the long into 32 bits as Long.hashCode does, and the compound XOR narrows the long
    // result to int. For example, with 1000, 1000 >>> 32 is 0, so 1000 is mixed in unchanged.
    h ^= (fpsReportInterval >>> 32) ^ fpsReportInterval;
    h *= 1000003;
    h ^= this.audioEncParams.hashCode();
    h *= 1000003;
    h ^= this.videoEncParams.hashCode();
    h *= 1000003;
    h ^= this.dataEncParams.hashCode();
    return h;
  }

  @Override
  public StreamingParam.Builder toBuilder() {
    // Seeds a Builder with all nine current values, with the lists passed on as the same objects.
    return new Builder(this);
  }

  static final class Builder extends StreamingParam.Builder {
    private Integer type;
    private String url;
    private String localRecordPath;
    private Integer localRecordResetSize;
    private Integer delayMs;
    private Long fpsReportInterval;
    private List<StreamingParam.AudioEncParam> audioEncParams;
    private List<StreamingParam.VideoEncParam> videoEncParams;
    private List<StreamingParam.DataEncParam> dataEncParams;
    Builder() {
    }
    /**
     * Assigns directly from the source's accessors, without the null checks the setters perform.
     */
    private Builder(StreamingParam source) {
      this.type = source.type();
      this.url = source.url();
      this.localRecordPath = source.localRecordPath();
      this.localRecordResetSize = source.localRecordResetSize();
      this.delayMs = source.delayMs();
      this.fpsReportInterval = source.fpsReportInterval();
      this.audioEncParams = source.audioEncParams();
      this.videoEncParams = source.videoEncParams();
      this.dataEncParams = source.dataEncParams();
    }
    @Override
    public StreamingParam.Builder type(int type) {
      this.type = type;
      return this;
    }
    @Override
    public StreamingParam.Builder url(String url) {
      // Fails at the setter rather than at build(), so through this path build() can only see url
      // unset, never set to null.
      if (url == null) {
        throw new NullPointerException("Null url");
      }
      this.url = url;
      return this;
    }
    @Override
    public StreamingParam.Builder localRecordPath(String localRecordPath) {
      if (localRecordPath == null) {
        throw new NullPointerException("Null localRecordPath");
      }
      this.localRecordPath = localRecordPath;
      return this;
    }
    @Override
    public StreamingParam.Builder localRecordResetSize(int localRecordResetSize) {
      this.localRecordResetSize = localRecordResetSize;
      return this;
    }
    @Override
    public StreamingParam.Builder delayMs(int delayMs) {
      this.delayMs = delayMs;
      return this;
    }
    @Override
    public StreamingParam.Builder fpsReportInterval(long fpsReportInterval) {
      this.fpsReportInterval = fpsReportInterval;
      return this;
    }
    @Override
    public StreamingParam.Builder audioEncParams(List<StreamingParam.AudioEncParam> audioEncParams) {
      if (audioEncParams == null) {
        throw new NullPointerException("Null audioEncParams");
      }
      this.audioEncParams = audioEncParams;
      return this;
    }
    @Override
    public StreamingParam.Builder videoEncParams(List<StreamingParam.VideoEncParam> videoEncParams) {
      if (videoEncParams == null) {
        throw new NullPointerException("Null videoEncParams");
      }
      this.videoEncParams = videoEncParams;
      return this;
    }
    @Override
    public StreamingParam.Builder dataEncParams(List<StreamingParam.DataEncParam> dataEncParams) {
      if (dataEncParams == null) {
        throw new NullPointerException("Null dataEncParams");
      }
      this.dataEncParams = dataEncParams;
      return this;
    }
    @Override
    public StreamingParam build() {
      String missing = "";
      if (type == null) {
        missing += " type";
      }
      if (url == null) {
        missing += " url";
      }
      if (localRecordPath == null) {
        missing += " localRecordPath";
      }
      if (localRecordResetSize == null) {
        missing += " localRecordResetSize";
      }
      if (delayMs == null) {
        missing += " delayMs";
      }
      if (fpsReportInterval == null) {
        missing += " fpsReportInterval";
      }
      if (audioEncParams == null) {
        missing += " audioEncParams";
      }
      if (videoEncParams == null) {
        missing += " videoEncParams";
      }
      if (dataEncParams == null) {
        missing += " dataEncParams";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Every property is present here, so the boxed ints and long unbox without throwing.
      return new StreamingParamImpl(
          this.type,
          this.url,
          this.localRecordPath,
          this.localRecordResetSize,
          this.delayMs,
          this.fpsReportInterval,
          this.audioEncParams,
          this.videoEncParams,
          this.dataEncParams);
    }
  }

}
