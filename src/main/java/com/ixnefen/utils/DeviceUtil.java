package com.ixnefen.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.audiofx.AcousticEchoCanceler;
import android.os.Build;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Device facts for the SDK. The capability answers (GL included) come from the platform; the
 * per-model quirk flags (ALSA, OpenSL, AVC profiles, NV21/NV12 swap, A50/ADL modes, UAC) are off,
 * as for a device the capability server (PIS) has no entry for.
 */
public class DeviceUtil {
    public interface PisResponseCallback {
        void onPisResponse();
    }

    private static final List<PisResponseCallback> sPisCallbacks = new CopyOnWriteArrayList<>();

    /** Manufacturer and model, the key the room server and PIS know a device by. */
    public static String getDeviceId() {
        return Build.MANUFACTURER + "_" + Build.MODEL;
    }

    /** Encoder path the platform allows: 21, 19 or 16 (the legacy byte-buffer path). */
    public static int codecApiLevel(Context context) {
        if (Build.VERSION.SDK_INT >= 21) {
            return 21;
        }
        return Build.VERSION.SDK_INT >= 19 ? 19 : 16;
    }

    /** Output buffer latency in ms, 0 when unknown or without a context. */
    public static int getAudioLatency(Context context) {
        if (context == null) {
            return 0;
        }
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return 0;
        }
        try {
            int frames = Integer.parseInt(am.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER));
            int rate = Integer.parseInt(am.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE));
            return rate > 0 ? frames * 1000 / rate : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Bit 0: an IPv4 address is up, bit 1: a global IPv6 address is up. */
    public static int getNetworkType() {
        int type = 0;
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        type |= 1;
                    } else if (address instanceof Inet6Address && !address.isLinkLocalAddress()
                            && !address.isSiteLocalAddress()) {
                        type |= 2;
                    }
                }
            }
        } catch (Exception e) {
            return type;
        }
        return type;
    }

    /** Acoustic echo cancellation is available. */
    public static boolean supportGroupChat(Context context) {
        return AcousticEchoCanceler.isAvailable();
    }

    /** A hardware-or-platform H.264 encoder exists. */
    public static boolean supportPushStream(Context context) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                for (String type : info.getSupportedTypes()) {
                    if ("video/avc".equalsIgnoreCase(type)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean supportAudioGroupChat(Context context) {
        return supportGroupChat(context) && supportAudioPushStream(context);
    }

    /** The device has a microphone. */
    public static boolean supportAudioPushStream(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
    }

    public static boolean supportModifyAudioSetting(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.MODIFY_AUDIO_SETTINGS)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean supportAxMode(int axMode) {
        return false;
    }

    public static boolean pisSupportUacA50() {
        return false;
    }

    public static boolean useAlsa() {
        return false;
    }

    public static boolean supportOpenSL() {
        return false;
    }

    /** True when the platform declares no OpenGL ES (ro.opengles.version unset). */
    public static boolean noGL() {
        try {
            Object version = Class.forName("android.os.SystemProperties")
                    .getMethod("getInt", String.class, int.class)
                    .invoke(null, "ro.opengles.version", 0);
            return (Integer) version == 0;
        } catch (ReflectiveOperationException e) {
            return true;
        }
    }

    public static boolean enableAvcHp() {
        return false;
    }

    public static boolean manuallySetAvcBp() {
        return false;
    }

    public static boolean codecReverseNv21Nv12() {
        return false;
    }

    /** Extra rotation of screen-cast frames, in degrees. */
    public static int screencastRotation() {
        return 0;
    }

    /** Callbacks told when a PIS answer arrives; none arrives without the PIS query. */
    public static void addPisResponseCallback(PisResponseCallback callback) {
        sPisCallbacks.add(callback);
    }

    public static void removePisResponseCallback(PisResponseCallback callback) {
        sPisCallbacks.remove(callback);
    }
}
