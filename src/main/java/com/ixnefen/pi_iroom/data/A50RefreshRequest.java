/*
 * Immutable request with a client's SDK version, device, group id and uid plus optional ve_name
 * and us_caps, turned into JSON by the Gson adapter from typeAdapter, whose keys match the
 * accessor names.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.List;

import javax.annotation.Nullable;

@AutoValue
public abstract class A50RefreshRequest {
  public static A50RefreshRequest create(String clientSdkVersion, String device, String groupId, String uid, String veName, List<UsCapSpec> usCaps) {
    return new AutoValue_A50RefreshRequest(clientSdkVersion, device, groupId, uid, veName, usCaps);
  }

  public static TypeAdapter<A50RefreshRequest> typeAdapter(Gson gson) {
    return new AutoValue_A50RefreshRequest.GsonTypeAdapter(gson);
  }

  public abstract String client_sdk_version();

  public abstract String device();

  public abstract String group_id();

  public abstract String uid();

  @Nullable
  public abstract String ve_name();

  @Nullable
  public abstract List<UsCapSpec> us_caps();
}
