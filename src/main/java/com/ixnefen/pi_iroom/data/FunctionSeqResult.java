/*
 * Reply that carries only a long seq and is built solely by its AutoValue Gson adapter.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class FunctionSeqResult {
  public static TypeAdapter<FunctionSeqResult> typeAdapter(Gson gson) {
    return new AutoValue_FunctionSeqResult.GsonTypeAdapter(gson);
  }

  public abstract long seq();
}
