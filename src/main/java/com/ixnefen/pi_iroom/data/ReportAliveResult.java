/*
 * Holds the reply as a single long, last_active, read from JSON through the generated Gson
 * adapter; there is no factory.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class ReportAliveResult {
  public static TypeAdapter<ReportAliveResult> typeAdapter(Gson gson) {
    return new AutoValue_ReportAliveResult.GsonTypeAdapter(gson);
  }

  public abstract long last_active();
}
