/*
 * Immutable music mix settings whose setPzvt and setSource return modified copies; source and
 * online_url may be null.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import javax.annotation.Nullable;

@AutoValue
public abstract class MixMusicConfigSpec {
  public MixMusicConfigSpec setPzvt(long pzvt) {
    // The nine arguments follow the accessors' declared order; only pzvt differs from this
    // instance, which stays unchanged.
    return new AutoValue_MixMusicConfigSpec(ssrc(), pzvt, volume(), streaming(), remix(),
        music_sync_fix(), source(), online_url(), music_type());
  }

  public MixMusicConfigSpec setSource(String source) {
    // source may be null here because the property is nullable; the other eight values are copied
    // as they are.
    return new AutoValue_MixMusicConfigSpec(ssrc(), pzvt(), volume(), streaming(), remix(),
        music_sync_fix(), source, online_url(), music_type());
  }

  public static TypeAdapter<MixMusicConfigSpec> typeAdapter(Gson gson) {
    return new AutoValue_MixMusicConfigSpec.GsonTypeAdapter(gson);
  }

  public abstract int ssrc();

  public abstract long pzvt();

  public abstract int volume();

  public abstract boolean streaming();

  public abstract boolean remix();

  public abstract boolean music_sync_fix();

  @Nullable
  public abstract String source();

  @Nullable
  public abstract String online_url();

  public abstract int music_type();
}
