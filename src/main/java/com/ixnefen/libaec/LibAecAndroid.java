/*
 * Sets up the native echo-cancellation library once and picks which standalone playback backend
 * the native side uses, switching it later when USB audio or headset state changes. initialize
 * creates the native instance and mixer, builds two StandaloneAudioTrack wrappers (one constructed
 * with true, one with false), and chooses ALSA, OpenSL or AudioTrack from device support. The
 * public changeStandalonePlayer maps attachment state to a backend, and the private overload makes
 * the native switch. All public methods are synchronized on the class and share
 * sActualStandalonePlayerImpl.
 */
package com.ixnefen.libaec;

import android.content.Context;
import android.media.AudioManager;

import com.ixnefen.audio_mixer.AudioMixer;
import com.ixnefen.utils.DeviceUtil;

public class LibAecAndroid {
  private static final String TAG = "LibAecNative";

  private static final int STANDALONE_PLAYER_IMPL_AUDIO_TRACK = 1;
  private static final int STANDALONE_PLAYER_IMPL_OPEN_SL = 2;
  private static final int STANDALONE_PLAYER_IMPL_ALSA = 3;
  private static final int STANDALONE_PLAYER_IMPL_UAC = 4;

  public static final int STANDALONE_PLAYER_SAMPLE_RATE = 48000;
  public static final int STANDALONE_PLAYER_CHANNELS_ALSA = 2;
  public static final int STANDALONE_PLAYER_CHANNELS = 2;
  public static final boolean UAC_INTEGRATE_IN_AEC = true;

  private static boolean sInitialized = false;
  private static int sActualStandalonePlayerImpl;
  private static StandaloneAudioTrack sAecTrack;
  private static StandaloneAudioTrack sNoAecTrack;

  public synchronized static void initialize(Context context) {
    // Later calls return here, so the native instance, mixer and tracks are created only once.
    if (sInitialized) {
      return;
    }
    Logging.d(TAG, "APMInit " + BuildConfig.VERSION_NAME + ", useAlsa " + DeviceUtil.useAlsa()
        + ", supportOpenSL " + DeviceUtil.supportOpenSL());

    // The JNI helper and native instance are created before the native player switch at the end of
    // this method runs.
    LibAecNative.initJniHelper();
    LibAecNative.APMCreateInstance();
    AudioMixer.globalInitialize();
    sAecTrack = new StandaloneAudioTrack(
        context, (AudioManager) context.getSystemService(Context.AUDIO_SERVICE), true);
    sNoAecTrack = new StandaloneAudioTrack(
        context, (AudioManager) context.getSystemService(Context.AUDIO_SERVICE), false);
    // ALSA wins over OpenSL, and OpenSL over AudioTrack; once ALSA is chosen, the public
    // changeStandalonePlayer ignores every later request.
    if (DeviceUtil.useAlsa()) {
      sActualStandalonePlayerImpl = STANDALONE_PLAYER_IMPL_ALSA;
    } else if (DeviceUtil.supportOpenSL()) {
      sActualStandalonePlayerImpl = STANDALONE_PLAYER_IMPL_OPEN_SL;
    } else {
      sActualStandalonePlayerImpl = STANDALONE_PLAYER_IMPL_AUDIO_TRACK;
    }
    changeStandalonePlayer(
        sActualStandalonePlayerImpl, STANDALONE_PLAYER_SAMPLE_RATE, STANDALONE_PLAYER_CHANNELS);
    sInitialized = true;
  }

  public synchronized static boolean needModifyAudioSetting() {
    // True only while the plain AudioTrack backend is active.
    return (sActualStandalonePlayerImpl == STANDALONE_PLAYER_IMPL_AUDIO_TRACK) ? true : false;
  }

  public synchronized static long changeStandalonePlayer(
      boolean uacAttached, boolean headsetPlugged, int sampleRate, int channelNumber) {
    Logging.d(TAG,
        "changeStandalonePlayer uac " + uacAttached + ", audioTrack " + headsetPlugged + ", "
            + sampleRate + " " + channelNumber + ", " + BuildConfig.VERSION_NAME);

    if (sActualStandalonePlayerImpl == STANDALONE_PLAYER_IMPL_ALSA) {
      Logging.d(TAG, "changeStandalonePlayer current is ALSA, ignored");
      return 0;
    }

    // Choice order: UAC if attached, else OpenSL if no headset is plugged and OpenSL is supported,
    // else AudioTrack; for example, no UAC with a headset plugged gives AudioTrack.
    int newImpl = STANDALONE_PLAYER_IMPL_AUDIO_TRACK;
    if (uacAttached) {
      newImpl = STANDALONE_PLAYER_IMPL_UAC;
    } else if (!headsetPlugged && DeviceUtil.supportOpenSL()) {
      newImpl = STANDALONE_PLAYER_IMPL_OPEN_SL;
    }
    // Returns 0 without any native call when the backend would not change.
    if (newImpl == sActualStandalonePlayerImpl) {
      Logging.d(TAG, "changeStandalonePlayer already that impl, ignored");
      return 0;
    }
    Logging.d(TAG, "changeStandalonePlayer from " + playerImpl(sActualStandalonePlayerImpl)
            + " to " + playerImpl(newImpl));
    return changeStandalonePlayer(newImpl, sampleRate, channelNumber);
  }

  private synchronized static long changeStandalonePlayer(
      int impl, int sampleRate, int channelNumber) {
    // For the AudioTrack backend a nonzero result is a native handle that both Java tracks are
    // bound to before playout starts.
    final long ret = APMChangeStandalonePlayer(impl, sampleRate, channelNumber, sAecTrack, sNoAecTrack);
    if (impl == STANDALONE_PLAYER_IMPL_AUDIO_TRACK) {
      if (ret != 0) {
        sAecTrack.setNativeAudioTrack(ret);
        // Playout starts at 48000 Hz stereo whatever sampleRate and channelNumber were passed.
        sAecTrack.initPlayout(48000, 2);
        sAecTrack.startPlayout();
        sNoAecTrack.setNativeAudioTrack(ret);
        sNoAecTrack.initPlayout(48000, 2);
        sNoAecTrack.startPlayout();
      }
    }
    // The backend is recorded even when the native call returned 0.
    sActualStandalonePlayerImpl = impl;
    return ret;
  }

  private native static long APMChangeStandalonePlayer(
          int impl, int sampleRate, int channelNumber, StandaloneAudioTrack aecTrack, StandaloneAudioTrack noAecTrack);

  /**
   * Unknown values are logged as AUDIO_TRACK.
   */
  private static String playerImpl(int impl) {
    switch (impl) {
      case STANDALONE_PLAYER_IMPL_AUDIO_TRACK:
        return "AUDIO_TRACK";
      case STANDALONE_PLAYER_IMPL_OPEN_SL:
        return "OPEN_SL";
      case STANDALONE_PLAYER_IMPL_ALSA:
        return "ALSA";
      case STANDALONE_PLAYER_IMPL_UAC:
        return "UAC";
    }
    return "AUDIO_TRACK";
  }
}
