/*
 * Assembles the request body for the two room-server calls through two factories that feed a
 * builder. Both share the identity fields client_sdk_version, device, group_id, uid and ve_name.
 * Both fix arrc at 0 and os at OS_ANDROID, so callers cannot choose either. change carries room
 * commands, merge and split JSON and a profile, while refresh carries user caps and forces append
 * to false; each leaves the other's nullable fields unset. Serialization goes through the Gson
 * adapter returned by typeAdapter.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Body of the change/ and refresh/ calls to the room server.
 */
@AutoValue
public abstract class ChangeRefreshRequestSpec {
  /** Android in the os field. */
  private static final int OS_ANDROID = 1;

  /** Change request with the given room commands; mergeInfo and splitInfo are JSON or null. */
  public static ChangeRefreshRequestSpec change(String clientSdkVersion, String device,
      String groupId, String uid, String veName, boolean append, List<CmdSpec> rooms,
      String mergeInfo, String splitInfo, String mcProfile) {
    // us_caps is never set on this path, so a change request carries no user caps even if the
    // caller has some.
    return new $AutoValue_ChangeRefreshRequestSpec.Builder()
        .client_sdk_version(clientSdkVersion)
        .device(device)
        .group_id(groupId)
        .uid(uid)
        .ve_name(veName)
        .arrc(0)
        .append(append)
        .rooms(rooms)
        .merge_info(mergeInfo)
        .split_info(splitInfo)
        .mc_profile(mcProfile)
        .os(OS_ANDROID)
        .Builder();
  }

  /** Refresh request: the server answers with the peer's current targets. */
  public static ChangeRefreshRequestSpec refresh(String clientSdkVersion, String device,
      String groupId, String uid, String veName, List<UsCapSpec> usCaps) {
    // rooms, merge_info, split_info and mc_profile are not set here, so they stay null in a
    // refresh request.
    return new $AutoValue_ChangeRefreshRequestSpec.Builder()
        .client_sdk_version(clientSdkVersion)
        .device(device)
        .group_id(groupId)
        .uid(uid)
        .ve_name(veName)
        .arrc(0)
        .append(false)
        .us_caps(usCaps)
        .os(OS_ANDROID)
        .Builder();
  }

  public static TypeAdapter<ChangeRefreshRequestSpec> typeAdapter(Gson gson) {
    return new AutoValue_ChangeRefreshRequestSpec.GsonTypeAdapter(gson);
  }

  public abstract String client_sdk_version();

  public abstract String device();

  public abstract String group_id();

  public abstract String uid();

  @Nullable
  public abstract String ve_name();

  public abstract int arrc();

  public abstract boolean append();

  @Nullable
  public abstract List<CmdSpec> rooms();

  @Nullable
  public abstract String merge_info();

  @Nullable
  public abstract String split_info();

  @Nullable
  public abstract List<UsCapSpec> us_caps();

  @Nullable
  public abstract String mc_profile();

  public abstract int os();

  public abstract static class Builder {
    public abstract Builder client_sdk_version(String client_sdk_version);

    public abstract Builder device(String device);

    public abstract Builder group_id(String group_id);

    public abstract Builder uid(String uid);

    public abstract Builder ve_name(@Nullable String ve_name);

    public abstract Builder arrc(int arrc);

    public abstract Builder append(boolean append);

    public abstract Builder rooms(@Nullable List<CmdSpec> rooms);

    public abstract Builder merge_info(@Nullable String merge_info);

    public abstract Builder split_info(@Nullable String split_info);

    public abstract Builder us_caps(@Nullable List<UsCapSpec> us_caps);

    public abstract Builder mc_profile(@Nullable String mc_profile);

    public abstract Builder os(int os);

    /**
     * This method, named Builder, is the terminal call that produces the request; both factories
     * end their chains with it.
     */
    public abstract ChangeRefreshRequestSpec Builder();
  }
}
