/*
 * Reports whether the device's active network is Wi-Fi, any other connected type (counted as
 * mobile) or absent.
 */
package com.nornezo.traditional.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class TANetWorkUtil {

    public enum netType {
        wifi, mobile, noneNet
    }

    /** The type of the active, connected network. */
    public static netType getAPNType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Having no active network, or one that is not yet connected, both count as no network.
        if (info == null || !info.isConnected()) {
            return netType.noneNet;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? netType.wifi : netType.mobile;
    }
}
