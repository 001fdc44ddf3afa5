/*
 * Bridges an AudioDeviceManager2 route controller to the AudioDeviceManager interface. start
 * registers this object as the controller's device-change listener and requests speaker output.
 * Device changes are then translated into the API's own device enum for the registered callback.
 * Speaker toggles are posted through the UI thread runner and only reroute when the current device
 * is the earpiece or the speakerphone, so headset and Bluetooth routes are left alone. The last
 * requested speaker state is kept so correctAudioDevice can reapply it.
 */
package com.ixnefen.pi_iroom.impl;

import android.content.Context;
import android.media.AudioManager;

import com.ixnefen.pi_iroom.audio.AudioDeviceManager2;
import com.ixnefen.pi_iroom.api.AudioDeviceManager;
import com.ixnefen.pi_iroom.api.UiThreadRunner;
import com.ixnefen.pi_iroom.data.PIiRoomConfig;
import com.ixnefen.pi_iroom.utils.ExceptionUtils;
import com.ixnefen.transcoder.PSLog;

import java.util.Locale;
import java.util.Set;

public class AndroidAudioDeviceManager
        implements AudioDeviceManager2.DeviceChangeListener, AudioDeviceManager {

    private static final String TAG = "AndroidAudioDeviceManager";
    private final AudioDeviceManager2 audioRouteController;
    private AudioDeviceManager.Callback callback;

    /**
     * Last requested speaker state, written inside the posted UI task and read by
     * correctAudioDevice on the caller's thread. It starts as true, matching the speaker request
     * made in start.
     */
    private volatile boolean speakerOn = true;

    private final UiThreadRunner executor;
    private final Context context;

    public AndroidAudioDeviceManager(Context context, UiThreadRunner executor, PIiRoomConfig config) {
        this.executor = executor;
        this.context = context;
        audioRouteController = AudioDeviceManager2.create(this.context);
    }

    @Override
    public void start(AudioDeviceManager.Callback callback) {
        this.callback = callback;
        audioRouteController.start(this);
        // Speaker output is the default after start; the actual routing happens later, when the
        // posted UI task runs.
        toggleSpeaker(true);
    }

    @Override
    public void updatePushPlayStatus(boolean hasPushing, boolean hasPlaying) {

    }

    @Override
    public void updateRoomConfig(PIiRoomConfig newConfig) {

    }


    @Override
    public void changeAudioRoute(boolean useBluethoothSco) {
        // Controller failures are logged and swallowed, so a failed Bluetooth SCO switch never
        // reaches the caller.
        try {
            audioRouteController.setCommunicationMode(useBluethoothSco);
        } catch (Exception e) {
            PSLog.e(TAG, "changeAudioRoute error: " + ExceptionUtils.getStackTrace(e));
        }

    }

    @Override
    public void toggleSpeaker(boolean newSpeakerOn) {
        // Asynchronous: the caller returns before the route changes, and speakerOn is only updated
        // when the posted task runs.
        executor.runOnUiThread(() -> applySpeakerRoute(newSpeakerOn));
    }

    private void applySpeakerRoute(boolean newSpeakerOn) {
        speakerOn = newSpeakerOn;
        AudioDeviceManager2.AudioDevice currentDevice = audioRouteController.getSelectedDevice();
        PSLog.s(TAG, "toggleSpeaker " + speakerOn + " " + currentDevice);
        // Example: with a wired headset selected and newSpeakerOn true, nothing is rerouted and
        // only the error is logged, yet speakerOn is still recorded as true for a later
        // correctAudioDevice.
        if (currentDevice == AudioDeviceManager2.AudioDevice.EARPIECE || currentDevice  == AudioDeviceManager2.AudioDevice.SPEAKER_PHONE) {
            if (newSpeakerOn) {
                // The speakerphone flag is set first, and a device is selected only when the
                // current one differs from the target.
                audioRouteController.setSpeakerphoneOn(true);
                if (currentDevice != AudioDeviceManager2.AudioDevice.SPEAKER_PHONE) {
                    audioRouteController.selectAudioDevice(AudioDeviceManager2.AudioDevice.SPEAKER_PHONE);
                }
            } else {
                audioRouteController.setSpeakerphoneOn(false);
                if (currentDevice != AudioDeviceManager2.AudioDevice.EARPIECE) {
                    audioRouteController.selectAudioDevice(AudioDeviceManager2.AudioDevice.EARPIECE);
                }
            }
        } else {
            PSLog.e(TAG, "toggleSpeaker but not EARPIECE or SPEAKER_PHONE");
        }
    }

    @Override
    public void stop() {
        // The callback is cleared before stopping, so device events raised during or after stop
        // are ignored by the guard in onAudioDeviceChanged.
        callback = null;
        try {
            audioRouteController.stop();
        } catch (Exception e) {
            PSLog.e(TAG, "stop error: " + ExceptionUtils.getStackTrace(e));
        }
    }

    @Override
    public String getVolumeInfo() {
        // Returns an empty string when the audio service is unavailable. Otherwise it reports the
        // current music, voice-call and ring stream volumes, formatted with an English locale.
        Context appContext = context.getApplicationContext();
        AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            return String.format(Locale.ENGLISH, "musicVolume: %d, voiceCallVolume: %d, ringVolume: %d",
                    am.getStreamVolume(AudioManager.STREAM_MUSIC),
                    am.getStreamVolume(AudioManager.STREAM_VOICE_CALL),
                    am.getStreamVolume(AudioManager.STREAM_RING));
        }
        return "";
    }

    @Override
    public void correctAudioDevice() {
        PSLog.s(TAG, "correctAudioDevice");
        // Reapplies the last requested state through the same UI-thread path, so a route changed
        // elsewhere is brought back to earpiece or speaker.
        toggleSpeaker(speakerOn);
    }

    @Override
    public void onAudioDeviceChanged(AudioDeviceManager2.AudioDevice selectedAudioDevice, Set<AudioDeviceManager2.AudioDevice> availableAudioDevices) {
        if (callback == null) {
            return;
        }
        // Any controller device outside these four cases is reported to the callback as NONE.
        switch (selectedAudioDevice) {
            case WIRED_HEADSET:
                callback.onAudioDeviceChanged(AudioDeviceManager.AudioDevice.WIRED_HEADSET);
                break;
            case BLUETOOTH:
                callback.onAudioDeviceChanged(AudioDeviceManager.AudioDevice.BLUETOOTH);
                break;
            case EARPIECE:
                callback.onAudioDeviceChanged(AudioDeviceManager.AudioDevice.EARPIECE);
                break;
            case SPEAKER_PHONE:
                callback.onAudioDeviceChanged(AudioDeviceManager.AudioDevice.SPEAKER_PHONE);
                break;
            default:
                callback.onAudioDeviceChanged(AudioDeviceManager.AudioDevice.NONE);
                break;
        }
    }
}
