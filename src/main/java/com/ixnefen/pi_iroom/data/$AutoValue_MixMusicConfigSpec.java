/*
 * Holds mixed-music settings for a channel: ssrc, timestamp, volume, three flags, two optional
 * strings and a type number. All nine are fixed at construction and exposed through accessors with
 * the single-letter Gson keys a to i. equals, hashCode and toString are based on all nine values.
 * Both strings may be null, so comparisons and hashing guard each one.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.annotations.SerializedName;

import javax.annotation.Nullable;

abstract class $AutoValue_MixMusicConfigSpec extends MixMusicConfigSpec {

  private final int ssrc;

  /**
   * Read back only through pzvt(), and toString also labels it pzvt.
   */
  private final long timestamp;

  private final int volume;

  private final boolean streaming;

  private final boolean remix;

  private final boolean music_sync_fix;

  private final String source;

  private final String online_url;

  private final int music_type;

  $AutoValue_MixMusicConfigSpec(
      int ssrc,
      long timestamp,
      int volume,
      boolean streaming,
      boolean remix,
      boolean music_sync_fix,
      @Nullable String source,
      @Nullable String online_url,
      int music_type) {
    this.ssrc = ssrc;
    this.timestamp = timestamp;
    this.volume = volume;
    this.streaming = streaming;
    this.remix = remix;
    this.music_sync_fix = music_sync_fix;
    // Both strings are optional and stored without checks; null stays a legal value in equals and
    // hashCode.
    this.source = source;
    this.online_url = online_url;
    this.music_type = music_type;
  }

  @SerializedName("a")
  @Override
  public int ssrc() {
    return ssrc;
  }

  @SerializedName("b")
  @Override
  public long pzvt() {
    return timestamp;
  }

  @SerializedName("c")
  @Override
  public int volume() {
    return volume;
  }

  @SerializedName("d")
  @Override
  public boolean streaming() {
    return streaming;
  }

  @SerializedName("e")
  @Override
  public boolean remix() {
    return remix;
  }

  @SerializedName("f")
  @Override
  public boolean music_sync_fix() {
    return music_sync_fix;
  }

  @SerializedName("g")
  @Nullable
  @Override
  public String source() {
    return source;
  }

  @SerializedName("h")
  @Nullable
  @Override
  public String online_url() {
    return online_url;
  }

  @SerializedName("i")
  @Override
  public int music_type() {
    return music_type;
  }

  @Override
  public String toString() {
    return "MixMusicConfigSpec{"
        + "ssrc=" + ssrc + ", "
        + "pzvt=" + timestamp + ", "
        + "volume=" + volume + ", "
        + "streaming=" + streaming + ", "
        + "remix=" + remix + ", "
        + "music_sync_fix=" + music_sync_fix + ", "
        + "source=" + source + ", "
        + "online_url=" + online_url + ", "
        + "music_type=" + music_type
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MixMusicConfigSpec) {
      MixMusicConfigSpec that = (MixMusicConfigSpec) o;
      // Matches any MixMusicConfigSpec through its accessors; each optional string matches only if
      // both are null or String.equals agrees.
      return this.ssrc == that.ssrc()
          && this.timestamp == that.pzvt()
          && this.volume == that.volume()
          && this.streaming == that.streaming()
          && this.remix == that.remix()
          && this.music_sync_fix == that.music_sync_fix()
          && (this.source == null ? that.source() == null : this.source.equals(that.source()))
          && (this.online_url == null ? that.online_url() == null : this.online_url.equals(that.online_url()))
          && this.music_type == that.music_type();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.ssrc;
    h *= 1000003;
    // Folds the long timestamp into 32 bits the way Long.hashCode does, XORing the high half onto
    // the low half.
    h ^= (this.timestamp >>> 32) ^ this.timestamp;
    h *= 1000003;
    h ^= this.volume;
    h *= 1000003;
    h ^= this.streaming ? 1231 : 1237;
    h *= 1000003;
    h ^= this.remix ? 1231 : 1237;
    h *= 1000003;
    h ^= this.music_sync_fix ? 1231 : 1237;
    h *= 1000003;
    // Null strings mix in 0 instead of calling hashCode.
    h ^= (source == null) ? 0 : this.source.hashCode();
    h *= 1000003;
    h ^= (online_url == null) ? 0 : this.online_url.hashCode();
    h *= 1000003;
    h ^= this.music_type;
    return h;
  }

}
