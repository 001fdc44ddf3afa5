package com.ixnefen.pi_iroom.audio;

import android.content.Context;

/**
 * Bluetooth headset state for AudioDeviceManager2. This device part has no Bluetooth headset:
 * started, it reports HEADSET_UNAVAILABLE, and SCO audio cannot start.
 */
public class BluetoothManager {
  public enum BluetoothState {
    UNINITIALIZED, ERROR, HEADSET_UNAVAILABLE, HEADSET_AVAILABLE, SCO_DISCONNECTING,
    SCO_CONNECTING, SCO_CONNECTED
  }

  private BluetoothState state = BluetoothState.UNINITIALIZED;

  static BluetoothManager create(Context context, AudioDeviceManager2 audioManager) {
    return new BluetoothManager();
  }

  public BluetoothState getState() {
    return state;
  }

  public void start() {
    state = BluetoothState.HEADSET_UNAVAILABLE;
  }

  public void stop() {
    state = BluetoothState.UNINITIALIZED;
  }

  public void updateDevice() {
  }

  public boolean startScoAudio() {
    return false;
  }

  public void stopScoAudio() {
  }
}
