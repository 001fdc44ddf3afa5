package com.ixnefen.transcoder.encoder;

import com.ixnefen.transcoder.sink.MediaSink;

import java.util.ArrayList;
import java.util.List;

/**
 * An encoder (type 1 video, 2 audio, 3 screen) of one source, writing to the sinks attached to
 * it. Known by its encoder id (eid).
 */
public abstract class MediaEncoder {
  /** Where encoded frames go. */
  public interface FrameSink {
    void sendVideoFrame(byte[] data, int size, boolean key, long ptsMs, long dtsMs, long fs);
  }

  protected final int mode;
  protected final int type;
  protected final int sourceId;
  protected int eid;
  protected final List<MediaSink> sinks = new ArrayList<>();

  protected MediaEncoder(int mode, int type, int sourceId, int eid) {
    this.mode = mode;
    this.type = type;
    this.sourceId = sourceId;
    this.eid = eid;
  }

  public int getId() {
    return eid;
  }

  public int getType() {
    return type;
  }

  public int getSourceId() {
    return sourceId;
  }

  /** Starts encoding; restart when it takes over a running source. Nothing to do by default. */
  public void start(boolean restart) {
  }

  public void stop() {
    synchronized (sinks) {
      sinks.clear();
    }
  }

  /** Frees what the encoder holds; nothing by default. */
  public void release() {
  }

  public void destroy() {
    stop();
    release();
  }

  public void setEnabled(boolean enabled) {
  }

  public void onEncoderIdle() {
  }

  /** true when sink is new to this encoder. */
  public boolean attachSink(MediaSink sink) {
    return !sinks.contains(sink);
  }

  public void addSink(MediaSink sink) {
    synchronized (sinks) {
      if (attachSink(sink)) {
        sinks.add(sink);
      }
    }
  }

  /** true when no sink is left, so the encoder can go. */
  public boolean removeSink(MediaSink sink) {
    synchronized (sinks) {
      sinks.remove(sink);
      return sinks.isEmpty();
    }
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "{eid " + eid + ", source " + sourceId + ", type " + type
        + ", sinks " + sinks.size() + "}";
  }
}
