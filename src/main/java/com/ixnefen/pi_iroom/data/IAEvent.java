/*
 * Event envelope with a required int eventtype and optional msg, iroom_data, msg_id, num and
 * index; the last three are boxed so they can stay null when absent. create sets all six fields,
 * and createMsg fills defaults for a one-part event.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import javax.annotation.Nullable;

@AutoValue
public abstract class IAEvent {
  public static IAEvent create(int eventtype, String msg, String iroomData, Integer msgId, Integer num, Integer index) {
    return new AutoValue_IAEvent(eventtype, msg, iroomData, msgId, num, index);
  }

  /** A whole (not split) event: msg_id 0, one part. */
  public static IAEvent createMsg(int eventtype, String iroomData) {
    // num 1 with index 0 makes the lone part also the first one; msg is left null, so iroom_data
    // holds the content.
    return create(eventtype, null, iroomData, 0, 1, 0);
  }

  public static TypeAdapter<IAEvent> typeAdapter(Gson gson) {
    return new AutoValue_IAEvent.GsonTypeAdapter(gson);
  }

  public abstract int eventtype();

  @Nullable
  public abstract String msg();

  @Nullable
  public abstract String iroom_data();

  @Nullable
  public abstract Integer msg_id();

  @Nullable
  public abstract Integer num();

  @Nullable
  public abstract Integer index();
}
