/*
 * Callback that receives an int network type each time the network changes.
 */
package com.ixnefen.pi_iroom.utils;

public interface NetworkChangeCallback {
  void onNetworkChange(int type);
}
