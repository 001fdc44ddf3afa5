/*
 * Holds a signalling message value, built with builder or read and written through the Gson
 * adapter; toBuilder gives a preset builder for a copy with some fields changed.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.List;

import javax.annotation.Nullable;

/**
 * A signalling message: type, sender, receiver (null for the whole room), data and rooms.
 */
@AutoValue
public abstract class SigMessage {
  /**
   * Nothing is preset, yet every property is nullable, so builder().build() succeeds and yields a
   * message whose fields are all null; set only what the message needs.
   */
  public static Builder builder() {
    return new $AutoValue_SigMessage.Builder();
  }

  public static TypeAdapter<SigMessage> typeAdapter(Gson gson) {
    return new AutoValue_SigMessage.GsonTypeAdapter(gson);
  }

  @Nullable
  public abstract String type();

  @Nullable
  public abstract User from();

  @Nullable
  public abstract User to();

  @Nullable
  public abstract String data();

  @Nullable
  public abstract List<String> rids();

  @Nullable
  public abstract List<String> old_rids();

  @Nullable
  public abstract String register_uniq_id();

  /**
   * Example: msg.toBuilder().to(null).build() gives a copy of msg addressed to the whole room, and
   * msg itself is unchanged.
   */
  public abstract Builder toBuilder();

  public abstract static class Builder {
    public abstract Builder type(@Nullable String type);

    public abstract Builder from(@Nullable User from);

    public abstract Builder to(@Nullable User to);

    public abstract Builder data(@Nullable String data);

    public abstract Builder rids(@Nullable List<String> rids);

    public abstract Builder old_rids(@Nullable List<String> old_rids);

    public abstract Builder register_uniq_id(@Nullable String register_uniq_id);

    public abstract SigMessage build();
  }
}
