package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.ixnefen.pi_iroom.utils.TextUtils;

/**
 * One room of a change request: the room id and its LegacyCmdSpec as JSON text.
 */
@AutoValue
public abstract class CmdSpec {
  /** A command for room srid; the numeric rid is filled when srid is a number. */
  public static CmdSpec create(String srid, String cmd) {
    long rid = 0;
    try {
      rid = Long.parseLong(srid);
    } catch (NumberFormatException ignored) {
    }
    return new AutoValue_CmdSpec(rid, srid, cmd);
  }

  /** srid, or the numeric rid for old servers, or "" when neither is set. */
  public String getSrid() {
    if (!TextUtils.isEmpty(srid())) {
      return srid();
    }
    return rid() > 0 ? String.valueOf(rid()) : "";
  }

  public static TypeAdapter<CmdSpec> typeAdapter(Gson gson) {
    return new AutoValue_CmdSpec.GsonTypeAdapter(gson);
  }

  public abstract long rid();

  public abstract String srid();

  public abstract String cmd();
}
