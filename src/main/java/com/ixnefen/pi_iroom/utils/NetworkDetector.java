/*
 * Process-wide singleton that forwards connection-type changes from a NetworkMonitorAutoDetect to
 * registered listeners as integer codes. The monitor is created lazily by the first getInstance
 * call that passes a non-null context, and no events arrive before that. Listeners are held only
 * through weak references, so callers must keep their own strong reference to keep receiving
 * updates. Each change is handled under the instance lock: the enum becomes an int, every live
 * listener is notified, and entries whose listener was collected are dropped.
 */
package com.ixnefen.pi_iroom.utils;

import android.content.Context;

import com.ixnefen.pi_iroom.impl.AndroidPSLogger;
import com.ixnefen.third_party.NetworkMonitorAutoDetect;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NetworkDetector {
  private static final String      TAG              = "AndroidNetworkDetector";
  private static final NetworkDetector instance = new NetworkDetector();

  private NetworkMonitorAutoDetect networkMonitor;
  /**
   * Guarded by this instance's lock. Entries may point to listeners that have already been
   * garbage-collected.
   */
  private List<WeakReference<NetworkChangeCallback>> callbacks = new ArrayList<>();

  private NetworkDetector() {}

  /**
   * Synchronized on the class, so at most one monitor is ever created. A null context leaves the
   * monitor unset, and a later call with a context creates it. The application context is passed
   * so the monitor does not hold on to an Activity.
   */
  public synchronized static NetworkDetector getInstance(Context context) {
    if (instance.networkMonitor == null && context != null) {
      instance.networkMonitor = new NetworkMonitorAutoDetect(new NetworkMonitorAutoDetect.Observer() {

        @Override
        public void onConnectionTypeChanged(NetworkMonitorAutoDetect.ConnectionType connectionType) {
          instance.notifyConnectionTypeChanged(connectionType);
        }

        @Override
        public void onNetworkConnect(NetworkMonitorAutoDetect.NetworkInformation networkInformation) {
        }

        @Override
        public void onNetworkDisconnect(long networkHandle) {
        }
      }, context.getApplicationContext());
    }
    return instance;
  }

  /**
   * A listener that is already registered, compared by identity, is skipped. Cleared references
   * are not pruned here, only during notification.
   */
  public void addCallback(NetworkChangeCallback callback) {
    synchronized (this) {
      for (WeakReference<NetworkChangeCallback> reference : callbacks) {
        NetworkChangeCallback c = reference.get();
        if (c == callback) {
          return;
        }
      }
      callbacks.add(new WeakReference<>(callback));
    }
  }

  private void notifyConnectionTypeChanged(NetworkMonitorAutoDetect.ConnectionType connectionType) {
    synchronized (this) {
      // Stays 0 for any enum value without a case, so listeners receive 0 for an unmapped type.
      int type = 0;
      switch (connectionType) {
        case CONNECTION_ETHERNET:
          type = 1;
          break;
        case CONNECTION_WIFI:
          type = 2;
          break;
        case CONNECTION_4G:
          type = 3;
          break;
        case CONNECTION_3G:
          type = 4;
          break;
        case CONNECTION_2G:
          type = 5;
          break;
        case CONNECTION_UNKNOWN_CELLULAR:
          type = 6;
          break;
        case CONNECTION_BLUETOOTH:
          type = 7;
          break;
        case CONNECTION_NONE:
          type = 8;
          break;
        default:
          break;
      }
      // Cleared references are gathered first and removed after the loop, because removing from
      // the list inside the for-each would throw ConcurrentModificationException.
      List<WeakReference<NetworkChangeCallback>> deadCallbacks = new ArrayList<>();
      for (WeakReference<NetworkChangeCallback> reference : callbacks) {
        NetworkChangeCallback c = reference.get();
        if (c != null) {
          c.onNetworkChange(type);
        } else {
          deadCallbacks.add(reference);
          AndroidPSLogger.logError(TAG, "onConnectionTypeChanged but networkChangeCallback is null");
        }
      }
      for (WeakReference<NetworkChangeCallback> r : deadCallbacks) {
        callbacks.remove(r);
      }
    }
  }
}
