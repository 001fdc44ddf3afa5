/*
 * Names a primary_sroom and an optional list of srooms, and create stores both as given. srooms
 * may be null, but a null primary_sroom makes the generated constructor throw
 * NullPointerException.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.ArrayList;

import javax.annotation.Nullable;

@AutoValue
public abstract class MergeInfoSpec {
  public static MergeInfoSpec create(String primarySroom, ArrayList<String> srooms) {
    return new AutoValue_MergeInfoSpec(primarySroom, srooms);
  }

  public static TypeAdapter<MergeInfoSpec> typeAdapter(Gson gson) {
    return new AutoValue_MergeInfoSpec.GsonTypeAdapter(gson);
  }

  public abstract String primary_sroom();

  @Nullable
  public abstract ArrayList<String> srooms();
}
