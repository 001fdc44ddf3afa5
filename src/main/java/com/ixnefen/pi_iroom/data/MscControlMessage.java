/*
 * Message made of an optional bg string and a required list of MscPeer entries, built through
 * Builder; build needs p to be set, while bg may stay null.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.List;

import javax.annotation.Nullable;

@AutoValue
public abstract class MscControlMessage {
  public static Builder builder() {
    return new $AutoValue_MscControlMessage.Builder();
  }

  public static TypeAdapter<MscControlMessage> typeAdapter(Gson gson) {
    return new AutoValue_MscControlMessage.GsonTypeAdapter(gson);
  }

  @Nullable
  public abstract String bg();

  public abstract List<MscPeer> p();

  public abstract static class Builder {
    /**
     * The parameter is named background, but it sets bg.
     */
    public abstract Builder bg(@Nullable String background);

    public abstract Builder p(List<MscPeer> peers);

    public abstract MscControlMessage build();
  }
}
