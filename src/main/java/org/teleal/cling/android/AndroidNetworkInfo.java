/*
 * Captures a snapshot of the device's network state: whether an active network is available,
 * whether it is Ethernet or WiFi, and a local IPv4 address. createAndroidNetworkInfo reads the
 * active network from a ConnectivityManager and calls getLocalIpAddress only for an Ethernet or
 * WiFi link. The resulting object has no setters and compares by value, so two snapshots can be
 * tested with equals to see whether the state changed.
 */
package org.teleal.cling.android;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * 获取当前连接的网络信息
 *
 */
public class AndroidNetworkInfo {

    private boolean isConnected = false;
    /**
     * Holds a ConnectivityManager type constant, or -1 when there is no active network or it is
     * neither Ethernet nor WiFi.
     */
    private int type = -1;
    /**
     * May be null: no lookup happens unless the link is Ethernet or WiFi, and the lookup itself
     * can find no address.
     */
    private InetAddress inetAddress = null;

    public AndroidNetworkInfo(boolean isConnected, int type, InetAddress inetAddress) {
        this.isConnected = isConnected;
        this.type = type;
        this.inetAddress = inetAddress;
    }

    public boolean getIsConnected() {
        return isConnected;
    }

    public int getNetworkType() {
        return type;
    }

    public InetAddress getInetAddressIPv4() {
        return inetAddress;
    }

    public static AndroidNetworkInfo createAndroidNetworkInfo(ConnectivityManager cm) {
        boolean isConnected;
        int type = -1; // Not a valid ConnectivityManager network type
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // Connected here means an active network exists and reports itself available.
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
            isConnected = false;
        } else {
            isConnected = true;
        }

        // Any other type, such as mobile data, leaves type at -1; e.g. an available mobile network
        // yields isConnected true, type -1 and a null address.
        if (isConnected) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                type = ConnectivityManager.TYPE_ETHERNET;
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                type = ConnectivityManager.TYPE_WIFI;
            }
        }

        if (isConnected && type != -1) {
            return new AndroidNetworkInfo(isConnected, type, getLocalIpAddress());
        } else {
            return new AndroidNetworkInfo(isConnected, type, null);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        AndroidNetworkInfo that = (AndroidNetworkInfo) o;

        if (isConnected != that.isConnected)
            return false;
        // Null-safe comparison in which two null addresses count as equal.
        if (inetAddress != null ? !inetAddress.equals(that.inetAddress) : that.inetAddress != null)
            return false;
        if (type != that.type)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal snapshots hash alike.
        int result = (isConnected ? 1 : 0);
        result = 31 * result + type;
        result = 31 * result + (inetAddress != null ? inetAddress.hashCode() : 0);
        return result;
    }

    /**
     * Walks interfaces and their addresses in enumeration order and returns the first non-loopback
     * IPv4 address, or null if there is none.
     */
    public static InetAddress getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // IPv6 and loopback addresses are skipped by testing the textual host address.
                    if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
                        return inetAddress;
                    }
                }
            }
        } catch (SocketException e) {
        }
        return null;
    }

}
