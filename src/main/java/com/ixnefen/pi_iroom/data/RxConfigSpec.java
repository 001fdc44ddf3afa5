/*
 * Groups twenty-two primitive client settings, read from JSON through the generated Gson adapter,
 * with no setters or copy method on the type. Because every property is a primitive, none can be
 * null and the constructor has no null checks that could fail. Most are ints;
 * a50_inactive_threshold is a long, nt_mdr a float, and play_one_auto_ve_change and
 * bg_no_play_leave_ignore_self_ve are booleans.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class RxConfigSpec {
  public static TypeAdapter<RxConfigSpec> typeAdapter(Gson gson) {
    return new AutoValue_RxConfigSpec.GsonTypeAdapter(gson);
  }

  public abstract int refresh();

  public abstract int hb();

  public abstract int fs_bc_interval();

  public abstract int fs_bc_self_interval();

  public abstract int a50_refresh_interval();

  public abstract int a50_state_check_interval();

  public abstract int ve_sync_play_interval();

  public abstract int hb_timeout();

  public abstract int rx_timeout();

  public abstract int rx_retry();

  public abstract boolean play_one_auto_ve_change();

  /**
   * This is the only long property, so it can hold values beyond the int range that the other
   * thresholds use.
   */
  public abstract long a50_inactive_threshold();

  public abstract int http_over_ptcp_th();

  public abstract int ws_over_ptcp_th();

  public abstract int ws_over_ptcp_hb();

  public abstract int vrecv_bufev_th();

  public abstract int rs_transport();

  public abstract int bg_no_play_leave_th();

  public abstract boolean bg_no_play_leave_ignore_self_ve();

  public abstract float nt_mdr();

  public abstract int nt_mar();

  public abstract int fs_bc_self_controlled_timeout();

  /**
   * Declares one setter per property, each returning the builder for chaining, with build
   * producing the value; the type itself offers no method that returns a Builder.
   */
  public abstract static class Builder {
    public abstract Builder refresh(int refresh);

    public abstract Builder hb(int hb);

    public abstract Builder fs_bc_interval(int fs_bc_interval);

    public abstract Builder fs_bc_self_interval(int fs_bc_self_interval);

    public abstract Builder a50_refresh_interval(int a50_refresh_interval);

    public abstract Builder a50_state_check_interval(int a50_state_check_interval);

    public abstract Builder ve_sync_play_interval(int ve_sync_play_interval);

    public abstract Builder hb_timeout(int hb_timeout);

    public abstract Builder rx_timeout(int rx_timeout);

    public abstract Builder rx_retry(int rx_retry);

    public abstract Builder play_one_auto_ve_change(boolean play_one_auto_ve_change);

    public abstract Builder a50_inactive_threshold(long a50_inactive_threshold);

    public abstract Builder http_over_ptcp_th(int http_over_ptcp_th);

    public abstract Builder ws_over_ptcp_th(int ws_over_ptcp_th);

    public abstract Builder ws_over_ptcp_hb(int ws_over_ptcp_hb);

    public abstract Builder vrecv_bufev_th(int vrecv_bufev_th);

    public abstract Builder rs_transport(int rs_transport);

    public abstract Builder bg_no_play_leave_th(int bg_no_play_leave_th);

    public abstract Builder bg_no_play_leave_ignore_self_ve(boolean bg_no_play_leave_ignore_self_ve);

    public abstract Builder nt_mdr(float nt_mdr);

    public abstract Builder nt_mar(int nt_mar);

    public abstract Builder fs_bc_self_controlled_timeout(int fs_bc_self_controlled_timeout);

    public abstract RxConfigSpec build();
  }
}
