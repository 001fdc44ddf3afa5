/*
 * Immutable request that names the SDK version, device, group id and room id along with the
 * CheckedUser entries to check; typeAdapter supplies the generated Gson adapter that writes it.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.List;

@AutoValue
public abstract class CheckStreamingRequest {
  /**
   * No argument is nullable, so passing null for any of them makes the generated constructor throw
   * NullPointerException.
   */
  public static CheckStreamingRequest create(String clientSdkVersion, String device, String groupId, String roomId, List<CheckedUser> users) {
    return new AutoValue_CheckStreamingRequest(clientSdkVersion, device, groupId, roomId, users);
  }

  public static TypeAdapter<CheckStreamingRequest> typeAdapter(Gson gson) {
    return new AutoValue_CheckStreamingRequest.GsonTypeAdapter(gson);
  }

  public abstract String client_sdk_version();

  public abstract String device();

  public abstract String group_id();

  public abstract String room_id();

  public abstract List<CheckedUser> users();
}
