package com.ixnefen.transcoder.source;

import android.content.Context;

import com.ixnefen.third_party.EglBase;
import com.ixnefen.transcoder.CaptureParam;
import com.ixnefen.transcoder.StreamingParam;

/**
 * Stand-in for the set-top box HDMI capture (no such device here): it cannot start.
 */
public class StbVideoSource extends VideoSource {
  public StbVideoSource(int mode, CaptureParam captureParam, EglBase.Context eglContext,
      Context context) {
    super(mode, 2, StreamingParam.allocDataSourceId(), captureParam);
  }

  @Override
  public int start() {
    return -1;
  }
}
