/*
 * Describes a split: the old primary room and a list of MergeInfoSpec entries, made by create or
 * getDiscreteSplitInfo2, or read through the Gson adapter.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@AutoValue
public abstract class SplitInfoSpec {
  public static SplitInfoSpec create(String oldPrimarySroom, ArrayList<MergeInfoSpec> split) {
    return new AutoValue_SplitInfoSpec(oldPrimarySroom, split);
  }

  /** Splits primary into its rooms, each becoming a room of its own. */
  public static SplitInfoSpec getDiscreteSplitInfo2(String primary, List<String> rooms) {
    // Example: primary "p" with rooms ["a","b"] gives split [("a",["a"]), ("b",["b"])], and an
    // empty room list gives an empty split.
    ArrayList<MergeInfoSpec> split = new ArrayList<>();
    for (String room : rooms) {
      // The singleton list is copied into an ArrayList, which gives each entry a resizable list of
      // its own.
      split.add(MergeInfoSpec.create(room, new ArrayList<>(Collections.singletonList(room))));
    }
    return create(primary, split);
  }

  public static TypeAdapter<SplitInfoSpec> typeAdapter(Gson gson) {
    return new AutoValue_SplitInfoSpec.GsonTypeAdapter(gson);
  }

  public abstract String old_primary_sroom();

  public abstract ArrayList<MergeInfoSpec> split();
}
