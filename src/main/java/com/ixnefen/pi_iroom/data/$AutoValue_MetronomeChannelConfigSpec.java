/*
 * Holds one metronome channel's settings: ten values fixed at construction and read back through
 * accessors, with equals, hashCode and toString based on all of them. The two lists are rejected
 * when null, so equality and hashing can call them directly, while the eight primitives take any
 * value. Each accessor carries a single-letter Gson key, from a for ssrc to j for beats.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

abstract class $AutoValue_MetronomeChannelConfigSpec extends MetronomeChannelConfigSpec {

  private final int ssrc;

  /**
   * Stored under the name timestamp but read back only through pzvt(), and toString prints it as
   * pzvt=.
   */
  private final long timestamp;

  private final int note;

  private final int rate;

  private final int beats_count;

  private final int volume;

  private final boolean streaming;

  private final boolean sync_fix;

  private final List<String> source;

  private final List<Integer> beats;

  $AutoValue_MetronomeChannelConfigSpec(
      int ssrc,
      long timestamp,
      int note,
      int rate,
      int beats_count,
      int volume,
      boolean streaming,
      boolean sync_fix,
      List<String> source,
      List<Integer> beats) {
    this.ssrc = ssrc;
    this.timestamp = timestamp;
    this.note = note;
    this.rate = rate;
    this.beats_count = beats_count;
    this.volume = volume;
    this.streaming = streaming;
    this.sync_fix = sync_fix;
    // Both lists must be non-null; failing fast here is what lets equals and hashCode call source
    // and beats with no null guard. The lists are kept as given, so if a caller changes a list it
    // passed in, this object's state changes too.
    if (source == null) {
      throw new NullPointerException("Null source");
    }
    this.source = source;
    if (beats == null) {
      throw new NullPointerException("Null beats");
    }
    this.beats = beats;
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
  public int note() {
    return note;
  }

  @SerializedName("d")
  @Override
  public int rate() {
    return rate;
  }

  @SerializedName("e")
  @Override
  public int beats_count() {
    return beats_count;
  }

  @SerializedName("f")
  @Override
  public int volume() {
    return volume;
  }

  @SerializedName("g")
  @Override
  public boolean streaming() {
    return streaming;
  }

  @SerializedName("h")
  @Override
  public boolean sync_fix() {
    return sync_fix;
  }

  @SerializedName("i")
  @Override
  public List<String> source() {
    return source;
  }

  @SerializedName("j")
  @Override
  public List<Integer> beats() {
    return beats;
  }

  @Override
  public String toString() {
    return "MetronomeChannelConfigSpec{"
        + "ssrc=" + ssrc + ", "
        + "pzvt=" + timestamp + ", "
        + "note=" + note + ", "
        + "rate=" + rate + ", "
        + "beats_count=" + beats_count + ", "
        + "volume=" + volume + ", "
        + "streaming=" + streaming + ", "
        + "sync_fix=" + sync_fix + ", "
        + "source=" + source + ", "
        + "beats=" + beats
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MetronomeChannelConfigSpec) {
      MetronomeChannelConfigSpec that = (MetronomeChannelConfigSpec) o;
      // Compares against any MetronomeChannelConfigSpec through its accessors, not only instances
      // of this class; the lists match only when List.equals finds the same elements in the same
      // order.
      return this.ssrc == that.ssrc()
          && this.timestamp == that.pzvt()
          && this.note == that.note()
          && this.rate == that.rate()
          && this.beats_count == that.beats_count()
          && this.volume == that.volume()
          && this.streaming == that.streaming()
          && this.sync_fix == that.sync_fix()
          && this.source.equals(that.source())
          && this.beats.equals(that.beats());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Each field is mixed in by multiplying by 1000003 and then XORing, so field order affects the
    // result; any field hashed here must also be compared in equals, or equal objects could hash
    // differently.
    h *= 1000003;
    h ^= this.ssrc;
    h *= 1000003;
    // Folds the 64-bit timestamp into the int hash: for 4294967301 (2^32 + 5), 1 ^ 4294967301 is
    // 4294967300, whose low 32 bits contribute 4.
    h ^= (this.timestamp >>> 32) ^ this.timestamp;
    h *= 1000003;
    h ^= this.note;
    h *= 1000003;
    h ^= this.rate;
    h *= 1000003;
    h ^= this.beats_count;
    h *= 1000003;
    h ^= this.volume;
    h *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
    h ^= this.streaming ? 1231 : 1237;
    h *= 1000003;
    h ^= this.sync_fix ? 1231 : 1237;
    h *= 1000003;
    h ^= this.source.hashCode();
    h *= 1000003;
    h ^= this.beats.hashCode();
    return h;
  }

}
