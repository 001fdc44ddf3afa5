package com.ixnefen.transcoder.source;

import com.ixnefen.transcoder.CaptureParam;
import com.ixnefen.transcoder.encoder.MediaEncoder;

import java.util.ArrayList;
import java.util.List;

/**
 * A capture source (type 1 video, 2 audio, 3 screen) of a working mode, known by its datasource
 * id, feeding its frames to the encoders added to it.
 */
public abstract class MediaSource {
  protected final List<MediaEncoder> mEncoders = new ArrayList<>();
  protected final CaptureParam mCaptureParam;
  private final int mode;
  private final int type;
  private int id;
  private boolean officialId;

  protected MediaSource(int mode, int type, int id, CaptureParam captureParam) {
    this.mode = mode;
    this.type = type;
    this.id = id;
    this.mCaptureParam = captureParam;
  }

  public int getId() {
    return id;
  }

  public int getMode() {
    return mode;
  }

  public int getType() {
    return type;
  }

  public CaptureParam getCaptureParam() {
    return mCaptureParam;
  }

  /** Takes the datasource id the push config gives, once. */
  public void assignOfficialId(int id) {
    this.id = id;
    officialId = true;
  }

  public boolean assignedOfficialId() {
    return officialId;
  }

  /** 0 when the source started. */
  public abstract int start();

  public abstract void stop();

  public void destroy() {
    stop();
  }

  public void addEncoder(MediaEncoder encoder) {
    synchronized (mEncoders) {
      if (!mEncoders.contains(encoder)) {
        mEncoders.add(encoder);
      }
    }
  }

  /** true when the last encoder left. */
  public boolean removeEncoder(MediaEncoder encoder) {
    synchronized (mEncoders) {
      mEncoders.remove(encoder);
      return mEncoders.isEmpty();
    }
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "{id " + id + ", mode " + mode + ", type " + type + "}";
  }
}
