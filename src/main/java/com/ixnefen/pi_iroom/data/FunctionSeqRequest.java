/*
 * Request body naming the SDK version, device, group id and uid, with an optional ve_name; create
 * takes these in accessor order, and the Gson adapter writes them under those snake_case names.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import javax.annotation.Nullable;

@AutoValue
public abstract class FunctionSeqRequest {
  public static FunctionSeqRequest create(String clientSdkVersion, String device, String groupId, String uid, String veName) {
    return new AutoValue_FunctionSeqRequest(clientSdkVersion, device, groupId, uid, veName);
  }

  public static TypeAdapter<FunctionSeqRequest> typeAdapter(Gson gson) {
    return new AutoValue_FunctionSeqRequest.GsonTypeAdapter(gson);
  }

  public abstract String client_sdk_version();

  public abstract String device();

  public abstract String group_id();

  public abstract String uid();

  /**
   * This is the only nullable member: create accepts null here but throws NullPointerException for
   * a null in any other argument.
   */
  @Nullable
  public abstract String ve_name();
}
