/*
 * Immutable metronome channel settings with copy-on-change setters: setPzvt and setSource each
 * return a new instance and leave this one as it was.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.List;

@AutoValue
public abstract class MetronomeChannelConfigSpec {
  /**
   * Constructor arguments follow the order in which the accessors are declared. Adding a property
   * changes the constructor, so both setters must be updated to pass it through.
   */
  public MetronomeChannelConfigSpec setPzvt(long pzvt) {
    return new AutoValue_MetronomeChannelConfigSpec(ssrc(), pzvt, note(), rate(), beats_count(),
        volume(), streaming(), sync_fix(), source(), beats());
  }

  public MetronomeChannelConfigSpec setSource(List<String> source) {
    return new AutoValue_MetronomeChannelConfigSpec(ssrc(), pzvt(), note(), rate(), beats_count(),
        volume(), streaming(), sync_fix(), source, beats());
  }

  public static TypeAdapter<MetronomeChannelConfigSpec> typeAdapter(Gson gson) {
    return new AutoValue_MetronomeChannelConfigSpec.GsonTypeAdapter(gson);
  }

  public abstract int ssrc();

  public abstract long pzvt();

  public abstract int note();

  public abstract int rate();

  public abstract int beats_count();

  public abstract int volume();

  public abstract boolean streaming();

  public abstract boolean sync_fix();

  public abstract List<String> source();

  public abstract List<Integer> beats();
}
