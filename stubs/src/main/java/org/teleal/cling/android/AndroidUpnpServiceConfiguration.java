// Stand-in for Cling 1.x (org.teleal.cling, not served): the configuration of the Android UPnP service. The UPnP
// stack binds to DefaultUpnpServiceConfiguration.ADDRESS (the host's address under Robolectric), not to the Wi-Fi
// interface; the managers are taken as the Android API has them.
package org.teleal.cling.android;

import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import org.teleal.cling.DefaultUpnpServiceConfiguration;

public class AndroidUpnpServiceConfiguration extends DefaultUpnpServiceConfiguration {
    public AndroidUpnpServiceConfiguration(WifiManager wifiManager, ConnectivityManager connectivityManager) {
    }
}
