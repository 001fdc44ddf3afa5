/*
 * Describes an alive report that names the caller (group_id, device, client_sdk_version, uid) and
 * a list of srids. It is made by create and written through the Gson adapter.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.List;

import javax.annotation.Nullable;

@AutoValue
public abstract class ReportAliveRequest {
  /**
   * group_id, device and client_sdk_version must be non-null or AutoValue throws
   * NullPointerException; uid and srids may be null.
   */
  public static ReportAliveRequest create(String groupId, String device, String clientSdkVersion, String uid, List<String> srids) {
    return new AutoValue_ReportAliveRequest(groupId, device, clientSdkVersion, uid, srids);
  }

  public static TypeAdapter<ReportAliveRequest> typeAdapter(Gson gson) {
    return new AutoValue_ReportAliveRequest.GsonTypeAdapter(gson);
  }

  public abstract String group_id();

  public abstract String device();

  public abstract String client_sdk_version();

  @Nullable
  public abstract String uid();

  @Nullable
  public abstract List<String> srids();
}
