/*
 * Declares static native entry points for pushing, encoding, statistics and audio recording, most
 * keyed by an instance_id, together with integer constants for frame types, flags, camera facing
 * and stop reasons. The Java-side logic sits in three places. getFrameType packs a frame type and
 * a track index into one int. GlobalSetAndroidFeature(Context) gathers the device's SDK level and
 * its internet-capable networks into 66 longs and hands them as little-endian bytes to the private
 * native overload. recordInit returns a long, and the other record methods take a long as their
 * first argument.
 */
package com.ixnefen.transcoder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PSJNILib
{
    private static final String  TAG = "PSJNILib";
    @Deprecated
    public static final int PSJNI_RET_SUCCESS = 0;
    /**
     * Holds -1, the same value as PSJNI_RET_INPUT_NULL_BUF, so a -1 result matches both names.
     */
    @Deprecated
    public static final int PSJNI_RET_NO_AUDIO_AND_VIDEO_DATA = -1;
    @Deprecated
    public static final int PSJNI_RET_NO_VIDEO_DATA = 31;
    @Deprecated
    public static final int PSJNI_RET_NO_AUDIO_DATA = 32;
    @Deprecated
    public static final int PSJNI_RET_NOT_STARTED = -2;
    @Deprecated
    public static final int PSJNI_RET_INPUT_NULL_BUF = -1;
    @Deprecated
    public static final int PSJNI_RET_DELAY_LARGER_THAN_TARGET = 11;
    @Deprecated
    public static final int PSJNI_RET_NETWORK_UNCONNECTED = 12;
    @Deprecated
    public static final int PSJNI_RET_PERFORMANCE_NOT_ENOUGH = 13;

    public static final int PSL_STOP_REASON_OTHER = 0;
    public static final int PSL_STOP_REASON_EOS = 1;

    @Deprecated
    public static final int PSJNI_ORIENTATION_LANDSCAPE = 0;
    @Deprecated
    public static final int PSJNI_ORIENTATION_PORTRAIT = 1;

    public static final int PIMC_CAMERA_FRONT = 1;
    public static final int PIMC_CAMERA_BACK = 2;

    /**
     * Key frames carry no flag bits and FRAME_FLAG_DELTA is bit 0, so key versus delta shows in
     * bit 0 alone.
     */
    public static final int FRAME_FLAG_KEY = 0;
    public static final int FRAME_FLAG_DELTA = (1 << 0);

    /**
     * These frame type values fit in the low three bits that getFrameType keeps.
     */
    public static final int FRAME_TYPE_VIDEO = 0;
    public static final int FRAME_TYPE_AUDIO = 1;
    public static final int FRAME_TYPE_COCOS_DATA = 0x3;

    /// Setup
    public static native void GlobalInit(int instance_id, String version, String reserved, int size, String app_key, String version_code, String sdk_code, int debug_level);

    /**
     * Receives the byte image built by GlobalSetAndroidFeature(Context) and its length in bytes.
     */
    private static native void GlobalSetAndroidFeature(byte[] data, int length);
    public static native void PZBCAddInfo(String zonebkt, String backup);


    /// End-to-end
    public static native void                   onNetWorkChange(int instance_id);
    public static native String                 getCap(int instance_id);
    public static native void                   logtofile(int instance_id, String filename);
    public static native String                 GetVersion();
    public static native int                    updateStreamParam(int instance_id, int ret, String payload);
    public static native int                    GetSampleInfoStats(int instance_id, int debug_stats, long[] stats);

    public static native int                    getnetbr2(int instance_id);
    public static native int                    getdelayms2(int instance_id);
    public static native int                    getdatabr2(int instance_id);
    public static native int                    getdatastatus(int instance_id);
    public static native int                    getLastStatus(int instance_id);


    // push
    public static native int                    setMasterSlave(int instance_id, int enable);
    public static native int                    setAnalyzeCode(int instance_id, int mode);
    public static native int                    setCameraFacing(int instance_id, int facing);


    @Deprecated
    public static native int                    getMPathStatistics(long[] sent_pkt, long[] lost_pkt, String[] rtt);
    public static native int                    getMPathStatistics2(int instance_id, long[] sent_pkt, long[] lost_pkt, String[] rtt);

    @Deprecated
    public static native String                 getnodeip();
    @Deprecated
    public static native double                 getPLR();
    @Deprecated
    public static native long                   getTotalSent();

    public static native int                    nstestRule(int instance_id, String pcode);

    public static native int                    onStreamingMute2(int instance_id, int enable);


    /// send datas
    public static native int                    encodeFrame3(int instance_id, byte[] data, int size, int data_type, int anchor_data_type, long anchor_dts, long anchor_pts, long anchor_duration);
    /**
     * Same arguments as encodeFrame3, except the payload is given as a long address with a size
     * instead of a Java byte array.
     */
    public static native int                    encodeFrameN3(int instance_id, long data_address, int size, int data_type, int anchor_data_type, long anchor_dts, long anchor_pts, long anchor_duration);

    // event tracking data methods
    public static final int EVENT_TRACKING_PUSH_REPEAT_DATASOURCE_FPS = 1;
    public static final int EVENT_TRACKING_PUSH_REPEAT_ENCODED_FPS = 2;
    public static final int EVENT_TRACKING_PUSH_TICK_JOINROOM = 11;
    public static final int EVENT_TRACKING_PUSH_TICK_FIRSTVIDEO = 12;
    public static final int EVENT_TRACKING_PUSH_TICK_FIRSTAUDIO = 13;

    // IA events
    public static final int IAEVENT_TYPE_INSTANT = 0;
    public static final int IAEVENT_TYPE_STREAM = 1;

    // stats
    public static final int STATS_DISABLED = 0;
    public static final int STATS_ENABLED = 1;

    public static native int                    EnableAVDeltaCorrection2(int instance_id, int enable_delta_correction);
    public static native int                    InsertEventTrackingData2(int instance_id, int event_id, long event_data);
    public static native int                    postIAEvent2(int instance_id, int event_type, String ia_event, long stream_id);

    /* Deprecated */
    @Deprecated
    public static final int FORMAT_VIDEO_NONE =  0;
    @Deprecated
    public static final int FORMAT_VIDEO_H264 =  1;

    /// Encoder Packer
    @Deprecated
    public static final int PSJNI_TXTYPE_SINGLE_PATH   = 0;
    @Deprecated
    public static final int PSJNI_TXTYPE_MULTIPATH     = 1;
    @Deprecated
    public static final int PSJNI_AVENCODE_AND_SEND_MODE = 0x1;
    @Deprecated
    public static final int PSJNI_AUDIO                = 0x1;
    @Deprecated
    public static final int PSJNI_AENCODE_AND_SEND_MODE  = 0x3;


    @Deprecated
    public static final int PSJNI_VIDEO_YV12           = 21;
    @Deprecated
    public static final int PSJNI_VIDEO_NV21           = 22;
    @Deprecated
    public static final int PSJNI_VIDEO_NALU_I         = 42;
    @Deprecated
    public static final int PSJNI_VIDEO_NALU_P         = 41;

    public static final int PSJNI_SEND_MODE            = 0x0002;

    @Deprecated
    public static final int PSJNI_AAC_ENCODER          = 11;
    @Deprecated
    public static final int PSJNI_HEAAC_ENCODER        = 12;
    @Deprecated
    public static final int PSJNI_HEAACV2_ENCODER      = 13;


    /**
     * Bits 0 to 2 hold the frame type and bits 3 to 5 the track index, each masked to three bits.
     * Shift binds tighter than and, which binds tighter than or. For example, FRAME_TYPE_AUDIO (1)
     * on track 2 gives 1 | (2 << 3) = 17, and track 9 wraps to track 1.
     */
    public static int getFrameType(int frame_type, int track_idx)
    {
        return frame_type & 0x7 | (track_idx & 0x7) << 3;
    }

    public static native int                      initEncoderPacker2(PushConfig push_config);
    public static native void                     releaseEncoderPacker2(int instance_id, int enc_hd);



    /// Audio recording
    public static native long                     recordInit(int sample_rate, int channel_count, int bit_per_sample, int input_format, int output_format, int aac_profile, int m4a_type, int audio_bitrate, int in_s_m_ms, int in_s_e_ms, int loop_count);
    public static native int                      recordStart(long record_data, String file_path, int flag);
    public static native int                      recordSample(long record_data, byte[] data, int size, int data_type, long dts, long pts, long duration);
    /**
     * Like recordSample, but the sample is passed as a long address rather than a byte array.
     */
    public static native int                      recordSampleN(long record_data, long data_address, int size, int data_type, long dts, long pts, long duration);
    public static native int                      recordStop(long record_data);
    public static native int                      recordRelease(long record_data);


    /**
     * Builds the device and network description that the native layer receives, then sends it
     * through the private native overload. If getAllNetworks returns null, the method returns
     * early and no native call is made.
     */
    public static void GlobalSetAndroidFeature(Context context)
    {
        // Layout: slot 0 holds the SDK level and slot 1 the count of networks written. From slot 2
        // on, each network takes an eight-long record. The 64 slots after the header hold eight
        // such records.
        long   not[] = new long[66];
        // Every slot not written below keeps this filler value in the data sent.
        for (int jk = 0; jk < not.length; ++jk)
        {
            not[jk] = -18764712120594L;
        }

        not[0] = Build.VERSION.SDK_INT;
        // Placeholder only; the real network count is written once the loop has finished.
        not[1] = 0;

        final ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        long availNets = 0;
        // Below Android M, or without a ConnectivityManager, no records are written and the count
        // stays 0, so only the SDK level is meaningful.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && connManager != null) {

            Network[] allNetworks = connManager.getAllNetworks();
            if (allNetworks == null) {
                PSLog.e(TAG, "getAllNetworks return null");
                return;
            }

            // Index of the next free slot, starting just past the two header slots.
            int jj = 2;
            boolean bNoNetwork = true;
            for (Network network : allNetworks) {
                long native_network_handle = network.getNetworkHandle();

                int multipath_preference = 0;
                // getMultipathPreference needs Android O; on older versions the preference stays
                // 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    multipath_preference = connManager.getMultipathPreference(network);
                }

                NetworkCapabilities networkCapabilities = connManager.getNetworkCapabilities(network);
                NetworkInfo netInfo = connManager.getNetworkInfo(network);
                LinkProperties linkProperties = connManager.getLinkProperties(network);
                String ifName = "";
                if (linkProperties != null) {
                    if (linkProperties.getInterfaceName() != null)
                        ifName = linkProperties.getInterfaceName();
                }

                // A network without NetworkInfo is skipped entirely, even if it has internet
                // capability.
                if (netInfo == null) {
                    continue;
                }

                int networkType = netInfo.getType();
                int networkSubType = netInfo.getSubtype();
                // Only networks with NET_CAPABILITY_INTERNET get a record. Each record is the
                // handle, type, subtype and multipath preference, followed by four longs of
                // interface name.
                if (networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    not[jj++] = native_network_handle;
                    not[jj++] = networkType;
                    not[jj++] = networkSubType;
                    not[jj++] = multipath_preference;
                    // Interface name packed into up to four longs, zero padded.
                    long[] ifnamelong = toLongArray(ifName);
                    // Together with the next loop, this always writes exactly four name longs.
                    // Names longer than 32 characters are cut, and shorter ones are zero padded;
                    // for example, "wlan0" gives one packed long and three zeros.
                    for (int jdd = 0; jdd < Math.min(4, ifnamelong.length); ++jdd) {
                        not[jj++] = ifnamelong[jdd];
                    }
                    for (int jdd = 0; jdd < Math.max(0, 4 - ifnamelong.length); ++jdd) {
                        not[jj++] = 0;
                    }
                    bNoNetwork = false;
                    availNets++;
                }
            }

            // Reached when no network produced a record, either for lack of NetworkInfo or lack of
            // internet capability.
            if (bNoNetwork) {
                PSLog.s(TAG, "GlobalSetAndroidFeature network all network has no NetworkInfo or CAPABILITY_INTERNET");
            }
        }

        not[1] = availNets;

        // The 66 longs take 528 bytes. The order is set before asLongBuffer so the long view
        // writes each value low byte first into the backing array.
        ByteBuffer byteBuffer = ByteBuffer.allocate(not.length * Long.BYTES);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN).asLongBuffer().put(not);
        GlobalSetAndroidFeature(byteBuffer.array(), byteBuffer.capacity());
    }

    /**
     * Packs up to eight characters into each long, with character j of a group in byte j, counted
     * from the least significant byte. The length is rounded up, so "wlan0" yields one long with
     * five filled bytes and three zero bytes, and an empty string yields an empty array.
     */
    public static long[] toLongArray(String str)
    {
        final int bytesPerLong = Long.BYTES;
        final int size = (int) Math.ceil(str.length() / (double) bytesPerLong);

        final long[] result = new long[size];

        for (int index = 0; index < size; index++) {
            for (int j = 0; j < bytesPerLong; j++) {
                // The shift is j times eight bits, which places each character in its own byte of
                // the long.
                result[index] |= ((long) getCharAt(str, (index * bytesPerLong) + j)) << (j * bytesPerLong);
            }
        }

        return result;
    }


    /**
     * Returns 0 past the end of the string, which zero-fills the unused bytes of the last long.
     */
    private static char getCharAt(String str, int index) {
        if (index < str.length()) {
            return str.charAt(index);
        }
        else {
            return 0;
        }
    }
}
