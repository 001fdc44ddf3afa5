/*
 * Settings of one input of the native mixer. The type, SSRC, loop flag, path and PCM format are
 * fixed at construction. The left and right playback and streaming gains and the enabled,
 * streaming and playback switches are package-private and have no setters, so only code in this
 * package can change them after construction.
 */
package com.ixnefen.audio_mixer;

/**
 * One mixer input. Types: 1 music file, 2 recorded (microphone), 3 metronome, 4 online music.
 * Volumes are gains (1 = 100%); playback is heard locally, streaming goes into the stream.
 */
public class MixerSource {
  final int mType;
  final int mSsrc;
  /**
   * Left and right gains are stored apart and without a range check, so a value outside 0..1 is
   * kept as given.
   */
  float mPlaybackVolumeLeft;
  float mPlaybackVolumeRight;
  float mStreamingVolumeLeft;
  float mStreamingVolumeRight;
  /**
   * Enabled, streaming and playback are independent: a source can be heard locally and not
   * streamed, or the reverse.
   */
  boolean mEnabled;
  boolean mStreaming;
  boolean mPlayback;
  final boolean mLoop;
  final String mPath;
  /**
   * The music, online music and metronome subclasses pass 0 for both the sample rate and the
   * channel count.
   */
  final int mSampleRate;
  final int mChannelCount;

  public MixerSource(int type, int ssrc, float playbackVolumeLeft, float playbackVolumeRight,
      float streamingVolumeLeft, float streamingVolumeRight, boolean enabled, boolean streaming,
      boolean playback, boolean loop, String path, int sampleRate, int channelCount) {
    mType = type;
    mSsrc = ssrc;
    mPlaybackVolumeLeft = playbackVolumeLeft;
    mPlaybackVolumeRight = playbackVolumeRight;
    mStreamingVolumeLeft = streamingVolumeLeft;
    mStreamingVolumeRight = streamingVolumeRight;
    mEnabled = enabled;
    mStreaming = streaming;
    mPlayback = playback;
    mLoop = loop;
    mPath = path;
    mSampleRate = sampleRate;
    mChannelCount = channelCount;
  }

  public int getType() {
    return mType;
  }

  public int getSsrc() {
    return mSsrc;
  }

  public boolean getEnabled() {
    return mEnabled;
  }

  public boolean getStreaming() {
    return mStreaming;
  }

  public boolean getPlayback() {
    return mPlayback;
  }

  public float getPlaybackVolumeLeft() {
    return mPlaybackVolumeLeft;
  }

  public float getPlaybackVolumeRight() {
    return mPlaybackVolumeRight;
  }

  public float getStreamingVolumeLeft() {
    return mStreamingVolumeLeft;
  }

  public float getStreamingVolumeRight() {
    return mStreamingVolumeRight;
  }

  @Override
  public String toString() {
    // Shows only type, SSRC, enabled and path; gains and the other switches are left out.
    return "MixerSource{type " + mType + ", ssrc " + mSsrc + ", enabled " + mEnabled + ", "
        + mPath + "}";
  }
}
