/*
 * Chooses and applies the audio output route for a call on the main thread, picking from Bluetooth
 * SCO, wired headset, earpiece and speaker. start saves the current audio mode, detects a wired
 * headset, starts the BluetoothManager, runs a first routing pass and registers a headset-plug
 * receiver. updateAudioDeviceState is the central routine. It rebuilds the available set from the
 * Bluetooth state, the wired flag and the telephony feature, starts or stops SCO, picks a device
 * by priority, applies it by switching the speakerphone, and notifies the listener. Headset
 * broadcasts, user selection and default changes all lead back to it, while proximity events
 * switch between earpiece and speaker directly.
 */
package com.ixnefen.pi_iroom.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import com.ixnefen.third_party.ThreadUtils;
import com.ixnefen.transcoder.PSLog;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class AudioDeviceManager2 {
    private static final String TAG = "AudioManager";

    /**
     * Matches the "state" and "microphone" extras of the headset-plug broadcast, where 1 means
     * plugged or microphone present.
     */
    private static final int STATE_PLUGGED = 1;
    private static final int HAS_MICROPHONE = 1;

    /**
     * NONE marks "no choice yet" for the user, requested and selected devices.
     */
    public enum AudioDevice {
        SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH, NONE
    }

    public enum State {
        UNINITIALIZED, PREINITIALIZED, RUNNING
    }

    /**
     * Receives the manager's own available set, which the next routing pass replaces.
     */
    public interface DeviceChangeListener {
        void onAudioDeviceChanged(AudioDevice currentDevice, Set<AudioDevice> availableDevices);
    }

    private class WiredHeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // If an extra is missing, the intent counts as unplugged with no microphone.
            int state = intent.getIntExtra("state", STATE_UNPLUGGED);
            int microphone = intent.getIntExtra("microphone", HAS_NO_MICROPHONE);
            String name = intent.getStringExtra("name");
            // The headset-plug broadcast is sticky, so this receiver also runs once right after
            // registration with the current state; the sb flag in the log marks that case.
            PSLog.s(TAG, "WiredHeadsetReceiver.onReceive" + AudioTrace.getThreadInfo() + ": "
                    + "a=" + intent.getAction() + ", "
                    + "s=" + (state == STATE_UNPLUGGED ? "unplugged" : "plugged") + ", "
                    + "m=" + (microphone == HAS_MICROPHONE ? "mic" : "no mic") + ", "
                    + "n=" + name + ", "
                    + "sb=" + isInitialStickyBroadcast());

            // Any state value other than 1 counts as disconnected; a full routing pass follows.
            wiredHeadsetConnected = state == STATE_PLUGGED;
            updateAudioDeviceState();

        }

        private static final int STATE_UNPLUGGED = 0;

        private static final int HAS_NO_MICROPHONE = 0;
    }

    /**
     * The application context is kept so that the receiver registration and feature lookups do not
     * depend on the context that was passed in.
     */
    private final Context appContext;
    private AudioManager audioManager;
    private DeviceChangeListener listener;
    private final BluetoothManager bluetoothManager;
    private BroadcastReceiver wiredHeadsetReceiver;

    /**
     * Captured in start; stop writes savedAudioMode back to the AudioManager.
     */
    private int savedAudioMode = AudioManager.MODE_INVALID;
    private boolean savedSpeakerphoneOn = false;
    private boolean savedMicMute = false;

    private boolean wiredHeadsetConnected = false;

    /**
     * Guards against registering twice and against unregistering a receiver that is not
     * registered, which would throw an IllegalArgumentException.
     */
    private boolean receiverRegistered;

    private State state;

    private AudioDevice defaultDevice;
    private ProximitySensor proximitySensor = null;

    /**
     * Set by selectAudioDevice and then adjusted by each routing pass to follow the hardware: it
     * becomes NONE when Bluetooth is lost and WIRED_HEADSET when a headset is plugged in. It
     * drives the SCO start and stop decisions.
     */
    private AudioDevice userSelectedDevice;

    /**
     * Kept exactly as the user gave it; it alone decides between earpiece and speaker in the
     * priority chain.
     */
    private AudioDevice requestedDevice;
    private AudioDevice selectedDevice;
    /**
     * Replaced with a new set on each routing pass.
     */
    private Set<AudioDevice> availableDevices = new HashSet<>();

    /**
     * Must run on the main thread. The default route starts as speaker, and the proximity sensor
     * reports to onProximityChanged. The BluetoothManager receives this instance.
     */
    private AudioDeviceManager2(Context context) {
        PSLog.s(TAG, "ctor");
        ThreadUtils.checkIsOnMainThread();
        appContext = context.getApplicationContext();
        audioManager = ((AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE));
        bluetoothManager = BluetoothManager.create(context, this);
        wiredHeadsetReceiver = new WiredHeadsetReceiver();
        state = State.UNINITIALIZED;
        defaultDevice = AudioDevice.SPEAKER_PHONE;
        proximitySensor = ProximitySensor.create(context, this::onProximityChanged);
        PSLog.s(TAG, "defaultAudioDevice: " + defaultDevice);
        AudioTrace.logDeviceInfo(TAG);
    }

    // Switches between earpiece and speaker by proximity when only those two are available.
    private void onProximityChanged() {
        // Exactly two entries, earpiece and speaker, means there is no wired headset and no
        // Bluetooth route. The route chosen here skips updateAudioDeviceState, so the listener is
        // not told, and the next routing pass can replace it with the priority choice.
        if (availableDevices.size() == 2 && availableDevices.contains(AudioDevice.EARPIECE) && availableDevices.contains(AudioDevice.SPEAKER_PHONE)) {
            if (proximitySensor.isNear()) {
                setDeviceInternal(AudioDevice.EARPIECE);
            } else {
                setDeviceInternal(AudioDevice.SPEAKER_PHONE);
            }
        }
    }

    public static AudioDeviceManager2 create(Context context) {

        return new AudioDeviceManager2(context);
    }

    /**
     * A second call while running is ignored, including its listener. Selections are reset to
     * NONE, so the first pass falls back to defaultDevice unless Bluetooth or a wired headset
     * wins. Bluetooth is started before the pass so that its state is counted, and the sticky
     * headset broadcast triggers a second pass after registration.
     */
    public void start(DeviceChangeListener listener) {
        PSLog.s(TAG, "start");
        ThreadUtils.checkIsOnMainThread();
        if (state == State.RUNNING) {
            PSLog.s(TAG, "AudioManager is already active");
            return;
        }
        PSLog.s(TAG, "AudioManager starts...");
        this.listener = listener;
        state = State.RUNNING;

        savedAudioMode = audioManager.getMode();
        savedSpeakerphoneOn = audioManager.isSpeakerphoneOn();
        savedMicMute = audioManager.isMicrophoneMute();
        wiredHeadsetConnected = this.hasWiredHeadset();

        userSelectedDevice = AudioDevice.NONE;
        requestedDevice = AudioDevice.NONE;
        selectedDevice = AudioDevice.NONE;

        availableDevices.clear();

        bluetoothManager.start();

        updateAudioDeviceState();
        registerHeadsetReceiver(new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        PSLog.s(TAG, "AudioManager started," +
                " savedAudioMode: " + savedAudioMode);
    }

    /**
     * Entering communication mode also unmutes the microphone; leaving it does not change the mute
     * state.
     */
    public void setCommunicationMode(boolean commMode) {
        if (commMode) {
            PSLog.s(TAG, "change audio mode to MODE_IN_COMMUNICATION " + AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            setMicrophoneMute(false);
        } else {
            PSLog.s(TAG, "change audio mode to MODE_NORMAL " + AudioManager.MODE_NORMAL);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    /**
     * Returns early unless running. The headset receiver is removed before Bluetooth stops, and
     * the audio mode is restored. The proximity sensor is stopped and dropped.
     */
    public void stop() {
        PSLog.s(TAG, "stop");
        ThreadUtils.checkIsOnMainThread();
        if (state != State.RUNNING) {
            PSLog.s(TAG, "Trying to stop AudioManager in incorrect state: " + state);
            return;
        }
        state = State.UNINITIALIZED;
        unregisterHeadsetReceiver();
        bluetoothManager.stop();

        PSLog.s(TAG, "restore audio mode: " + savedAudioMode);
        audioManager.setMode(savedAudioMode);
        PSLog.s(TAG, "Abandoned audio focus for VOICE_CALL streams");
        if (proximitySensor != null) {
            proximitySensor.stop();
            proximitySensor = null;
        }
        listener = null;
        PSLog.s(TAG, "AudioManager stopped");
    }

    /**
     * Only the speakerphone flag is switched: earpiece, wired and Bluetooth all turn it off and
     * leave the rest of the routing to the system. NONE only logs an error, yet it is still stored
     * as selectedDevice.
     */
    private void setDeviceInternal(AudioDevice device) {
        PSLog.s(TAG, "setAudioDeviceInternal(device=" + device + ")");
        AudioTrace.assertIsTrue(availableDevices.contains(device));

        switch (device) {
            case SPEAKER_PHONE:
                setSpeakerphoneOn(true);
                break;
            case EARPIECE:
                setSpeakerphoneOn(false);
                break;
            case WIRED_HEADSET:
                setSpeakerphoneOn(false);
                break;
            case BLUETOOTH:
                setSpeakerphoneOn(false);
                break;
            default:
                Log.e(TAG, "Invalid audio device selection");
                break;
        }
        selectedDevice = device;
    }

    /**
     * An earpiece default falls back to speaker on devices without telephony. Any value other than
     * speaker or earpiece is logged and leaves the default unchanged. A routing pass runs in every
     * case.
     */
    public void setDefaultAudioDevice2(AudioDevice device) {
        ThreadUtils.checkIsOnMainThread();
        switch (device) {
            case SPEAKER_PHONE:
                defaultDevice = device;
                break;
            case EARPIECE:
                if (hasTelephony()) {
                    defaultDevice = device;
                } else {
                    defaultDevice = AudioDevice.SPEAKER_PHONE;
                }
                break;
            default:
                Log.e(TAG, "Invalid default audio device selection");
                break;
        }
        PSLog.s(TAG, "setDefaultAudioDevice(device=" + defaultDevice + ")");
        updateAudioDeviceState();
    }

    /**
     * An unavailable device is only logged and is still stored. Wired and Bluetooth choices affect
     * routing only through the SCO decisions, because the priority chain checks requestedDevice
     * only for earpiece and speaker.
     */
    public void selectAudioDevice(AudioDevice device) {
        ThreadUtils.checkIsOnMainThread();
        if (!availableDevices.contains(device)) {
            Log.e(TAG, "Can not select " + device + " from available " + availableDevices);
        }
        userSelectedDevice = device;
        requestedDevice = device;
        updateAudioDeviceState();
    }

    public Set<AudioDevice> getAvailableDevices() {
        ThreadUtils.checkIsOnMainThread();
        // Copied so that the caller's set neither changes the manager nor follows later routing
        // passes.
        return Collections.unmodifiableSet(new HashSet<>(availableDevices));
    }

    public AudioDevice getSelectedDevice() {
        return selectedDevice;
    }

    private void registerHeadsetReceiver(IntentFilter intentFilter) {
        if (!receiverRegistered) {
            receiverRegistered = true;
            appContext.registerReceiver(wiredHeadsetReceiver, intentFilter);
        }
    }

    private void unregisterHeadsetReceiver() {
        if (receiverRegistered) {
            appContext.unregisterReceiver(wiredHeadsetReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Skips the AudioManager call when the speakerphone is already in the wanted state.
     */
    public void setSpeakerphoneOn(boolean on) {
        boolean wasOn = audioManager.isSpeakerphoneOn();
        if (wasOn == on) {
            return;
        }
        audioManager.setSpeakerphoneOn(on);
    }

    public boolean isSpeakerphoneOn() {
        return audioManager.isSpeakerphoneOn();
    }

    /**
     * Sets the microphone mute state.
     */
    private void setMicrophoneMute(boolean on) {
        boolean wasMuted = audioManager.isMicrophoneMute();
        if (wasMuted == on) {
            return;
        }
        audioManager.setMicrophoneMute(on);
    }

    private boolean hasTelephony() {
        return appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    @Deprecated
    private boolean hasWiredHeadset() {
        // Before API 23 the deprecated wired-headset query is used. From API 23 on, the code scans
        // all devices, and only the wired-headset and USB-device types count.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //noinspection deprecation
            return audioManager.isWiredHeadsetOn();
        } else {
            final AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_ALL);
            for (AudioDeviceInfo device : devices) {
                final int type = device.getType();
                switch (type) {
                    case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                        PSLog.s(TAG, "hasWiredHeadset: found wired headset");
                        return true;
                    case AudioDeviceInfo.TYPE_USB_DEVICE:
                        PSLog.s(TAG, "hasWiredHeadset: found USB audio device");
                        return true;
                    default:
                        break;
                }
            }
            return false;
        }
    }


    /**
     * Must run on the main thread; it may start or stop Bluetooth SCO and fire the listener.
     */
    public void updateAudioDeviceState() {
        ThreadUtils.checkIsOnMainThread();
        PSLog.s(TAG, "--- updateAudioDeviceState: "
                + "wired headset=" + wiredHeadsetConnected + ", "
                + "BT state=" + bluetoothManager.getState());
        PSLog.s(TAG, "Device status: "
                + "available=" + availableDevices + ", "
                + "selected=" + selectedDevice + ", "
                + "user selected=" + userSelectedDevice);

        // In these idle or disconnecting states the Bluetooth manager refreshes itself first, so
        // the states read below reflect it.
        if (bluetoothManager.getState() == BluetoothManager.BluetoothState.HEADSET_AVAILABLE
                || bluetoothManager.getState() == BluetoothManager.BluetoothState.HEADSET_UNAVAILABLE
                || bluetoothManager.getState() == BluetoothManager.BluetoothState.SCO_DISCONNECTING) {
            bluetoothManager.updateDevice();
        }

        boolean audioDeviceSetUpdated = false;
        Set<AudioDevice> newAudioDevices = new HashSet<>();

        // Bluetooth is offered while SCO is connected or connecting, or while a headset is
        // available but not yet connected.
        if (bluetoothManager.getState() == BluetoothManager.BluetoothState.SCO_CONNECTED
                || bluetoothManager.getState() == BluetoothManager.BluetoothState.SCO_CONNECTING
                || bluetoothManager.getState() == BluetoothManager.BluetoothState.HEADSET_AVAILABLE) {
            newAudioDevices.add(AudioDevice.BLUETOOTH);
        }

        // A wired headset replaces both speaker and earpiece. With no headset, telephony and an
        // available BT headset, the set is {BLUETOOTH, SPEAKER_PHONE, EARPIECE}.
        if (wiredHeadsetConnected) {
            newAudioDevices.add(AudioDevice.WIRED_HEADSET);
        } else {
            newAudioDevices.add(AudioDevice.SPEAKER_PHONE);
            if (hasTelephony()) {
                newAudioDevices.add(AudioDevice.EARPIECE);
            }
        }

        // Compared before the swap so that a change in the set forces a notification even if the
        // route stays the same.
        audioDeviceSetUpdated = !availableDevices.equals(newAudioDevices);
        availableDevices = newAudioDevices;


        if (bluetoothManager.getState() == BluetoothManager.BluetoothState.HEADSET_UNAVAILABLE
                && userSelectedDevice == AudioDevice.BLUETOOTH) {
            userSelectedDevice = AudioDevice.NONE;
        }
        if (wiredHeadsetConnected
                && (userSelectedDevice == AudioDevice.SPEAKER_PHONE
                || userSelectedDevice == AudioDevice.EARPIECE)) {
            userSelectedDevice = AudioDevice.WIRED_HEADSET;
        }
        if (!wiredHeadsetConnected && userSelectedDevice == AudioDevice.WIRED_HEADSET) {
            userSelectedDevice = AudioDevice.SPEAKER_PHONE;
        }

        // SCO is brought up only for an available headset while the user has chosen nothing or
        // Bluetooth.
        boolean needBluetoothAudioStart =
                bluetoothManager.getState() == BluetoothManager.BluetoothState.HEADSET_AVAILABLE
                        && (userSelectedDevice == AudioDevice.NONE
                        || userSelectedDevice == AudioDevice.BLUETOOTH);

        // An active or starting SCO link is torn down once the user picks a non-Bluetooth device.
        boolean needBluetoothAudioStop =
                (bluetoothManager.getState() == BluetoothManager.BluetoothState.SCO_CONNECTED
                        || bluetoothManager.getState() == BluetoothManager.BluetoothState.SCO_CONNECTING)
                        && (userSelectedDevice != AudioDevice.NONE
                        && userSelectedDevice != AudioDevice.BLUETOOTH);

        if (bluetoothManager.getState() == BluetoothManager.BluetoothState.HEADSET_AVAILABLE
                || bluetoothManager.getState() == BluetoothManager.BluetoothState.SCO_CONNECTING
                || bluetoothManager.getState() == BluetoothManager.BluetoothState.SCO_CONNECTED) {
            PSLog.s(TAG, "Need BT audio: start=" + needBluetoothAudioStart + ", "
                    + "stop=" + needBluetoothAudioStop + ", "
                    + "BT state=" + bluetoothManager.getState());
        }

        if (needBluetoothAudioStop) {
            bluetoothManager.stopScoAudio();
            bluetoothManager.updateDevice();
        }

        if (needBluetoothAudioStart && !needBluetoothAudioStop) {
            // Start BT SCO channel; drop Bluetooth from the available devices if it fails.
            if (!bluetoothManager.startScoAudio()) {
                // Changes the new set assigned above and forces a notification.
                availableDevices.remove(AudioDevice.BLUETOOTH);
                audioDeviceSetUpdated = true;
            }
        }

        AudioDevice newAudioDevice = selectedDevice;

        // Routing priority: a connected Bluetooth SCO link comes first, then a wired headset, then
        // an earpiece or speaker explicitly requested, then defaultDevice. userSelectedDevice only influences
        // this through the Bluetooth start and stop decisions above.
        if (bluetoothManager.getState() == BluetoothManager.BluetoothState.SCO_CONNECTED) {
            newAudioDevice = AudioDevice.BLUETOOTH;
        } else if (wiredHeadsetConnected) {
            newAudioDevice = AudioDevice.WIRED_HEADSET;
        } else if (availableDevices.contains(AudioDevice.EARPIECE) && requestedDevice == AudioDevice.EARPIECE) {
            newAudioDevice = AudioDevice.EARPIECE;
        } else if (availableDevices.contains(AudioDevice.SPEAKER_PHONE) && requestedDevice == AudioDevice.SPEAKER_PHONE) {
            newAudioDevice = AudioDevice.SPEAKER_PHONE;
        } else {
            // With SCO only connecting, no headset and requestedDevice NONE, this branch gives
            // defaultDevice, SPEAKER_PHONE after construction.
            newAudioDevice = defaultDevice;
        }

        // After setDeviceInternal, selectedDevice equals newAudioDevice, so the listener sees the
        // route just applied.
        if (newAudioDevice != selectedDevice || audioDeviceSetUpdated) {
            setDeviceInternal(newAudioDevice);
            PSLog.s(TAG, "New device status: "
                    + "available=" + availableDevices + ", "
                    + "selected=" + newAudioDevice);
            if (listener != null) {
                listener.onAudioDeviceChanged(selectedDevice, availableDevices);
            }
        }
        PSLog.s(TAG, "--- updateAudioDeviceState done");
    }
}
