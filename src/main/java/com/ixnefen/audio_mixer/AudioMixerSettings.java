/*
 * Holds a lock-protected list of MixerSource objects and edits their Java-side enabled, streaming,
 * playback and volume fields in bulk, by source type or by ssrc. Type codes select the targets.
 * Type 2 is the type addRecSource creates, type 3 is the group that getMixerSources(false) leaves
 * out, and types 1 and 4 both take the music volume. Volumes arrive as integers from 0 to 100 and
 * are stored as float gains. The constructor also records the music and online-music ssrcs so that
 * getMusicSsrc can choose between them.
 */
package com.ixnefen.audio_mixer;

import java.util.ArrayList;
import java.util.List;

public class AudioMixerSettings {
  /**
   * Private copy of the constructor's list; rec sources added later also go here, and
   * getMixerSources(true) hands out this same list.
   */
  private final List<MixerSource> mMixerSources;
  private boolean mStartRequested;
  private boolean mUseMusicProgressAsExtraTs;
  // 使用混音同步修复
  private boolean mEnableMusicSyncFix;
  /**
   * Stays 0 when no source of the matching class was given, and getMusicSsrc relies on that
   * default.
   */
  private int mMusicSsrc;
  private int mOnlineMusicSsrc;

  public AudioMixerSettings(boolean enableMusicSync, List<MixerSource> sources) {
    mMixerSources = new ArrayList<>();
    mEnableMusicSyncFix = enableMusicSync;
    mMixerSources.addAll(sources);
    // If several sources share a class, the ssrc of the last one wins, because each match
    // overwrites the field.
    for (MixerSource source : sources) {
      if (source instanceof MixerSourceMusic) {
        mMusicSsrc = source.getSsrc();
      } else if (source instanceof MixerSourceOnlineMusic) {
        mOnlineMusicSsrc = source.getSsrc();
      }
    }
  }

  public synchronized List<MixerSource> getMixerSources() {
    return getMixerSources(true);
  }

  public List<MixerSource> getMixerSources(boolean withMetronome) {
    synchronized (this) {
      // With false, type 3 sources are filtered out into a new list. With true, the live internal
      // list is returned, so edits by the caller change these settings, and iteration outside the
      // lock is unguarded.
      if (!withMetronome) {
        List<MixerSource> results = new ArrayList<>();
        for (MixerSource source : mMixerSources) {
          if (source.getType() != 3) {
            results.add(source);
          }
        }
        return results;
      }
      return mMixerSources;
    }
  }

  public MixerSourceMetronome getMetronome() {
    synchronized (this) {
      for (MixerSource source : mMixerSources) {
        if (source instanceof MixerSourceMetronome) {
          return (MixerSourceMetronome) source;
        }
      }
      return null;
    }
  }

  public MixerSourceOnlineMusic getOnlineMusic() {
    synchronized (this) {
      for (MixerSource source : mMixerSources) {
        if (source instanceof MixerSourceOnlineMusic) {
          return (MixerSourceOnlineMusic) source;
        }
      }
      return null;
    }
  }

  public void setMusicStreaming(boolean streaming) {
    synchronized (this) {
      for (MixerSource source : mMixerSources) {
        if (source.getType() == 1) {
          source.mStreaming = streaming;
        }
      }
    }
  }

  /**
   * 设置音乐音量，范围 0 ~ 100
   */
  public void setMusicVolume(
      int playbackLeft, int playbackRight, int streamingLeft, int streamingRight) {
    synchronized (this) {
      for (MixerSource source : mMixerSources) {
        // Types 1 and 4 both receive the music volume.
        if (source.getType() == 1 || source.getType() == 4) {
          updateVolume(source, playbackLeft, playbackRight, streamingLeft, streamingRight);
        }
      }
    }
  }

  public void setMetronomeStreaming(boolean streaming) {
    synchronized (this) {
      for (MixerSource source : mMixerSources) {
        if (source.getType() == 3) {
          source.mStreaming = streaming;
        }
      }
    }
  }

  public void setMetronomeVolume(int playback, int streaming) {
    synchronized (this) {
      for (MixerSource source : mMixerSources) {
        if (source.getType() == 3) {
          updateVolume(source, playback, playback, streaming, streaming);
        }
      }
    }
  }

  public synchronized void addRecSource(
      int sampleRate, int nChannelCount, int streamingLeft, int streamingRight) {
    // Adds a type 2 source under AudioMixer.REC_SSRC with the given sample rate and channel count.
    // There is no duplicate check, so a second call adds a second source with the same ssrc.
    MixerSource source = new MixerSource(2,
        AudioMixer.REC_SSRC,
        streamingLeft, streamingLeft,
        streamingRight, streamingRight,
        true, true,
        false, false, "", sampleRate, nChannelCount);
    mMixerSources.add(source);
  }

  public void setMicEcho(boolean playback) {
    synchronized (this) {
      for (MixerSource source : mMixerSources) {
        if (source.getType() == 2) {
          source.mPlayback = playback;
        }
      }
    }
  }

  /**
   * 设置麦克风音量，范围 0 ~ 100
   */
  public void setMicVolume(int playback, int streaming) {
    synchronized (this) {
      for (MixerSource source : mMixerSources) {
        if (source.getType() == 2) {
          updateVolume(source, playback, playback, streaming, streaming);
        }
      }
    }
  }

  public synchronized void pause() {
    pause(false);
  }

  public void pause(boolean includeRec) {
    synchronized (this) {
      for (MixerSource source : mMixerSources) {
        // With includeRec false, type 2 sources stay enabled; resume re-enables every source,
        // whatever its type.
        if (source.getType() == 2 && !includeRec) {
          continue;
        }
        source.mEnabled = false;
      }
    }
  }

  public void resume() {
    synchronized (this) {
      for (MixerSource source : mMixerSources) {
        source.mEnabled = true;
      }
    }
  }

  public void pauseSsrc(int ssrc) {
    synchronized (this) {
      for (MixerSource source : mMixerSources) {
        if (source.getSsrc() == ssrc) {
          source.mEnabled = false;
        }
      }
    }
  }

  public void resumeSsrc(int ssrc) {
    synchronized (this) {
      for (MixerSource source : mMixerSources) {
        if (source.getSsrc() == ssrc) {
          source.mEnabled = true;
        }
      }
    }
  }

  public boolean isEnableMusicSyncFix() {
    return mEnableMusicSyncFix;
  }

  public int getMusicSsrc() {
    // Falls back to the online-music ssrc when no positive music ssrc was recorded, and yields 0
    // if neither class was supplied.
    return mMusicSsrc <= 0 ? mOnlineMusicSsrc : mMusicSsrc;
  }

  /**
   * The start-request and extra-timestamp flags are read and written without the monitor that
   * guards the list methods.
   */
  public boolean isStartRequested() {
    return mStartRequested;
  }

  public void setStartRequested(boolean requested) {
    mStartRequested = requested;
  }

  public boolean isUseMusicProgressAsExtraTs() {
    return mUseMusicProgressAsExtraTs;
  }

  public void setUseMusicProgressAsExtraTs(boolean useProgressTs) {
    mUseMusicProgressAsExtraTs = useProgressTs;
  }

  /**
   * Converts 0 to 100 values to gains, so 80 becomes 0.8f; values are not clamped, so 150 gives
   * 1.5f. AudioMixer.applyMixerSettings reads these same fields and passes them to the native
   * mixer.
   */
  private void updateVolume(MixerSource source, int playbackLeft,
      int playbackRight, int streamingLeft, int streamingRight) {
    source.mPlaybackVolumeLeft = playbackLeft / 100.f;
    source.mPlaybackVolumeRight = playbackRight / 100.f;
    source.mStreamingVolumeLeft = streamingLeft / 100.f;
    source.mStreamingVolumeRight = streamingRight / 100.f;
  }
}
