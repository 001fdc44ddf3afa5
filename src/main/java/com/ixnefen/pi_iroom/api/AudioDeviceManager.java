package com.ixnefen.pi_iroom.api;

import com.ixnefen.pi_iroom.data.PIiRoomConfig;

/**
 * Platform audio routing: speaker, earpiece, headset or Bluetooth, and the route AEC needs.
 */
public interface AudioDeviceManager {
  enum AudioDevice {
    NONE, SPEAKER_PHONE, EARPIECE, WIRED_HEADSET, BLUETOOTH
  }

  interface Callback {
    void onAudioDeviceChanged(AudioDevice newAudioDevice);
  }

  void start(Callback callback);

  void updatePushPlayStatus(boolean hasPushing, boolean hasPlaying);

  void updateRoomConfig(PIiRoomConfig newConfig);

  /** true routes audio through Bluetooth SCO (communication mode) for hardware AEC. */
  void changeAudioRoute(boolean useBluetoothSco);

  void toggleSpeaker(boolean speakerOn);

  void stop();

  String getVolumeInfo();

  void correctAudioDevice();
}
