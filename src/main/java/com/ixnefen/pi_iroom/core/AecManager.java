/*
 * Decides whether software and hardware AEC should be on and applies the choice. The decision
 * depends on the configured mode, the status set through setStatus, the routed audio device and
 * the platform. Audio-device changes arrive through onAudioDeviceChanged and are posted to the
 * executor; if aecActive is set they lead to updateAec. updateAec computes the sw/hw pair and
 * hands it to toggleAec, which stores it, switches the audio route and informs the AecControl
 * callback and the peer callback. All entry points are synchronized on the instance, so the shared
 * flags are read and written under one lock.
 */
package com.ixnefen.pi_iroom.core;

import com.ixnefen.pi_iroom.PIiRoomShared;
import com.ixnefen.pi_iroom.api.AecControl;
import com.ixnefen.pi_iroom.api.AudioDeviceManager;
import com.ixnefen.pi_iroom.api.CapabilityApi;
import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.pi_iroom.api.UiThreadRunner;
import com.ixnefen.pi_iroom.utils.LogUtil;
import com.ixnefen.pi_iroom.utils.Platform;

import java.util.concurrent.Executor;

public class AecManager implements AudioDeviceManager.Callback {
    public static final int MODE_OFF = 1;
    public static final int MODE_SOFTWARE = 2;
    public static final int MODE_HARDWARE = 3;
    public static final int MODE_AUTO = 4;

    private static final String TAG = "AecManager";

    private final Logger logger;
    private final UiThreadRunner scheduler;
    private final CapabilityApi deviceConfig;
    private final AudioDeviceManager audioDeviceManager;
    private final Executor executor;
    private final PIiRoomShared.PeerCallback peerCallback;

    /**
     * Either a MODE_ constant or one of the unnamed values 5 to 10 that updateAec handles; any
     * other value makes updateAec return without changing anything.
     */
    private int aecMode;
    private AudioDeviceManager.AudioDevice audioDevice = AudioDeviceManager.AudioDevice.NONE;
    private boolean audioInterrupted;
    private boolean allowHwAec;
    private boolean hwAecOn;
    private boolean swAecOn;
    private AecControl aecCallback;
    /**
     * Gates notifyAudioDeviceChanged: a device change re-runs updateAec only while this is true.
     * It is set from isHwAecMode at construction, by setAecMode and by refreshAec, and
     * setAecActive overrides it directly.
     */
    private boolean aecActive;
    private boolean started;
    private int status;
    private final boolean noAudioRoute;

    AecManager(
            CapabilityApi deviceConfig,
            AudioDeviceManager audioDeviceManager,
            Logger logger,
            UiThreadRunner scheduler,
            Executor executor,
            int aecMode,
            boolean noAudioRoute,
            PIiRoomShared.PeerCallback peerCallback) {
        this.deviceConfig = deviceConfig;
        this.audioDeviceManager = audioDeviceManager;
        this.logger = logger;
        this.scheduler = scheduler;
        this.executor = executor;
        this.aecMode = aecMode;
        this.noAudioRoute = noAudioRoute;
        this.aecActive = isHwAecMode(this.aecMode);
        this.allowHwAec = true;
        this.peerCallback = peerCallback;
        this.logger.s(TAG, "init AecMode " + this.aecMode);
    }

    /**
     * Registers this as the device callback, then replays any AEC state stored by toggleAec before
     * start. If a flag is on and a callback exists, the route follows hwAecOn; otherwise the route
     * is set with false. When routing is disabled or unsupported, only the device is corrected.
     */
    synchronized void start() {
        audioDeviceManager.start(this);
        started = true;
        if (!noAudioRoute && deviceConfig.isSupported()) {
            if ((swAecOn || hwAecOn) && aecCallback != null) {
                audioDeviceManager.changeAudioRoute(hwAecOn);
                aecCallback.toggleAecWithSw(swAecOn, hwAecOn, getRouteMode());
            } else {
                audioDeviceManager.changeAudioRoute(false);
            }
        } else {
            audioDeviceManager.correctAudioDevice();
        }
    }

    synchronized void stop() {
        if (!started) {
            return;
        }
        // Runs while aecCallback is still set, so the callback hears the switch-off before it is
        // cleared below. It does nothing if both flags were already off.
        toggleAec(false, false);
        // Posted to the UI thread, so the device manager may stop after this method has returned.
        scheduler.runOnUiThread(audioDeviceManager::stop);
        started = false;
        aecCallback = null;
    }

    synchronized void setAecActive(boolean active) {
        aecActive = active;
    }

    synchronized void refreshAec() {
        aecActive = isHwAecMode(aecMode);
    }

    synchronized void setAecMode(int mode) {
        logger.s(TAG, "setAecMode " + mode);
        aecMode = mode;
        aecActive = isHwAecMode(aecMode);
        // Re-evaluates at once with both directions allowed, so a mode change can switch AEC on or
        // off.
        updateAec(true, true);
    }

    synchronized void setHwAecAllowed(boolean allow) {
        allowHwAec = allow;
        updateAec(true, true);
    }

    synchronized void setAudioInterrupted(boolean interrupt) {
        // Only records the flag; clearing it does not re-run updateAec, so a later call is needed
        // for the AEC state to catch up.
        audioInterrupted = interrupt;
    }

    synchronized void toggleAec(boolean sw, boolean hw) {
        logger.s(TAG, "toggleAec sw " + sw + ", hw " + hw);
        // Repeated requests are dropped, so the route change and both callbacks fire only on a
        // real change.
        if (swAecOn == sw && hwAecOn == hw) {
            logger.e(TAG, "toggleAec to same");
            return;
        }
        swAecOn = sw;
        hwAecOn = hw;

        // Without a callback only the flags change here; start applies them to the route and the
        // callback later.
        if (aecCallback != null) {
            if (!noAudioRoute && deviceConfig.isSupported()) {
                audioDeviceManager.changeAudioRoute(hw);
            }
            aecCallback.toggleAecWithSw(sw, hw, getRouteMode());
        }
        peerCallback.onAecStatusChanged(hw);
    }

    synchronized void setAecCallback(AecControl aecCallback) {
        this.aecCallback = aecCallback;
    }

    synchronized AudioDeviceManager.AudioDevice getAudioDevice() {
        return audioDevice;
    }

    /**
     * Bluetooth counts as a headset only on iOS.
     */
    private boolean isHeadsetRouted() {
        return audioDevice == AudioDeviceManager.AudioDevice.WIRED_HEADSET
                || (audioDevice == AudioDeviceManager.AudioDevice.BLUETOOTH && Platform.isIOS());
    }

    /**
     * Returns 2 when the mode is 3 or 5 and a headset is routed, otherwise 1. For example, mode 3
     * with WIRED_HEADSET gives 2, and mode 3 with NONE gives 1.
     */
    private int getRouteMode() {
        if (isHwAecMode(aecMode) && isHeadsetRouted()) {
            return 2;
        }
        return 1;
    }

    @Override
    synchronized public void onAudioDeviceChanged(AudioDeviceManager.AudioDevice newAudioDevice) {
        logger.s(TAG, "onAudioDeviceChanged: " + newAudioDevice);
        this.audioDevice = newAudioDevice;
        // The notification runs later on the executor and reads audioDevice at that time, so it
        // may see a newer device than the one passed here.
        executor.execute(this::notifyAudioDeviceChanged);
    }

    private synchronized void notifyAudioDeviceChanged() {
        peerCallback.onAudioDeviceChanged(audioDevice);
        if (!aecActive) {
            return;
        }
        updateAec(true, true);
    }

    /**
     * Only records the value; the AEC choice changes on the next updateAec call.
     */
    synchronized void setStatus(int status) {
        logger.s(TAG, "setStatus: " + LogUtil.pushPlayStatus(status));
        this.status = status;
    }

    /**
     * enable allows a result with AEC on to be applied, and disable allows a result with AEC off;
     * a result whose direction is not allowed is dropped.
     */
    synchronized void updateAec(boolean enable, boolean disable) {
        if (audioInterrupted) {
            logger.e(TAG, "updateAec but audio interrupt");
            return;
        }
        boolean hw = false;
        boolean sw = false;
        switch (aecMode) {
            case MODE_OFF:
                hw = false;
                sw = false;
                break;
            case MODE_SOFTWARE:
            case MODE_AUTO:
                // These modes turn both flags on together, and only when status is 3.
                hw = status == 3;
                sw = hw;
                break;
            case MODE_HARDWARE:
                // Example: status 3 with a wired headset gives hw false. If allowHwAec is false,
                // the break keeps sw false and both go off; if it is true, sw becomes true.
                // Without a headset, both flags become true.
                hw = status == 3 && !isHeadsetRouted();
                if (isHeadsetRouted() && !allowHwAec) {
                    break;
                }
                if (status == 3) {
                    sw = true;
                }
                break;
            case 5:
                // Same as hardware mode except that status 2 also enables hw, while sw still needs
                // status 3.
                hw = (status == 3 || status == 2) && !isHeadsetRouted();
                if (isHeadsetRouted() && !allowHwAec) {
                    break;
                }
                if (status == 3) {
                    sw = true;
                }
                break;
            case 6:
                hw = true;
                break;
            case 7:
            case 8:
                sw = true;
                break;
            case 9:
            case 10:
                sw = true;
                hw = true;
                break;
            // An unknown mode leaves the current AEC state untouched.
            default:
                return;
        }
        // Android acts on either flag, while iOS and Windows decide only on hw. So sw on with hw
        // off is applied there only when disable is true. On other platforms nothing is toggled
        // here.
        if (Platform.isAndroid()) {
            if ((enable && (hw || sw)) || (disable && !hw && !sw)) {
                toggleAec(sw, hw);
            }
        } else if (Platform.isIOS() || Platform.isWindows()) {
            if ((enable && hw) || (disable && !hw)) {
                toggleAec(sw, hw);
            }
        }
    }

    private boolean isHwAecMode(int mode) {
        return mode == MODE_HARDWARE || mode == 5;
    }
}
