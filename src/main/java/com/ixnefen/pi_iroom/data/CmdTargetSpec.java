/*
 * Names one peer by uid and is the element type of LegacyCmdSpec's push_targets and play_targets
 * lists.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class CmdTargetSpec {
  public static TypeAdapter<CmdTargetSpec> typeAdapter(Gson gson) {
    return new AutoValue_CmdTargetSpec.GsonTypeAdapter(gson);
  }

  public abstract String uid();
}
