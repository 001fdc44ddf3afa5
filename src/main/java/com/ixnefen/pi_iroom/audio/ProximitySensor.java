package com.ixnefen.pi_iroom.audio;

import android.content.Context;

/**
 * Proximity sensor for AudioDeviceManager2; this device part has none, so nothing is ever near
 * and the listener is never called.
 */
public class ProximitySensor {
  static ProximitySensor create(Context context, Runnable onSensorStateChanged) {
    return new ProximitySensor();
  }

  public boolean isNear() {
    return false;
  }

  public void stop() {
  }
}
