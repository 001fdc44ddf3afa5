// Stand-in for Cling 1.x (org.teleal.cling, not served): an Android service running an org.jupnp UPnP stack whose
// router is an AndroidNetworkSwitchableRouter; binding it gives an AndroidUpnpService.
package org.teleal.cling.android;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.IBinder;

import org.jupnp.UpnpServiceImpl;
import org.jupnp.protocol.ProtocolFactoryImpl;
import org.jupnp.registry.Registry;
import org.teleal.cling.UpnpService;
import org.teleal.cling.UpnpServiceConfiguration;
import org.teleal.cling.controlpoint.ControlPoint;
import org.teleal.cling.protocol.ProtocolFactory;
import org.teleal.cling.transport.Router;

public class AndroidUpnpServiceImpl extends Service {
    private Stack upnpService;
    private final IBinder binder = new UpnpBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        upnpService = new Stack(createConfiguration(wifiManager, connectivityManager), wifiManager, connectivityManager);
        upnpService.startup();
        if (isListeningForConnectivityChanges()) {
            registerReceiver(((AndroidNetworkSwitchableRouter) upnpService.getRouter()).getBroadcastReceiver(),
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    protected AndroidUpnpServiceConfiguration createConfiguration(WifiManager wifiManager,
                                                                  ConnectivityManager connectivityManager) {
        return new AndroidUpnpServiceConfiguration(wifiManager, connectivityManager);
    }

    /** When true the router follows connectivity broadcasts (off without Wi-Fi or Ethernet). */
    protected boolean isListeningForConnectivityChanges() {
        return true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        if (isListeningForConnectivityChanges()) {
            unregisterReceiver(((AndroidNetworkSwitchableRouter) upnpService.getRouter()).getBroadcastReceiver());
        }
        upnpService.shutdown();
        super.onDestroy();
    }

    private class UpnpBinder extends Binder implements AndroidUpnpService {
        @Override
        public UpnpService get() {
            return upnpService;
        }

        @Override
        public ControlPoint getControlPoint() {
            // Each call wraps the running org.jupnp control point in a new ControlPoint, so two
            // calls never give the same object, unlike Cling, which hands back the service's own
            // control point.
            return new ControlPoint(upnpService.getControlPoint());
        }

        @Override
        public org.teleal.cling.registry.Registry getRegistry() {
            // As with the control point, each call gives a fresh wrapper around the org.jupnp
            // registry rather than the one registry object Cling returns.
            return new org.teleal.cling.registry.Registry(upnpService.getRegistry());
        }
    }

    private static class Stack extends UpnpServiceImpl implements UpnpService {
        private final WifiManager wifiManager;
        private final ConnectivityManager connectivityManager;

        Stack(UpnpServiceConfiguration configuration, WifiManager wifiManager, ConnectivityManager connectivityManager) {
            super(configuration);
            this.wifiManager = wifiManager;
            this.connectivityManager = connectivityManager;
        }

        @Override
        protected org.jupnp.protocol.ProtocolFactory createProtocolFactory() {
            return new Protocols(this);
        }

        @Override
        protected org.jupnp.transport.Router createRouter(org.jupnp.protocol.ProtocolFactory protocolFactory, Registry registry) {
            return new AndroidNetworkSwitchableRouter((UpnpServiceConfiguration) getConfiguration(),
                    (ProtocolFactory) protocolFactory, wifiManager, connectivityManager);
        }

        @Override
        public Router getRouter() {
            return (Router) super.getRouter();
        }
    }

    private static class Protocols extends ProtocolFactoryImpl implements ProtocolFactory {
        Protocols(org.jupnp.UpnpService upnpService) {
            super(upnpService);
        }
    }
}
