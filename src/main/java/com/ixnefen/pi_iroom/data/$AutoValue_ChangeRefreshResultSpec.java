/*
 * Holds the eighteen values of a ChangeRefreshResultSpec, fixed in the constructor and returned
 * unchanged by the accessors. Every non-int value may be null. The nested Builder collects values
 * one setter at a time. Its build() checks that the four int properties were set, then passes
 * everything to the AutoValue_ChangeRefreshResultSpec subclass. The constructor, the Builder,
 * equals, hashCode and toString all list the same fields in declaration order, so a new field has
 * to be added to every one of them.
 */
package com.ixnefen.pi_iroom.data;

import java.util.List;

import javax.annotation.Nullable;

/**
 * The class is abstract, so only subclasses can be created, and its package-private constructor
 * limits callers to this package.
 */
abstract class $AutoValue_ChangeRefreshResultSpec extends ChangeRefreshResultSpec {

  /**
   * rs_result, enable_ve_opt, scene_play_type and status_policy are primitive ints with no null
   * state; the Builder keeps boxed copies so it can tell "never set" apart from a real value.
   */
  private final int rs_result;
  private final PIiRoomConfig room_config;
  private final CaptureParam capture_param;
  private final int enable_ve_opt;
  private final int scene_play_type;
  private final String app_private_data;
  private final int status_policy;
  /**
   * The list fields keep the exact reference the constructor was given, so later changes to a
   * caller's list show through the accessors and also change the equals and hashCode results.
   */
  private final List<String> joined_srooms;
  private final List<PushTargetSpec> push_targets;
  private final List<PlayTargetSpec> play_targets;
  private final SigCmd sigcmd;
  private final List<StreamEventCmd> stream_event_cmd;
  private final List<UsAct> us_acts;
  private final RxConfigSpec rx_config;
  private final String mc_global_params;
  private final String ec_param;
  private final ChangeRefreshResultSpec.Sig sig;
  private final ChangeRefreshResultSpec.AudioCaptureThresholds acth;

  /**
   * Parameter order must match the fields. Three parameters are Strings (app_private_data,
   * mc_global_params, ec_param), so swapping two of them would still compile and would quietly put
   * the values in the wrong fields.
   */
  $AutoValue_ChangeRefreshResultSpec(
      int rs_result,
      @Nullable PIiRoomConfig room_config,
      @Nullable CaptureParam capture_param,
      int enable_ve_opt,
      int scene_play_type,
      @Nullable String app_private_data,
      int status_policy,
      @Nullable List<String> joined_srooms,
      @Nullable List<PushTargetSpec> push_targets,
      @Nullable List<PlayTargetSpec> play_targets,
      @Nullable SigCmd sigcmd,
      @Nullable List<StreamEventCmd> stream_event_cmd,
      @Nullable List<UsAct> us_acts,
      @Nullable RxConfigSpec rx_config,
      @Nullable String mc_global_params,
      @Nullable String ec_param,
      @Nullable ChangeRefreshResultSpec.Sig sig,
      @Nullable ChangeRefreshResultSpec.AudioCaptureThresholds acth) {
    this.rs_result = rs_result;
    this.room_config = room_config;
    this.capture_param = capture_param;
    this.enable_ve_opt = enable_ve_opt;
    this.scene_play_type = scene_play_type;
    this.app_private_data = app_private_data;
    this.status_policy = status_policy;
    this.joined_srooms = joined_srooms;
    this.push_targets = push_targets;
    this.play_targets = play_targets;
    this.sigcmd = sigcmd;
    this.stream_event_cmd = stream_event_cmd;
    this.us_acts = us_acts;
    this.rx_config = rx_config;
    this.mc_global_params = mc_global_params;
    this.ec_param = ec_param;
    this.sig = sig;
    this.acth = acth;
  }

  @Override
  public int rs_result() {
    return rs_result;
  }

  @Nullable
  @Override
  public PIiRoomConfig room_config() {
    return room_config;
  }

  @Nullable
  @Override
  public CaptureParam capture_param() {
    return capture_param;
  }

  @Override
  public int enable_ve_opt() {
    return enable_ve_opt;
  }

  @Override
  public int scene_play_type() {
    return scene_play_type;
  }

  @Nullable
  @Override
  public String app_private_data() {
    return app_private_data;
  }

  @Override
  public int status_policy() {
    return status_policy;
  }

  @Nullable
  @Override
  public List<String> joined_srooms() {
    return joined_srooms;
  }

  @Nullable
  @Override
  public List<PushTargetSpec> push_targets() {
    return push_targets;
  }

  @Nullable
  @Override
  public List<PlayTargetSpec> play_targets() {
    return play_targets;
  }

  @Nullable
  @Override
  public SigCmd sigcmd() {
    return sigcmd;
  }

  @Nullable
  @Override
  public List<StreamEventCmd> stream_event_cmd() {
    return stream_event_cmd;
  }

  @Nullable
  @Override
  public List<UsAct> us_acts() {
    return us_acts;
  }

  @Nullable
  @Override
  public RxConfigSpec rx_config() {
    return rx_config;
  }

  @Nullable
  @Override
  public String mc_global_params() {
    return mc_global_params;
  }

  @Nullable
  @Override
  public String ec_param() {
    return ec_param;
  }

  @Nullable
  @Override
  public ChangeRefreshResultSpec.Sig sig() {
    return sig;
  }

  @Nullable
  @Override
  public ChangeRefreshResultSpec.AudioCaptureThresholds acth() {
    return acth;
  }

  /**
   * Null fields print as the text null and lists print through their own toString. For example,
   * with rs_result 3 and no room_config the output begins "ChangeRefreshResultSpec{rs_result=3,
   * room_config=null, ".
   */
  @Override
  public String toString() {
    return "ChangeRefreshResultSpec{"
        + "rs_result=" + rs_result + ", "
        + "room_config=" + room_config + ", "
        + "capture_param=" + capture_param + ", "
        + "enable_ve_opt=" + enable_ve_opt + ", "
        + "scene_play_type=" + scene_play_type + ", "
        + "app_private_data=" + app_private_data + ", "
        + "status_policy=" + status_policy + ", "
        + "joined_srooms=" + joined_srooms + ", "
        + "push_targets=" + push_targets + ", "
        + "play_targets=" + play_targets + ", "
        + "sigcmd=" + sigcmd + ", "
        + "stream_event_cmd=" + stream_event_cmd + ", "
        + "us_acts=" + us_acts + ", "
        + "rx_config=" + rx_config + ", "
        + "mc_global_params=" + mc_global_params + ", "
        + "ec_param=" + ec_param + ", "
        + "sig=" + sig + ", "
        + "acth=" + acth
        + "}";
  }

  /**
   * Accepts any ChangeRefreshResultSpec, not only this class, and reads the other side through its
   * accessors. Two objects from different subclasses are therefore equal when all eighteen values
   * match.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ChangeRefreshResultSpec) {
      ChangeRefreshResultSpec that = (ChangeRefreshResultSpec) o;
      // Ints are compared with ==. A nullable field counts as equal when both sides are null, or
      // when this side's equals() accepts the other value, which for the lists means equal
      // elements in the same order.
      return (this.rs_result == that.rs_result())
           && (this.room_config == null ? that.room_config() == null : this.room_config.equals(that.room_config()))
           && (this.capture_param == null ? that.capture_param() == null : this.capture_param.equals(that.capture_param()))
           && (this.enable_ve_opt == that.enable_ve_opt())
           && (this.scene_play_type == that.scene_play_type())
           && (this.app_private_data == null ? that.app_private_data() == null : this.app_private_data.equals(that.app_private_data()))
           && (this.status_policy == that.status_policy())
           && (this.joined_srooms == null ? that.joined_srooms() == null : this.joined_srooms.equals(that.joined_srooms()))
           && (this.push_targets == null ? that.push_targets() == null : this.push_targets.equals(that.push_targets()))
           && (this.play_targets == null ? that.play_targets() == null : this.play_targets.equals(that.play_targets()))
           && (this.sigcmd == null ? that.sigcmd() == null : this.sigcmd.equals(that.sigcmd()))
           && (this.stream_event_cmd == null ? that.stream_event_cmd() == null : this.stream_event_cmd.equals(that.stream_event_cmd()))
           && (this.us_acts == null ? that.us_acts() == null : this.us_acts.equals(that.us_acts()))
           && (this.rx_config == null ? that.rx_config() == null : this.rx_config.equals(that.rx_config()))
           && (this.mc_global_params == null ? that.mc_global_params() == null : this.mc_global_params.equals(that.mc_global_params()))
           && (this.ec_param == null ? that.ec_param() == null : this.ec_param.equals(that.ec_param()))
           && (this.sig == null ? that.sig() == null : this.sig.equals(that.sig()))
           && (this.acth == null ? that.acth() == null : this.acth.equals(that.acth()));
    }
    return false;
  }

  /**
   * Starts at 1 and, for each field, multiplies by 1000003 and XORs in that field's hash, using 0
   * for null. It uses the same fields as equals, so equal objects get equal hashes. For example,
   * with rs_result 5 the first step gives 1 * 1000003 = 1000003, and 1000003 ^ 5 = 1000006. Later
   * multiplications overflow and wrap around in int arithmetic.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.rs_result;
    h$ *= 1000003;
    h$ ^= (room_config == null) ? 0 : this.room_config.hashCode();
    h$ *= 1000003;
    h$ ^= (capture_param == null) ? 0 : this.capture_param.hashCode();
    h$ *= 1000003;
    h$ ^= this.enable_ve_opt;
    h$ *= 1000003;
    h$ ^= this.scene_play_type;
    h$ *= 1000003;
    h$ ^= (app_private_data == null) ? 0 : this.app_private_data.hashCode();
    h$ *= 1000003;
    h$ ^= this.status_policy;
    h$ *= 1000003;
    h$ ^= (joined_srooms == null) ? 0 : this.joined_srooms.hashCode();
    h$ *= 1000003;
    h$ ^= (push_targets == null) ? 0 : this.push_targets.hashCode();
    h$ *= 1000003;
    h$ ^= (play_targets == null) ? 0 : this.play_targets.hashCode();
    h$ *= 1000003;
    h$ ^= (sigcmd == null) ? 0 : this.sigcmd.hashCode();
    h$ *= 1000003;
    h$ ^= (stream_event_cmd == null) ? 0 : this.stream_event_cmd.hashCode();
    h$ *= 1000003;
    h$ ^= (us_acts == null) ? 0 : this.us_acts.hashCode();
    h$ *= 1000003;
    h$ ^= (rx_config == null) ? 0 : this.rx_config.hashCode();
    h$ *= 1000003;
    h$ ^= (mc_global_params == null) ? 0 : this.mc_global_params.hashCode();
    h$ *= 1000003;
    h$ ^= (ec_param == null) ? 0 : this.ec_param.hashCode();
    h$ *= 1000003;
    h$ ^= (sig == null) ? 0 : this.sig.hashCode();
    h$ *= 1000003;
    h$ ^= (acth == null) ? 0 : this.acth.hashCode();
    return h$;
  }

  /**
   * Holds values between setter calls. The boxed Integer fields start as null so build() can see
   * which required ints were never set, while the object fields may be left null.
   */
  static final class Builder extends ChangeRefreshResultSpec.Builder {
    private Integer rs_result;
    private PIiRoomConfig room_config;
    private CaptureParam capture_param;
    private Integer enable_ve_opt;
    private Integer scene_play_type;
    private String app_private_data;
    private Integer status_policy;
    private List<String> joined_srooms;
    private List<PushTargetSpec> push_targets;
    private List<PlayTargetSpec> play_targets;
    private SigCmd sigcmd;
    private List<StreamEventCmd> stream_event_cmd;
    private List<UsAct> us_acts;
    private RxConfigSpec rx_config;
    private String mc_global_params;
    private String ec_param;
    private ChangeRefreshResultSpec.Sig sig;
    private ChangeRefreshResultSpec.AudioCaptureThresholds acth;
    /**
     * Each setter replaces any earlier value and returns this so calls can be chained; if a setter
     * is called twice, the last value wins.
     */
    @Override
    public ChangeRefreshResultSpec.Builder rs_result(int rs_result) {
      this.rs_result = rs_result;
      return this;
    }
    @Override
    public ChangeRefreshResultSpec.Builder room_config(@Nullable PIiRoomConfig room_config) {
      this.room_config = room_config;
      return this;
    }
    @Override
    public ChangeRefreshResultSpec.Builder capture_param(@Nullable CaptureParam capture_param) {
      this.capture_param = capture_param;
      return this;
    }
    @Override
    public ChangeRefreshResultSpec.Builder enable_ve_opt(int enable_ve_opt) {
      this.enable_ve_opt = enable_ve_opt;
      return this;
    }
    @Override
    public ChangeRefreshResultSpec.Builder scene_play_type(int scene_play_type) {
      this.scene_play_type = scene_play_type;
      return this;
    }
    @Override
    public ChangeRefreshResultSpec.Builder app_private_data(@Nullable String app_private_data) {
      this.app_private_data = app_private_data;
      return this;
    }
    @Override
    public ChangeRefreshResultSpec.Builder status_policy(int status_policy) {
      this.status_policy = status_policy;
      return this;
    }
    @Override
    public ChangeRefreshResultSpec.Builder joined_srooms(@Nullable List<String> joined_srooms) {
      this.joined_srooms = joined_srooms;
      return this;
    }
    @Override
    public ChangeRefreshResultSpec.Builder push_targets(@Nullable List<PushTargetSpec> push_targets) {
      this.push_targets = push_targets;
      return this;
    }
    @Override
    public ChangeRefreshResultSpec.Builder play_targets(@Nullable List<PlayTargetSpec> play_targets) {
      this.play_targets = play_targets;
      return this;
    }
    @Override
    public ChangeRefreshResultSpec.Builder sigcmd(@Nullable SigCmd sigcmd) {
      this.sigcmd = sigcmd;
      return this;
    }
    @Override
    public ChangeRefreshResultSpec.Builder stream_event_cmd(@Nullable List<StreamEventCmd> stream_event_cmd) {
      this.stream_event_cmd = stream_event_cmd;
      return this;
    }
    @Override
    public ChangeRefreshResultSpec.Builder us_acts(@Nullable List<UsAct> us_acts) {
      this.us_acts = us_acts;
      return this;
    }
    @Override
    public ChangeRefreshResultSpec.Builder rx_config(@Nullable RxConfigSpec rx_config) {
      this.rx_config = rx_config;
      return this;
    }
    @Override
    public ChangeRefreshResultSpec.Builder mc_global_params(@Nullable String mc_global_params) {
      this.mc_global_params = mc_global_params;
      return this;
    }
    @Override
    public ChangeRefreshResultSpec.Builder ec_param(@Nullable String ec_param) {
      this.ec_param = ec_param;
      return this;
    }
    @Override
    public ChangeRefreshResultSpec.Builder sig(@Nullable ChangeRefreshResultSpec.Sig sig) {
      this.sig = sig;
      return this;
    }
    @Override
    public ChangeRefreshResultSpec.Builder acth(@Nullable ChangeRefreshResultSpec.AudioCaptureThresholds acth) {
      this.acth = acth;
      return this;
    }
    /**
     * Collects the name of every unset required int before failing, so one exception lists all of
     * them. For example, with only rs_result and status_policy set it throws "Missing required
     * properties: enable_ve_opt scene_play_type", where the space comes from each appended name.
     */
    @Override
    public ChangeRefreshResultSpec build() {
      String missing = "";
      if (this.rs_result == null) {
        missing += " rs_result";
      }
      if (this.enable_ve_opt == null) {
        missing += " enable_ve_opt";
      }
      if (this.scene_play_type == null) {
        missing += " scene_play_type";
      }
      if (this.status_policy == null) {
        missing += " status_policy";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Reaching this point means all four Integers are non-null, so unboxing them into the
      // constructor's int parameters cannot throw. The builder is not cleared afterwards, so it
      // can be changed and built again.
      return new AutoValue_ChangeRefreshResultSpec(
          this.rs_result,
          this.room_config,
          this.capture_param,
          this.enable_ve_opt,
          this.scene_play_type,
          this.app_private_data,
          this.status_policy,
          this.joined_srooms,
          this.push_targets,
          this.play_targets,
          this.sigcmd,
          this.stream_event_cmd,
          this.us_acts,
          this.rx_config,
          this.mc_global_params,
          this.ec_param,
          this.sig,
          this.acth);
    }
  }

}
