/*
 * Gson-serializable value describing a group, domain, ports and several transport tuning numbers.
 * create() fills five properties from its arguments and passes the fixed values 0, 5000, 0, 0, 0
 * for the other five, while typeAdapter() builds a new adapter bound to the supplied Gson on each
 * call.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.j2objc.annotations.ObjectiveCName;

@AutoValue
public abstract class AppKey {
  public static TypeAdapter<AppKey> typeAdapter(Gson gson) {
    return new AutoValue_AppKey.GsonTypeAdapter(gson);
  }

  @ObjectiveCName("createAppKeyWithGroupId:withNdSelect:withRsPort:withPisPort:withDomain:")
  public static AppKey create(String groupId, int ndSelect, int rsPort, int pisPort, String domain) {
    return new AutoValue_AppKey(groupId, ndSelect, rsPort, pisPort, domain, 0, 5000, 0, 0, 0);
  }

  public abstract String domain();

  public abstract String group_id();

  public abstract int http_over_ptcp_th();

  public abstract int nd_select();

  public abstract int pis_port();

  public abstract int rs_port();

  public abstract int rs_timeout();

  public abstract int rs_transport();

  public abstract int ws_over_ptcp_hb();

  public abstract int ws_over_ptcp_th();
}
