/*
 * Runs the UPnP router only while the device has a usable local link, switching it on and off as
 * Android reports connectivity changes. The constructor enables it at once if already connected.
 * After that, the receiver from getBroadcastReceiver calls enable or disable on each connectivity
 * broadcast, once the caller has registered it. enable, disable and handleStartFailure also manage
 * a WiFi multicast lock that is held only while the router is enabled over WiFi, and enable and
 * disable do this under the inherited write lock.
 */
package org.teleal.cling.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.util.logging.Logger;

import org.teleal.cling.UpnpServiceConfiguration;
import org.teleal.cling.model.ModelUtil;
import org.teleal.cling.protocol.ProtocolFactory;
import org.teleal.cling.transport.Router;
import org.teleal.cling.transport.SwitchableRouterImpl;
import org.teleal.cling.transport.spi.InitializationException;

/**
 * Android的网络请求
 * 如果移动网络断开或CPU休眠，网络断开不会传播
 * 因此，我们将广播接收器注册到“android.net.conn.CONNECTIVITY_CHANGE
 * “当我们启动Android时，如果需要，当网络消失和禁用时，依赖于当前的连接
 */
public class AndroidNetworkSwitchableRouter extends SwitchableRouterImpl {

    private static Logger log = Logger.getLogger(Router.class.getName());

    private final ConnectivityManager connectivityManager;
    private final WifiManager wifiManager;
    /**
     * Assigned only in enable and cleared in enable, disable and handleStartFailure; null whenever
     * no lock is held.
     */
    private WifiManager.MulticastLock multicastLock;

    public AndroidNetworkSwitchableRouter(UpnpServiceConfiguration configuration,
                                          ProtocolFactory protocolFactory,
                                          WifiManager wifiManager,
                                          ConnectivityManager connectivityManager) {
        super(configuration, protocolFactory);

        this.wifiManager = wifiManager;
        this.connectivityManager = connectivityManager;

        // If the router lock cannot be taken, the exception is only logged, so construction still
        // succeeds with the router not enabled here.
        if (isConnected()) {
            try {
                enable();
            } catch (RouterLockAcquisitionException e) {
                log.warning("RouterLockAcquisitionException failed! BroadcastReceiver--enable()");
            }
        }
    }

    // Only a connected WiFi or Ethernet link (or any link on the emulator) counts as connected
    boolean isConnected() {
        NetworkInfo info = getConnectivityManager().getActiveNetworkInfo();
        if (info == null || !info.isConnected())
            return false;
        int type = info.getType();
        if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET || ModelUtil.ANDROID_EMULATOR)
            return true;
        return false;
    }

    /**
     * Takes effect only once the caller registers it with a Context.
     */
    final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every other broadcast action is ignored.
            if (!intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION))
                return;
            NetworkInfo info = getConnectivityManager().getActiveNetworkInfo();
            // Rechecks the active network instead of reading the intent; e.g. a switch from WiFi
            // to mobile data disables the router, because mobile data counts as connected only on
            // the emulator.
            if (isConnected()) {
                try {
                    enable();
                } catch (RouterLockAcquisitionException e) {
                    log.warning("RouterLockAcquisitionException failed! BroadcastReceiver--enable()");
                }
            } else {
                try {
                    disable();
                } catch (RouterLockAcquisitionException e) {
                    log.warning("RouterLockAcquisitionException failed! BroadcastReceiver--disable()");
                }
            }
        }
    };

    public BroadcastReceiver getBroadcastReceiver() {
        return broadcastReceiver;
    }

    protected WifiManager getWifiManager() {
        return wifiManager;
    }

    protected ConnectivityManager getConnectivityManager() {
        return connectivityManager;
    }

    @Override
    public boolean enable() throws RouterLockAcquisitionException {
        // Holding the write lock through the whole sequence keeps a concurrent disable from
        // interleaving with the multicast lock handling.
        lock(writeLock);
        try {
            boolean enabled = super.enable();
            if (enabled) {
                // Drops any lock left from an earlier enable before deciding on a new one, so the
                // field never refers to more than one held lock; when enable succeeds on Ethernet,
                // the router ends up holding none.
                if (multicastLock != null && multicastLock.isHeld()) {
                    multicastLock.release();
                    multicastLock = null;
                    log.info("Release MulticastLock-------------");
                }
                NetworkInfo info = getConnectivityManager().getActiveNetworkInfo();
                // Taken only on WiFi, where the multicast lock lets the device receive the
                // multicast packets that UPnP discovery relies on.
                if (null != info && info.getType() == ConnectivityManager.TYPE_WIFI) {
                    multicastLock = getWifiManager().createMulticastLock(getClass().getSimpleName());
                    multicastLock.acquire();
                    log.info("Acquire MulticastLock-------------");

                }
            }
            return enabled;
        } finally {
            unlock(writeLock);
        }
    }

    @Override
    public void handleStartFailure(InitializationException ex) {
        // Releases the lock when startup fails, so it is not left held for a router that never
        // started.
        if (multicastLock != null && multicastLock.isHeld()) {
            multicastLock.release();
            multicastLock = null;
            log.info("Release MulticastLock-------------");
        }
        super.handleStartFailure(ex);
    }

    @Override
    public boolean disable() throws RouterLockAcquisitionException {
        lock(writeLock);
        try {
            // Released before super.disable so the multicast lock does not outlive the enabled
            // router.
            if (multicastLock != null && multicastLock.isHeld()) {
                multicastLock.release();
                multicastLock = null;
            }
            return super.disable();
        } finally {
            unlock(writeLock);
        }
    }

    @Override
    protected int getLockTimeoutMillis() {
        // Lock timeout handed to the superclass: 10000 ms, i.e. 10 seconds.
        return 10000;
    }

}
