/*
 * Answer to a streaming check, built only by its AutoValue Gson adapter: one room_id and a list of
 * CheckedUser entries, each carrying a streaming flag.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.List;

@AutoValue
public abstract class CheckStreamingResult {
  public static TypeAdapter<CheckStreamingResult> typeAdapter(Gson gson) {
    return new AutoValue_CheckStreamingResult.GsonTypeAdapter(gson);
  }

  public abstract String room_id();

  public abstract List<CheckedUser> users();
}
