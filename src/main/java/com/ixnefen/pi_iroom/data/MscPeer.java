/*
 * Per-peer entry of an MscControlMessage: an optional User plus seven int properties with
 * one-letter names, built through Builder or read by the Gson adapter.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import javax.annotation.Nullable;

@AutoValue
public abstract class MscPeer {
  public static TypeAdapter<MscPeer> typeAdapter(Gson gson) {
    return new AutoValue_MscPeer.GsonTypeAdapter(gson);
  }

  @Nullable
  public abstract User user();

  public abstract int s();

  public abstract int t();

  public abstract int l();

  public abstract int w();

  public abstract int h();

  public abstract int a();

  public abstract int v();

  /**
   * Copies every value into a builder so that one property can be changed, as in
   * peer.toBuilder().v(0).build(), while peer itself stays unchanged.
   */
  public abstract Builder toBuilder();

  public abstract static class Builder {
    public abstract Builder user(@Nullable User user);

    public abstract Builder s(int scale);

    public abstract Builder t(int top);

    public abstract Builder l(int left);

    public abstract Builder w(int width);

    public abstract Builder h(int height);

    public abstract Builder a(int alpha);

    public abstract Builder v(int volume);

    public abstract MscPeer build();
  }
}
