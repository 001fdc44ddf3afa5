package com.ixnefen.transcoder.source;

/**
 * Problems of the audio capture under an engine.
 */
public interface AudioEngineCallback {
  void onAudioCaptureNeedRestart();

  void onAudioCaptureError(int err);
}
