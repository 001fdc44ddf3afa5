/*
 * Holds 22 fixed configuration values (18 ints, two booleans, one long and one float) in an
 * immutable object whose accessors return exactly what the constructor received. The nested
 * Builder collects the values through chained setters. Its build() then checks that every value
 * was set and passes them, in constructor order, to the concrete subclass AutoValue_RxConfigSpec.
 * The fields, constructor, accessors, toString, equals, hashCode and both halves of the Builder
 * all walk the same property list in the same order. Adding, removing or reordering a property
 * means changing every one of them together.
 */
package com.ixnefen.pi_iroom.data;

/**
 * Abstract, so only a subclass can be instantiated; build() creates AutoValue_RxConfigSpec, which
 * extends this type. Every field is a final primitive, so an instance never changes after
 * construction and nothing here needs null handling.
 */
abstract class $AutoValue_RxConfigSpec extends RxConfigSpec {

  /**
   * Nothing in this class checks ranges, so zero or negative values are stored exactly as given.
   */
  private final int refresh;

  private final int hb;

  private final int fs_bc_interval;

  private final int fs_bc_self_interval;

  private final int a50_refresh_interval;

  private final int a50_state_check_interval;

  private final int ve_sync_play_interval;

  private final int hb_timeout;

  private final int rx_timeout;

  private final int rx_retry;

  private final boolean play_one_auto_ve_change;

  /**
   * The only long property; hashCode folds both of its 32-bit halves into the hash.
   */
  private final long a50_inactive_threshold;

  private final int http_over_ptcp_th;

  private final int ws_over_ptcp_th;

  private final int ws_over_ptcp_hb;

  private final int vrecv_bufev_th;

  private final int rs_transport;

  private final int bg_no_play_leave_th;

  private final boolean bg_no_play_leave_ignore_self_ve;

  /**
   * The only float property; equals and hashCode compare its bit pattern rather than using ==.
   */
  private final float nt_mdr;

  private final int nt_mar;

  private final int fs_bc_self_controlled_timeout;

  /**
   * build() relies on this parameter order, passing the Builder's values by position; with 18 int
   * parameters, swapping two of them here or there would still compile but silently misassign
   * values.
   */
  $AutoValue_RxConfigSpec(
      int refresh,
      int hb,
      int fs_bc_interval,
      int fs_bc_self_interval,
      int a50_refresh_interval,
      int a50_state_check_interval,
      int ve_sync_play_interval,
      int hb_timeout,
      int rx_timeout,
      int rx_retry,
      boolean play_one_auto_ve_change,
      long a50_inactive_threshold,
      int http_over_ptcp_th,
      int ws_over_ptcp_th,
      int ws_over_ptcp_hb,
      int vrecv_bufev_th,
      int rs_transport,
      int bg_no_play_leave_th,
      boolean bg_no_play_leave_ignore_self_ve,
      float nt_mdr,
      int nt_mar,
      int fs_bc_self_controlled_timeout) {
    this.refresh = refresh;
    this.hb = hb;
    this.fs_bc_interval = fs_bc_interval;
    this.fs_bc_self_interval = fs_bc_self_interval;
    this.a50_refresh_interval = a50_refresh_interval;
    this.a50_state_check_interval = a50_state_check_interval;
    this.ve_sync_play_interval = ve_sync_play_interval;
    this.hb_timeout = hb_timeout;
    this.rx_timeout = rx_timeout;
    this.rx_retry = rx_retry;
    this.play_one_auto_ve_change = play_one_auto_ve_change;
    this.a50_inactive_threshold = a50_inactive_threshold;
    this.http_over_ptcp_th = http_over_ptcp_th;
    this.ws_over_ptcp_th = ws_over_ptcp_th;
    this.ws_over_ptcp_hb = ws_over_ptcp_hb;
    this.vrecv_bufev_th = vrecv_bufev_th;
    this.rs_transport = rs_transport;
    this.bg_no_play_leave_th = bg_no_play_leave_th;
    this.bg_no_play_leave_ignore_self_ve = bg_no_play_leave_ignore_self_ve;
    this.nt_mdr = nt_mdr;
    this.nt_mar = nt_mar;
    this.fs_bc_self_controlled_timeout = fs_bc_self_controlled_timeout;
  }

  /**
   * Each accessor returns its field unchanged; equals reads the other object through these
   * accessors, not its fields.
   */
  @Override
  public int refresh() {
    return refresh;
  }

  @Override
  public int hb() {
    return hb;
  }

  @Override
  public int fs_bc_interval() {
    return fs_bc_interval;
  }

  @Override
  public int fs_bc_self_interval() {
    return fs_bc_self_interval;
  }

  @Override
  public int a50_refresh_interval() {
    return a50_refresh_interval;
  }

  @Override
  public int a50_state_check_interval() {
    return a50_state_check_interval;
  }

  @Override
  public int ve_sync_play_interval() {
    return ve_sync_play_interval;
  }

  @Override
  public int hb_timeout() {
    return hb_timeout;
  }

  @Override
  public int rx_timeout() {
    return rx_timeout;
  }

  @Override
  public int rx_retry() {
    return rx_retry;
  }

  @Override
  public boolean play_one_auto_ve_change() {
    return play_one_auto_ve_change;
  }

  @Override
  public long a50_inactive_threshold() {
    return a50_inactive_threshold;
  }

  @Override
  public int http_over_ptcp_th() {
    return http_over_ptcp_th;
  }

  @Override
  public int ws_over_ptcp_th() {
    return ws_over_ptcp_th;
  }

  @Override
  public int ws_over_ptcp_hb() {
    return ws_over_ptcp_hb;
  }

  @Override
  public int vrecv_bufev_th() {
    return vrecv_bufev_th;
  }

  @Override
  public int rs_transport() {
    return rs_transport;
  }

  @Override
  public int bg_no_play_leave_th() {
    return bg_no_play_leave_th;
  }

  @Override
  public boolean bg_no_play_leave_ignore_self_ve() {
    return bg_no_play_leave_ignore_self_ve;
  }

  @Override
  public float nt_mdr() {
    return nt_mdr;
  }

  @Override
  public int nt_mar() {
    return nt_mar;
  }

  @Override
  public int fs_bc_self_controlled_timeout() {
    return fs_bc_self_controlled_timeout;
  }

  /**
   * Prints every property as name=value in declaration order, e.g. RxConfigSpec{refresh=30, hb=10,
   * ...}; booleans print as true or false and nt_mdr in Float.toString form.
   */
  @Override
  public String toString() {
    return "RxConfigSpec{"
        + "refresh=" + refresh + ", "
        + "hb=" + hb + ", "
        + "fs_bc_interval=" + fs_bc_interval + ", "
        + "fs_bc_self_interval=" + fs_bc_self_interval + ", "
        + "a50_refresh_interval=" + a50_refresh_interval + ", "
        + "a50_state_check_interval=" + a50_state_check_interval + ", "
        + "ve_sync_play_interval=" + ve_sync_play_interval + ", "
        + "hb_timeout=" + hb_timeout + ", "
        + "rx_timeout=" + rx_timeout + ", "
        + "rx_retry=" + rx_retry + ", "
        + "play_one_auto_ve_change=" + play_one_auto_ve_change + ", "
        + "a50_inactive_threshold=" + a50_inactive_threshold + ", "
        + "http_over_ptcp_th=" + http_over_ptcp_th + ", "
        + "ws_over_ptcp_th=" + ws_over_ptcp_th + ", "
        + "ws_over_ptcp_hb=" + ws_over_ptcp_hb + ", "
        + "vrecv_bufev_th=" + vrecv_bufev_th + ", "
        + "rs_transport=" + rs_transport + ", "
        + "bg_no_play_leave_th=" + bg_no_play_leave_th + ", "
        + "bg_no_play_leave_ignore_self_ve=" + bg_no_play_leave_ignore_self_ve + ", "
        + "nt_mdr=" + nt_mdr + ", "
        + "nt_mar=" + nt_mar + ", "
        + "fs_bc_self_controlled_timeout=" + fs_bc_self_controlled_timeout
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    // Identity shortcut skips all 22 comparisons when an object is compared with itself.
    if (o == this) {
      return true;
    }
    // instanceof accepts any RxConfigSpec, not just this class, and is false for null; the other
    // side is read through its accessors, so how it stores its values does not matter.
    if (o instanceof RxConfigSpec) {
      RxConfigSpec that = (RxConfigSpec) o;
      // Int, long and boolean properties compare with ==, and the chain stops at the first
      // mismatch. nt_mdr goes through Float.floatToIntBits, so two NaN values count as equal while
      // 0.0f and -0.0f count as different, matching what hashCode feeds in.
      return (this.refresh == that.refresh())
          && (this.hb == that.hb())
          && (this.fs_bc_interval == that.fs_bc_interval())
          && (this.fs_bc_self_interval == that.fs_bc_self_interval())
          && (this.a50_refresh_interval == that.a50_refresh_interval())
          && (this.a50_state_check_interval == that.a50_state_check_interval())
          && (this.ve_sync_play_interval == that.ve_sync_play_interval())
          && (this.hb_timeout == that.hb_timeout())
          && (this.rx_timeout == that.rx_timeout())
          && (this.rx_retry == that.rx_retry())
          && (this.play_one_auto_ve_change == that.play_one_auto_ve_change())
          && (this.a50_inactive_threshold == that.a50_inactive_threshold())
          && (this.http_over_ptcp_th == that.http_over_ptcp_th())
          && (this.ws_over_ptcp_th == that.ws_over_ptcp_th())
          && (this.ws_over_ptcp_hb == that.ws_over_ptcp_hb())
          && (this.vrecv_bufev_th == that.vrecv_bufev_th())
          && (this.rs_transport == that.rs_transport())
          && (this.bg_no_play_leave_th == that.bg_no_play_leave_th())
          && (this.bg_no_play_leave_ignore_self_ve == that.bg_no_play_leave_ignore_self_ve())
          && (Float.floatToIntBits(this.nt_mdr) == Float.floatToIntBits(that.nt_mdr()))
          && (this.nt_mar == that.nt_mar())
          && (this.fs_bc_self_controlled_timeout == that.fs_bc_self_controlled_timeout());
    }
    // Null and every object that is not an RxConfigSpec end here.
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, before each property, multiplies by 1000003 and then XORs that property in,
    // so order matters and swapping two int values changes the hash. Int arithmetic wraps
    // silently: with refresh 0 the second multiply turns 1000003 * 1000003 into -721379959.
    int h = 1;
    h *= 1000003;
    h ^= refresh;
    h *= 1000003;
    h ^= hb;
    h *= 1000003;
    h ^= fs_bc_interval;
    h *= 1000003;
    h ^= fs_bc_self_interval;
    h *= 1000003;
    h ^= a50_refresh_interval;
    h *= 1000003;
    h ^= a50_state_check_interval;
    h *= 1000003;
    h ^= ve_sync_play_interval;
    h *= 1000003;
    h ^= hb_timeout;
    h *= 1000003;
    h ^= rx_timeout;
    h *= 1000003;
    h ^= rx_retry;
    h *= 1000003;
    // Booleans contribute 1231 for true and 1237 for false, the values Boolean.hashCode uses, so
    // false still changes the hash.
    h ^= play_one_auto_ve_change ? 1231 : 1237;
    h *= 1000003;
    // Folds the long by XORing its upper 32 bits into the lower 32, and the compound assignment
    // then narrows the result to int. For example, 5 contributes 5, while 4294967296 (1L << 32)
    // contributes 1, so the upper half still affects the hash.
    h ^= (a50_inactive_threshold >>> 32) ^ a50_inactive_threshold;
    h *= 1000003;
    h ^= http_over_ptcp_th;
    h *= 1000003;
    h ^= ws_over_ptcp_th;
    h *= 1000003;
    h ^= ws_over_ptcp_hb;
    h *= 1000003;
    h ^= vrecv_bufev_th;
    h *= 1000003;
    h ^= rs_transport;
    h *= 1000003;
    h ^= bg_no_play_leave_th;
    h *= 1000003;
    h ^= bg_no_play_leave_ignore_self_ve ? 1231 : 1237;
    h *= 1000003;
    // Uses the same bit pattern as equals, so values that equals treats as equal also hash alike,
    // with every NaN sharing one pattern.
    h ^= Float.floatToIntBits(nt_mdr);
    h *= 1000003;
    h ^= nt_mar;
    h *= 1000003;
    h ^= fs_bc_self_controlled_timeout;
    return h;
  }

  /**
   * Holds values in boxed fields where null means not set yet, and a new Builder starts with all
   * of them null. The setters take primitives, so once a field is set it can be replaced but never
   * cleared back to null.
   */
  static final class Builder extends RxConfigSpec.Builder {
    /**
     * Boxed types exist only for the unset check in build(); each mirrors the primitive property
     * of the same name.
     */
    private Integer refresh;
    private Integer hb;
    private Integer fs_bc_interval;
    private Integer fs_bc_self_interval;
    private Integer a50_refresh_interval;
    private Integer a50_state_check_interval;
    private Integer ve_sync_play_interval;
    private Integer hb_timeout;
    private Integer rx_timeout;
    private Integer rx_retry;
    private Boolean play_one_auto_ve_change;
    private Long a50_inactive_threshold;
    private Integer http_over_ptcp_th;
    private Integer ws_over_ptcp_th;
    private Integer ws_over_ptcp_hb;
    private Integer vrecv_bufev_th;
    private Integer rs_transport;
    private Integer bg_no_play_leave_th;
    private Boolean bg_no_play_leave_ignore_self_ve;
    private Float nt_mdr;
    private Integer nt_mar;
    private Integer fs_bc_self_controlled_timeout;

    /**
     * Each setter autoboxes its argument, stores it and returns this for chaining; setting a
     * property twice keeps the last value.
     */
    @Override
    public RxConfigSpec.Builder refresh(int refresh) {
      this.refresh = refresh;
      return this;
    }

    @Override
    public RxConfigSpec.Builder hb(int hb) {
      this.hb = hb;
      return this;
    }

    @Override
    public RxConfigSpec.Builder fs_bc_interval(int fs_bc_interval) {
      this.fs_bc_interval = fs_bc_interval;
      return this;
    }

    @Override
    public RxConfigSpec.Builder fs_bc_self_interval(int fs_bc_self_interval) {
      this.fs_bc_self_interval = fs_bc_self_interval;
      return this;
    }

    @Override
    public RxConfigSpec.Builder a50_refresh_interval(int a50_refresh_interval) {
      this.a50_refresh_interval = a50_refresh_interval;
      return this;
    }

    @Override
    public RxConfigSpec.Builder a50_state_check_interval(int a50_state_check_interval) {
      this.a50_state_check_interval = a50_state_check_interval;
      return this;
    }

    @Override
    public RxConfigSpec.Builder ve_sync_play_interval(int ve_sync_play_interval) {
      this.ve_sync_play_interval = ve_sync_play_interval;
      return this;
    }

    @Override
    public RxConfigSpec.Builder hb_timeout(int hb_timeout) {
      this.hb_timeout = hb_timeout;
      return this;
    }

    @Override
    public RxConfigSpec.Builder rx_timeout(int rx_timeout) {
      this.rx_timeout = rx_timeout;
      return this;
    }

    @Override
    public RxConfigSpec.Builder rx_retry(int rx_retry) {
      this.rx_retry = rx_retry;
      return this;
    }

    /**
     * The boolean setters box as well, so false counts as set and is distinct from unset.
     */
    @Override
    public RxConfigSpec.Builder play_one_auto_ve_change(boolean play_one_auto_ve_change) {
      this.play_one_auto_ve_change = play_one_auto_ve_change;
      return this;
    }

    @Override
    public RxConfigSpec.Builder a50_inactive_threshold(long a50_inactive_threshold) {
      this.a50_inactive_threshold = a50_inactive_threshold;
      return this;
    }

    @Override
    public RxConfigSpec.Builder http_over_ptcp_th(int http_over_ptcp_th) {
      this.http_over_ptcp_th = http_over_ptcp_th;
      return this;
    }

    @Override
    public RxConfigSpec.Builder ws_over_ptcp_th(int ws_over_ptcp_th) {
      this.ws_over_ptcp_th = ws_over_ptcp_th;
      return this;
    }

    @Override
    public RxConfigSpec.Builder ws_over_ptcp_hb(int ws_over_ptcp_hb) {
      this.ws_over_ptcp_hb = ws_over_ptcp_hb;
      return this;
    }

    @Override
    public RxConfigSpec.Builder vrecv_bufev_th(int vrecv_bufev_th) {
      this.vrecv_bufev_th = vrecv_bufev_th;
      return this;
    }

    @Override
    public RxConfigSpec.Builder rs_transport(int rs_transport) {
      this.rs_transport = rs_transport;
      return this;
    }

    @Override
    public RxConfigSpec.Builder bg_no_play_leave_th(int bg_no_play_leave_th) {
      this.bg_no_play_leave_th = bg_no_play_leave_th;
      return this;
    }

    @Override
    public RxConfigSpec.Builder bg_no_play_leave_ignore_self_ve(boolean bg_no_play_leave_ignore_self_ve) {
      this.bg_no_play_leave_ignore_self_ve = bg_no_play_leave_ignore_self_ve;
      return this;
    }

    @Override
    public RxConfigSpec.Builder nt_mdr(float nt_mdr) {
      this.nt_mdr = nt_mdr;
      return this;
    }

    @Override
    public RxConfigSpec.Builder nt_mar(int nt_mar) {
      this.nt_mar = nt_mar;
      return this;
    }

    @Override
    public RxConfigSpec.Builder fs_bc_self_controlled_timeout(int fs_bc_self_controlled_timeout) {
      this.fs_bc_self_controlled_timeout = fs_bc_self_controlled_timeout;
      return this;
    }

    /**
     * Checks all 22 properties before failing, so a single exception names every missing one, not
     * just the first.
     */
    @Override
    public RxConfigSpec build() {
      // Each unset property appends a space and its name. If only refresh and hb were left unset,
      // missing becomes " refresh hb" and the message reads "Missing required properties: refresh
      // hb".
      String missing = "";
      if (this.refresh == null) {
        missing += " refresh";
      }
      if (this.hb == null) {
        missing += " hb";
      }
      if (this.fs_bc_interval == null) {
        missing += " fs_bc_interval";
      }
      if (this.fs_bc_self_interval == null) {
        missing += " fs_bc_self_interval";
      }
      if (this.a50_refresh_interval == null) {
        missing += " a50_refresh_interval";
      }
      if (this.a50_state_check_interval == null) {
        missing += " a50_state_check_interval";
      }
      if (this.ve_sync_play_interval == null) {
        missing += " ve_sync_play_interval";
      }
      if (this.hb_timeout == null) {
        missing += " hb_timeout";
      }
      if (this.rx_timeout == null) {
        missing += " rx_timeout";
      }
      if (this.rx_retry == null) {
        missing += " rx_retry";
      }
      if (this.play_one_auto_ve_change == null) {
        missing += " play_one_auto_ve_change";
      }
      if (this.a50_inactive_threshold == null) {
        missing += " a50_inactive_threshold";
      }
      if (this.http_over_ptcp_th == null) {
        missing += " http_over_ptcp_th";
      }
      if (this.ws_over_ptcp_th == null) {
        missing += " ws_over_ptcp_th";
      }
      if (this.ws_over_ptcp_hb == null) {
        missing += " ws_over_ptcp_hb";
      }
      if (this.vrecv_bufev_th == null) {
        missing += " vrecv_bufev_th";
      }
      if (this.rs_transport == null) {
        missing += " rs_transport";
      }
      if (this.bg_no_play_leave_th == null) {
        missing += " bg_no_play_leave_th";
      }
      if (this.bg_no_play_leave_ignore_self_ve == null) {
        missing += " bg_no_play_leave_ignore_self_ve";
      }
      if (this.nt_mdr == null) {
        missing += " nt_mdr";
      }
      if (this.nt_mar == null) {
        missing += " nt_mar";
      }
      if (this.fs_bc_self_controlled_timeout == null) {
        missing += " fs_bc_self_controlled_timeout";
      }
      // Any unset property aborts here with IllegalStateException, and no instance is created.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Reached only when every field is non-null, which the unboxing into the constructor's
      // primitive parameters depends on. The Builder is not reset, so build() can be called again,
      // as is or after more setter calls, and each call returns a new instance.
      return new AutoValue_RxConfigSpec(
          this.refresh,
          this.hb,
          this.fs_bc_interval,
          this.fs_bc_self_interval,
          this.a50_refresh_interval,
          this.a50_state_check_interval,
          this.ve_sync_play_interval,
          this.hb_timeout,
          this.rx_timeout,
          this.rx_retry,
          this.play_one_auto_ve_change,
          this.a50_inactive_threshold,
          this.http_over_ptcp_th,
          this.ws_over_ptcp_th,
          this.ws_over_ptcp_hb,
          this.vrecv_bufev_th,
          this.rs_transport,
          this.bg_no_play_leave_th,
          this.bg_no_play_leave_ignore_self_ve,
          this.nt_mdr,
          this.nt_mar,
          this.fs_bc_self_controlled_timeout);
    }
  }

}
