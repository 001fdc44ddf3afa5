/*
 * Passes device network events on to the native streaming libraries and to one callback supplied
 * by the caller. start stores the callback and registers with the shared NetworkDetector. On each
 * connection-type change the detector calls onNetworkChange, which updates the native IP-version
 * setting and passes the type to the callback if one is set. stop clears only the callback, so the
 * detector registration and the native updates stay active.
 */
package com.ixnefen.pi_iroom.impl;

import android.content.Context;

import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.pi_iroom.api.ReachabilityApi;
import com.ixnefen.pi_iroom.utils.NetworkChangeCallback;
import com.ixnefen.pi_iroom.utils.NetworkDetector;
import com.ixnefen.ps_native.PIiLiveBaseJNI;
import com.ixnefen.transcoder.PSJNILib;
import com.ixnefen.transcoder.PSLog;
import com.ixnefen.utils.DeviceUtil;

import net.powerinfo.player.PIMediaPlayer;

/**
 * Reachability monitor for Android that forwards network changes to the native libraries
 * and to the registered callback.
 */
public class AndroidReachabilityMonitor implements ReachabilityApi, NetworkChangeCallback {
    private static final String TAG = "AndroidReachability";
    private final Context context;
    private ReachabilityCallback callback;
    private final Logger logger;

    public AndroidReachabilityMonitor(Context context, Logger logger) {
        this.context = context;
        this.logger = logger;
    }

    @Override
    public synchronized void start(ReachabilityCallback callback) {
        this.callback = callback;

        NetworkDetector.getInstance(context).addCallback(this);
        logger.s(TAG, "started");
    }

    @Override
    public void notifyNetworkChanged(boolean isOnline) {
        // Online is sent as 1 and offline as 0; the global player refresh runs only when the
        // network comes back.
        PSJNILib.onNetWorkChange(isOnline ? 1 : 0);
        if (isOnline) {
            PIMediaPlayer.psglobal_refresh();
        }
    }

    @Override
    public synchronized void stop() {
        callback = null;
        logger.s(TAG, "stopped");
    }

    @Override
    public void onNetworkChange(int type) {
        PSLog.s(TAG, "onConnectionTypeChanged " + type);
        PIiLiveBaseJNI.setNetworkIpvx(DeviceUtil.getNetworkType());
        // The field is read once into a local because the synchronized stop can clear it between
        // the null check and the call, and this method takes no lock.
        ReachabilityCallback callback = this.callback;
        if (callback == null) {
            return;
        }
        callback.onConnectionTypeChanged(type);
    }

}
