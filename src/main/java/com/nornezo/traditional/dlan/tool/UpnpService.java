/*
 * Cling's Android UPnP service as bound by DeviceManage, with two changes: it stops listening for
 * connectivity changes and shortens registry maintenance. Network changes are instead handled by
 * DeviceManage through SwitchUpnpServer.
 */
package com.nornezo.traditional.dlan.tool;

import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import org.teleal.cling.android.AndroidUpnpServiceConfiguration;
import org.teleal.cling.android.AndroidUpnpServiceImpl;

/* 类说明：继承自 AndroidUpnpServiceImpl， 主要：
*    1、不监听网络变化
*    2、缩短注册表维护间隔，更快地更新远程设备
* */
public class UpnpService extends AndroidUpnpServiceImpl{

    @Override
    protected boolean isListeningForConnectivityChanges() {
        return false;
    }

    @Override 
    protected AndroidUpnpServiceConfiguration createConfiguration( WifiManager wifiManager, ConnectivityManager connectivityManager ) {
        return new AndroidUpnpServiceConfiguration( wifiManager, 
            connectivityManager) {
            @Override
            public int getRegistryMaintenanceIntervalMillis() {
                // In milliseconds, so maintenance runs every 7 seconds.
                return 7000;
            }
        };
    }

};
