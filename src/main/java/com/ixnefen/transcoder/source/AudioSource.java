package com.ixnefen.transcoder.source;

import com.ixnefen.transcoder.CaptureParam;

/**
 * The microphone audio of a working mode, as the audio engine delivers it to its encoders.
 */
public class AudioSource extends MediaSource {
  public AudioSource(int mode, int id, CaptureParam captureParam) {
    super(mode, 2, id, captureParam);
  }

  @Override
  public int start() {
    return 0;
  }

  @Override
  public void stop() {
  }
}
