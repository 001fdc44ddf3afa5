/*
 * Holds one fixed set of legacy command settings: twenty-six values stored by the constructor and
 * read back through accessors that override LegacyCmdSpec. Values are collected by the nested
 * Builder. Its build step checks that every primitive property was set, then passes all twenty-six
 * values to the AutoValue_LegacyCmdSpec constructor. equals, hashCode and toString each read every
 * field. As a result, two specs are equal only when each of the twenty-six values matches, and
 * equal specs always hash alike.
 */
package com.ixnefen.pi_iroom.data;

import java.util.ArrayList;

import javax.annotation.Nullable;

/**
 * The class is abstract, so it is only instantiated through a subclass; Builder.build creates an
 * AutoValue_LegacyCmdSpec, passing all twenty-six values.
 */
abstract class $AutoValue_LegacyCmdSpec extends LegacyCmdSpec {

  /**
   * The fifteen int and boolean properties cannot be null here; the Builder's boxed copies are
   * what detect whether each one was ever set.
   */
  private final int room_size;

  private final int reason;

  private final int push_mode;

  @Nullable
  private final ArrayList<CmdTargetSpec> push_targets;

  private final int play_mode;

  @Nullable
  private final ArrayList<CmdTargetSpec> play_targets;

  private final boolean force_start;

  private final int play_stream_mode;

  @Nullable
  private final String trans_seg_domain;

  @Nullable
  private final String push_url_turnp;

  @Nullable
  private final String cdn_play_url;

  private final int leave_origin_behavior;

  private final int targets_filter_mode;

  private final int scene_play_type;

  private final int room_ax_mode;

  private final int self_ax_mode;

  private final int recv_self_ve_ax_mode;

  @Nullable
  private final ArrayList<UserAxMode> ax_modes;

  @Nullable
  private final String self_push_profile;

  @Nullable
  private final ArrayList<UserPushProfile> room_push_profiles;

  @Nullable
  private final String room_default_push_profile;

  @Nullable
  private final String play_ve_name;

  @Nullable
  private final String play_br_name;

  private final boolean loopback;

  private final boolean clear_old_state;

  private final boolean clear_push_profiles;

  $AutoValue_LegacyCmdSpec(
      int room_size,
      int reason,
      int push_mode,
      @Nullable ArrayList<CmdTargetSpec> push_targets,
      int play_mode,
      @Nullable ArrayList<CmdTargetSpec> play_targets,
      boolean force_start,
      int play_stream_mode,
      @Nullable String trans_seg_domain,
      @Nullable String push_url_turnp,
      @Nullable String cdn_play_url,
      int leave_origin_behavior,
      int targets_filter_mode,
      int scene_play_type,
      int room_ax_mode,
      int self_ax_mode,
      int recv_self_ve_ax_mode,
      @Nullable ArrayList<UserAxMode> ax_modes,
      @Nullable String self_push_profile,
      @Nullable ArrayList<UserPushProfile> room_push_profiles,
      @Nullable String room_default_push_profile,
      @Nullable String play_ve_name,
      @Nullable String play_br_name,
      boolean loopback,
      boolean clear_old_state,
      boolean clear_push_profiles) {
    // The assignments run in the same order as the parameters, which is also the order used by
    // toString, equals, hashCode and the Builder.
    this.room_size = room_size;
    this.reason = reason;
    this.push_mode = push_mode;
    this.push_targets = push_targets;
    this.play_mode = play_mode;
    this.play_targets = play_targets;
    this.force_start = force_start;
    this.play_stream_mode = play_stream_mode;
    this.trans_seg_domain = trans_seg_domain;
    this.push_url_turnp = push_url_turnp;
    this.cdn_play_url = cdn_play_url;
    this.leave_origin_behavior = leave_origin_behavior;
    this.targets_filter_mode = targets_filter_mode;
    this.scene_play_type = scene_play_type;
    this.room_ax_mode = room_ax_mode;
    this.self_ax_mode = self_ax_mode;
    this.recv_self_ve_ax_mode = recv_self_ve_ax_mode;
    this.ax_modes = ax_modes;
    this.self_push_profile = self_push_profile;
    this.room_push_profiles = room_push_profiles;
    this.room_default_push_profile = room_default_push_profile;
    this.play_ve_name = play_ve_name;
    this.play_br_name = play_br_name;
    this.loopback = loopback;
    this.clear_old_state = clear_old_state;
    this.clear_push_profiles = clear_push_profiles;
  }

  /**
   * Each accessor returns its field directly. The list accessors hand out the stored ArrayList
   * itself, so any change made through it is also seen by equals, hashCode and toString.
   */
  @Override
  public int room_size() {
    return room_size;
  }

  @Override
  public int reason() {
    return reason;
  }

  @Override
  public int push_mode() {
    return push_mode;
  }

  /**
   * Returns null when no push targets were given; callers must check before iterating.
   */
  @Nullable
  @Override
  public ArrayList<CmdTargetSpec> push_targets() {
    return push_targets;
  }

  @Override
  public int play_mode() {
    return play_mode;
  }

  @Nullable
  @Override
  public ArrayList<CmdTargetSpec> play_targets() {
    return play_targets;
  }

  @Override
  public boolean force_start() {
    return force_start;
  }

  @Override
  public int play_stream_mode() {
    return play_stream_mode;
  }

  @Nullable
  @Override
  public String trans_seg_domain() {
    return trans_seg_domain;
  }

  @Nullable
  @Override
  public String push_url_turnp() {
    return push_url_turnp;
  }

  @Nullable
  @Override
  public String cdn_play_url() {
    return cdn_play_url;
  }

  @Override
  public int leave_origin_behavior() {
    return leave_origin_behavior;
  }

  @Override
  public int targets_filter_mode() {
    return targets_filter_mode;
  }

  @Override
  public int scene_play_type() {
    return scene_play_type;
  }

  @Override
  public int room_ax_mode() {
    return room_ax_mode;
  }

  @Override
  public int self_ax_mode() {
    return self_ax_mode;
  }

  @Override
  public int recv_self_ve_ax_mode() {
    return recv_self_ve_ax_mode;
  }

  @Nullable
  @Override
  public ArrayList<UserAxMode> ax_modes() {
    return ax_modes;
  }

  @Nullable
  @Override
  public String self_push_profile() {
    return self_push_profile;
  }

  @Nullable
  @Override
  public ArrayList<UserPushProfile> room_push_profiles() {
    return room_push_profiles;
  }

  @Nullable
  @Override
  public String room_default_push_profile() {
    return room_default_push_profile;
  }

  @Nullable
  @Override
  public String play_ve_name() {
    return play_ve_name;
  }

  @Nullable
  @Override
  public String play_br_name() {
    return play_br_name;
  }

  @Override
  public boolean loopback() {
    return loopback;
  }

  @Override
  public boolean clear_old_state() {
    return clear_old_state;
  }

  @Override
  public boolean clear_push_profiles() {
    return clear_push_profiles;
  }

  /**
   * Prints every property in declaration order as name=value, separated by commas. A null
   * reference prints as the text null, and lists use ArrayList's own toString. For example, a spec
   * with room_size 4 starts LegacyCmdSpec{room_size=4, reason=... and ends
   * clear_push_profiles=false}.
   */
  @Override
  public String toString() {
    return "LegacyCmdSpec{"
        + "room_size=" + room_size + ", "
        + "reason=" + reason + ", "
        + "push_mode=" + push_mode + ", "
        + "push_targets=" + push_targets + ", "
        + "play_mode=" + play_mode + ", "
        + "play_targets=" + play_targets + ", "
        + "force_start=" + force_start + ", "
        + "play_stream_mode=" + play_stream_mode + ", "
        + "trans_seg_domain=" + trans_seg_domain + ", "
        + "push_url_turnp=" + push_url_turnp + ", "
        + "cdn_play_url=" + cdn_play_url + ", "
        + "leave_origin_behavior=" + leave_origin_behavior + ", "
        + "targets_filter_mode=" + targets_filter_mode + ", "
        + "scene_play_type=" + scene_play_type + ", "
        + "room_ax_mode=" + room_ax_mode + ", "
        + "self_ax_mode=" + self_ax_mode + ", "
        + "recv_self_ve_ax_mode=" + recv_self_ve_ax_mode + ", "
        + "ax_modes=" + ax_modes + ", "
        + "self_push_profile=" + self_push_profile + ", "
        + "room_push_profiles=" + room_push_profiles + ", "
        + "room_default_push_profile=" + room_default_push_profile + ", "
        + "play_ve_name=" + play_ve_name + ", "
        + "play_br_name=" + play_br_name + ", "
        + "loopback=" + loopback + ", "
        + "clear_old_state=" + clear_old_state + ", "
        + "clear_push_profiles=" + clear_push_profiles
        + "}";
  }

  /**
   * Accepts any LegacyCmdSpec, not only this class, and reads the other side through its
   * accessors, so a different implementation is compared by the values it reports. Primitives are
   * compared with ==, and references with equals behind a null check on this side.
   */
  @Override
  public boolean equals(Object o) {
    // The identity shortcut skips comparing all twenty-six fields when an object is compared with
    // itself.
    if (o == this) {
      return true;
    }
    // instanceof is false for null, so equals(null) falls through to false without a
    // NullPointerException.
    if (o instanceof LegacyCmdSpec) {
      LegacyCmdSpec that = (LegacyCmdSpec) o;
      // The && chain stops at the first mismatching property. For a null reference on this side,
      // the other side must also be null to match.
      return (this.room_size == that.room_size())
           && (this.reason == that.reason())
           && (this.push_mode == that.push_mode())
           && ((this.push_targets == null) ? (that.push_targets() == null) : this.push_targets.equals(that.push_targets()))
           && (this.play_mode == that.play_mode())
           && ((this.play_targets == null) ? (that.play_targets() == null) : this.play_targets.equals(that.play_targets()))
           && (this.force_start == that.force_start())
           && (this.play_stream_mode == that.play_stream_mode())
           && ((this.trans_seg_domain == null) ? (that.trans_seg_domain() == null) : this.trans_seg_domain.equals(that.trans_seg_domain()))
           && ((this.push_url_turnp == null) ? (that.push_url_turnp() == null) : this.push_url_turnp.equals(that.push_url_turnp()))
           && ((this.cdn_play_url == null) ? (that.cdn_play_url() == null) : this.cdn_play_url.equals(that.cdn_play_url()))
           && (this.leave_origin_behavior == that.leave_origin_behavior())
           && (this.targets_filter_mode == that.targets_filter_mode())
           && (this.scene_play_type == that.scene_play_type())
           && (this.room_ax_mode == that.room_ax_mode())
           && (this.self_ax_mode == that.self_ax_mode())
           && (this.recv_self_ve_ax_mode == that.recv_self_ve_ax_mode())
           && ((this.ax_modes == null) ? (that.ax_modes() == null) : this.ax_modes.equals(that.ax_modes()))
           && ((this.self_push_profile == null) ? (that.self_push_profile() == null) : this.self_push_profile.equals(that.self_push_profile()))
           && ((this.room_push_profiles == null) ? (that.room_push_profiles() == null) : this.room_push_profiles.equals(that.room_push_profiles()))
           && ((this.room_default_push_profile == null) ? (that.room_default_push_profile() == null) : this.room_default_push_profile.equals(that.room_default_push_profile()))
           && ((this.play_ve_name == null) ? (that.play_ve_name() == null) : this.play_ve_name.equals(that.play_ve_name()))
           && ((this.play_br_name == null) ? (that.play_br_name() == null) : this.play_br_name.equals(that.play_br_name()))
           && (this.loopback == that.loopback())
           && (this.clear_old_state == that.clear_old_state())
           && (this.clear_push_profiles == that.clear_push_profiles());
    }
    // Returns false for any object that is not a LegacyCmdSpec, even if it has matching fields.
    return false;
  }

  /**
   * Folds the fields in declaration order: multiply the running value by 1000003, then XOR in the
   * field's hash. Int overflow wraps silently, which is expected here. Every field that equals
   * compares is included, so equal specs always produce the same hash.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    // Multiplying before each XOR makes a value's position matter. For example, starting from 1,
    // the first step gives 1000003, and XOR with room_size 4 gives 1000007, because bit 2 of
    // 1000003 is clear. The next multiplication overflows and wraps.
    h$ *= 1000003;
    h$ ^= room_size;
    h$ *= 1000003;
    h$ ^= reason;
    h$ *= 1000003;
    h$ ^= push_mode;
    h$ *= 1000003;
    // A null list contributes 0. A non-null list contributes ArrayList.hashCode, which depends on
    // its elements and their order.
    h$ ^= (push_targets == null) ? 0 : push_targets.hashCode();
    h$ *= 1000003;
    h$ ^= play_mode;
    h$ *= 1000003;
    h$ ^= (play_targets == null) ? 0 : play_targets.hashCode();
    h$ *= 1000003;
    // Booleans contribute 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
    h$ ^= force_start ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= play_stream_mode;
    h$ *= 1000003;
    h$ ^= (trans_seg_domain == null) ? 0 : trans_seg_domain.hashCode();
    h$ *= 1000003;
    h$ ^= (push_url_turnp == null) ? 0 : push_url_turnp.hashCode();
    h$ *= 1000003;
    h$ ^= (cdn_play_url == null) ? 0 : cdn_play_url.hashCode();
    h$ *= 1000003;
    h$ ^= leave_origin_behavior;
    h$ *= 1000003;
    h$ ^= targets_filter_mode;
    h$ *= 1000003;
    h$ ^= scene_play_type;
    h$ *= 1000003;
    h$ ^= room_ax_mode;
    h$ *= 1000003;
    h$ ^= self_ax_mode;
    h$ *= 1000003;
    h$ ^= recv_self_ve_ax_mode;
    h$ *= 1000003;
    h$ ^= (ax_modes == null) ? 0 : ax_modes.hashCode();
    h$ *= 1000003;
    h$ ^= (self_push_profile == null) ? 0 : self_push_profile.hashCode();
    h$ *= 1000003;
    h$ ^= (room_push_profiles == null) ? 0 : room_push_profiles.hashCode();
    h$ *= 1000003;
    h$ ^= (room_default_push_profile == null) ? 0 : room_default_push_profile.hashCode();
    h$ *= 1000003;
    h$ ^= (play_ve_name == null) ? 0 : play_ve_name.hashCode();
    h$ *= 1000003;
    h$ ^= (play_br_name == null) ? 0 : play_br_name.hashCode();
    h$ *= 1000003;
    h$ ^= loopback ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= clear_old_state ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= clear_push_profiles ? 1231 : 1237;
    return h$;
  }

  /**
   * Collects values for a LegacyCmdSpec. Each setter stores its value and returns this, so calls
   * can chain; calling a setter twice keeps the last value. Primitive properties are held as
   * Integer or Boolean, so null means never set, which build reports as an error. Reference
   * properties start as null and may stay that way.
   */
  static final class Builder extends LegacyCmdSpec.Builder {
    private Integer room_size;
    private Integer reason;
    private Integer push_mode;
    private ArrayList<CmdTargetSpec> push_targets;
    private Integer play_mode;
    private ArrayList<CmdTargetSpec> play_targets;
    private Boolean force_start;
    private Integer play_stream_mode;
    private String trans_seg_domain;
    private String push_url_turnp;
    private String cdn_play_url;
    private Integer leave_origin_behavior;
    private Integer targets_filter_mode;
    private Integer scene_play_type;
    private Integer room_ax_mode;
    private Integer self_ax_mode;
    private Integer recv_self_ve_ax_mode;
    private ArrayList<UserAxMode> ax_modes;
    private String self_push_profile;
    private ArrayList<UserPushProfile> room_push_profiles;
    private String room_default_push_profile;
    private String play_ve_name;
    private String play_br_name;
    private Boolean loopback;
    private Boolean clear_old_state;
    private Boolean clear_push_profiles;
    /**
     * The constructor is package-private, so builders are created only from within this package;
     * every field starts null.
     */
    Builder() {
    }
    /**
     * The int is boxed into the Integer field, so after this call room_size counts as set even
     * when the value is 0.
     */
    @Override
    public LegacyCmdSpec.Builder room_size(int room_size) {
      this.room_size = room_size;
      return this;
    }
    @Override
    public LegacyCmdSpec.Builder reason(int reason) {
      this.reason = reason;
      return this;
    }
    @Override
    public LegacyCmdSpec.Builder push_mode(int push_mode) {
      this.push_mode = push_mode;
      return this;
    }
    /**
     * Passing null has the same effect as never calling this setter, since build does not require
     * any list or string property.
     */
    @Override
    public LegacyCmdSpec.Builder push_targets(@Nullable ArrayList<CmdTargetSpec> push_targets) {
      this.push_targets = push_targets;
      return this;
    }
    @Override
    public LegacyCmdSpec.Builder play_mode(int play_mode) {
      this.play_mode = play_mode;
      return this;
    }
    @Override
    public LegacyCmdSpec.Builder play_targets(@Nullable ArrayList<CmdTargetSpec> play_targets) {
      this.play_targets = play_targets;
      return this;
    }
    /**
     * The boolean is boxed, so force_start(false) still marks the property as set for build.
     */
    @Override
    public LegacyCmdSpec.Builder force_start(boolean force_start) {
      this.force_start = force_start;
      return this;
    }
    @Override
    public LegacyCmdSpec.Builder play_stream_mode(int play_stream_mode) {
      this.play_stream_mode = play_stream_mode;
      return this;
    }
    @Override
    public LegacyCmdSpec.Builder trans_seg_domain(@Nullable String trans_seg_domain) {
      this.trans_seg_domain = trans_seg_domain;
      return this;
    }
    @Override
    public LegacyCmdSpec.Builder push_url_turnp(@Nullable String push_url_turnp) {
      this.push_url_turnp = push_url_turnp;
      return this;
    }
    @Override
    public LegacyCmdSpec.Builder cdn_play_url(@Nullable String cdn_play_url) {
      this.cdn_play_url = cdn_play_url;
      return this;
    }
    @Override
    public LegacyCmdSpec.Builder leave_origin_behavior(int leave_origin_behavior) {
      this.leave_origin_behavior = leave_origin_behavior;
      return this;
    }
    @Override
    public LegacyCmdSpec.Builder targets_filter_mode(int targets_filter_mode) {
      this.targets_filter_mode = targets_filter_mode;
      return this;
    }
    @Override
    public LegacyCmdSpec.Builder scene_play_type(int scene_play_type) {
      this.scene_play_type = scene_play_type;
      return this;
    }
    @Override
    public LegacyCmdSpec.Builder room_ax_mode(int room_ax_mode) {
      this.room_ax_mode = room_ax_mode;
      return this;
    }
    @Override
    public LegacyCmdSpec.Builder self_ax_mode(int self_ax_mode) {
      this.self_ax_mode = self_ax_mode;
      return this;
    }
    @Override
    public LegacyCmdSpec.Builder recv_self_ve_ax_mode(int recv_self_ve_ax_mode) {
      this.recv_self_ve_ax_mode = recv_self_ve_ax_mode;
      return this;
    }
    @Override
    public LegacyCmdSpec.Builder ax_modes(@Nullable ArrayList<UserAxMode> ax_modes) {
      this.ax_modes = ax_modes;
      return this;
    }
    @Override
    public LegacyCmdSpec.Builder self_push_profile(@Nullable String self_push_profile) {
      this.self_push_profile = self_push_profile;
      return this;
    }
    @Override
    public LegacyCmdSpec.Builder room_push_profiles(@Nullable ArrayList<UserPushProfile> room_push_profiles) {
      this.room_push_profiles = room_push_profiles;
      return this;
    }
    @Override
    public LegacyCmdSpec.Builder room_default_push_profile(@Nullable String room_default_push_profile) {
      this.room_default_push_profile = room_default_push_profile;
      return this;
    }
    @Override
    public LegacyCmdSpec.Builder play_ve_name(@Nullable String play_ve_name) {
      this.play_ve_name = play_ve_name;
      return this;
    }
    @Override
    public LegacyCmdSpec.Builder play_br_name(@Nullable String play_br_name) {
      this.play_br_name = play_br_name;
      return this;
    }
    @Override
    public LegacyCmdSpec.Builder loopback(boolean loopback) {
      this.loopback = loopback;
      return this;
    }
    @Override
    public LegacyCmdSpec.Builder clear_old_state(boolean clear_old_state) {
      this.clear_old_state = clear_old_state;
      return this;
    }
    @Override
    public LegacyCmdSpec.Builder clear_push_profiles(boolean clear_push_profiles) {
      this.clear_push_profiles = clear_push_profiles;
      return this;
    }
    /**
     * Collects the names of every unset required property before failing, so one exception reports
     * all of them. For example, a builder with every property set except reason and loopback fails
     * with Missing required properties: reason loopback.
     */
    @Override
    public LegacyCmdSpec build() {
      // Each missing name is appended with a leading space, so the message has one space between
      // the colon and each name.
      String missing = "";
      if (this.room_size == null) {
        missing += " room_size";
      }
      if (this.reason == null) {
        missing += " reason";
      }
      if (this.push_mode == null) {
        missing += " push_mode";
      }
      if (this.play_mode == null) {
        missing += " play_mode";
      }
      if (this.force_start == null) {
        missing += " force_start";
      }
      if (this.play_stream_mode == null) {
        missing += " play_stream_mode";
      }
      if (this.leave_origin_behavior == null) {
        missing += " leave_origin_behavior";
      }
      if (this.targets_filter_mode == null) {
        missing += " targets_filter_mode";
      }
      if (this.scene_play_type == null) {
        missing += " scene_play_type";
      }
      if (this.room_ax_mode == null) {
        missing += " room_ax_mode";
      }
      if (this.self_ax_mode == null) {
        missing += " self_ax_mode";
      }
      if (this.recv_self_ve_ax_mode == null) {
        missing += " recv_self_ve_ax_mode";
      }
      if (this.loopback == null) {
        missing += " loopback";
      }
      if (this.clear_old_state == null) {
        missing += " clear_old_state";
      }
      if (this.clear_push_profiles == null) {
        missing += " clear_push_profiles";
      }
      // Only the fifteen primitive-backed properties are checked here; the eleven nullable
      // references pass through even when null.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The boxed Integer and Boolean values are unboxed into the constructor's int and boolean
      // parameters. That is why the null checks must come first: an unset value reaching this
      // point would throw NullPointerException. The builder keeps its state after build, so build
      // can be called again, and specs built from one builder hold the same list objects.
      return new AutoValue_LegacyCmdSpec(
          this.room_size,
          this.reason,
          this.push_mode,
          this.push_targets,
          this.play_mode,
          this.play_targets,
          this.force_start,
          this.play_stream_mode,
          this.trans_seg_domain,
          this.push_url_turnp,
          this.cdn_play_url,
          this.leave_origin_behavior,
          this.targets_filter_mode,
          this.scene_play_type,
          this.room_ax_mode,
          this.self_ax_mode,
          this.recv_self_ve_ax_mode,
          this.ax_modes,
          this.self_push_profile,
          this.room_push_profiles,
          this.room_default_push_profile,
          this.play_ve_name,
          this.play_br_name,
          this.loopback,
          this.clear_old_state,
          this.clear_push_profiles);
    }
  }

}
