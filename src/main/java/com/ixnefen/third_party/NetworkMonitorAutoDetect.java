/*
 * Keeps the last known connection type in one field and refreshes it from the active network each
 * time a connectivity broadcast arrives, calling the observer only when the new type differs. The
 * constructor reads the starting type and then registers for broadcasts, so destroy must be called
 * to unregister. Of the observer's methods, only onConnectionTypeChanged is called here.
 */
package com.ixnefen.third_party;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Watches the connection type through the system's connectivity broadcasts and tells the observer
 * when it changes.
 */
public class NetworkMonitorAutoDetect extends BroadcastReceiver {
  /**
   * currentType returns CONNECTION_NONE when nothing is connected and CONNECTION_UNKNOWN for a
   * connected transport it does not list.
   */
  public enum ConnectionType {
    CONNECTION_UNKNOWN, CONNECTION_ETHERNET, CONNECTION_WIFI, CONNECTION_4G, CONNECTION_3G,
    CONNECTION_2G, CONNECTION_UNKNOWN_CELLULAR, CONNECTION_BLUETOOTH, CONNECTION_NONE
  }

  /** A network that came up; only its handle is tracked here. */
  public static class NetworkInformation {
    public final long handle;

    public NetworkInformation(long handle) {
      this.handle = handle;
    }
  }

  public interface Observer {
    void onConnectionTypeChanged(ConnectionType newConnectionType);

    void onNetworkConnect(NetworkInformation networkInfo);

    void onNetworkDisconnect(long networkHandle);
  }

  private final Observer observer;
  private final ConnectivityManager connectivity;
  private final Context context;
  /**
   * The type last reported (or read at construction); onReceive compares against it so repeated
   * broadcasts for the same network stay silent.
   */
  private ConnectionType connectionType;

  public NetworkMonitorAutoDetect(Observer observer, Context context) {
    this.observer = observer;
    this.context = context;
    // currentType checks for a null manager and then reports CONNECTION_NONE.
    connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Read before registering, so a broadcast arriving right after registration notifies only if
    // the type differs from this starting value.
    connectionType = currentType();
    context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
  }

  /** Stops watching for connectivity changes. */
  public void destroy() {
    // A second call throws, because the receiver is no longer registered.
    context.unregisterReceiver(this);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    ConnectionType type = currentType();
    // Example: Wi-Fi drops to LTE, type becomes CONNECTION_4G, which differs from CONNECTION_WIFI,
    // so it is stored and then reported; another broadcast still on LTE reports nothing.
    if (type != connectionType) {
      connectionType = type;
      observer.onConnectionTypeChanged(type);
    }
  }

  private ConnectionType currentType() {
    NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
    // A network that exists but is not connected counts as no connection.
    if (info == null || !info.isConnected()) {
      return ConnectionType.CONNECTION_NONE;
    }
    switch (info.getType()) {
      case ConnectivityManager.TYPE_ETHERNET:
        return ConnectionType.CONNECTION_ETHERNET;
      case ConnectivityManager.TYPE_WIFI:
        return ConnectionType.CONNECTION_WIFI;
      case ConnectivityManager.TYPE_BLUETOOTH:
        return ConnectionType.CONNECTION_BLUETOOTH;
      case ConnectivityManager.TYPE_MOBILE:
        // Mobile networks are classed by subtype, for example HSPA gives CONNECTION_3G and EDGE
        // gives CONNECTION_2G; any subtype not listed gives CONNECTION_UNKNOWN_CELLULAR.
        switch (info.getSubtype()) {
          case TelephonyManager.NETWORK_TYPE_LTE:
            return ConnectionType.CONNECTION_4G;
          case TelephonyManager.NETWORK_TYPE_UMTS:
          case TelephonyManager.NETWORK_TYPE_HSPA:
          case TelephonyManager.NETWORK_TYPE_HSDPA:
          case TelephonyManager.NETWORK_TYPE_EVDO_0:
            return ConnectionType.CONNECTION_3G;
          case TelephonyManager.NETWORK_TYPE_GPRS:
          case TelephonyManager.NETWORK_TYPE_EDGE:
          case TelephonyManager.NETWORK_TYPE_CDMA:
            return ConnectionType.CONNECTION_2G;
          default:
            return ConnectionType.CONNECTION_UNKNOWN_CELLULAR;
        }
      default:
        return ConnectionType.CONNECTION_UNKNOWN;
    }
  }
}
