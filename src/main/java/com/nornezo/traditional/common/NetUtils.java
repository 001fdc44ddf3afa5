/*
 * Classifies the current connection by asking ConnectivityManager for the mobile and Wi-Fi network
 * info.
 */
package com.nornezo.traditional.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

    //判断网络类型返回数字 1代表数据，0代表WiFi，-1为没有网络
    public static int getNet(Context context) {
        //获取系统的连接服务
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        //获取连接的wifi和数据的信息对象
        NetworkInfo mngetNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Mobile is checked first, so when both mobile data and Wi-Fi report connected the result
        // is 1, not 0. A null info counts as disconnected.
        if (mngetNetworkInfo != null && mngetNetworkInfo.isConnected()) {
            return 1;
        } else if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) {
            return 0;
        } else {
            return -1;
        }
    }
}
