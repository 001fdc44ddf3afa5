/*
 * Holds one immutable set of thirteen change-refresh request values and gives them value
 * semantics. The constructor rejects null for the four required strings, and the other fields may
 * be null or carry primitives. equals and hashCode cover every field in the same order. The nested
 * Builder collects values through chained setters, and its build method checks the required ones
 * before calling the AutoValue_ChangeRefreshRequestSpec constructor, which must pass them on to
 * this class.
 */
package com.ixnefen.pi_iroom.data;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Abstract, so instances come only through a concrete subclass, reached here through the nested
 * Builder.
 */
abstract class $AutoValue_ChangeRefreshRequestSpec extends ChangeRefreshRequestSpec {

  private final String client_sdk_version;

  private final String device;

  private final String group_id;

  private final String uid;

  private final String ve_name;

  private final int arrc;

  private final boolean append;

  /**
   * Stores the caller's list reference as given, so later changes to that list show through
   * rooms(), equals and hashCode.
   */
  private final List<CmdSpec> rooms;

  private final String merge_info;

  private final String split_info;

  private final List<UsCapSpec> us_caps;

  private final String mc_profile;

  private final int os;

  /**
   * Checks each required string for null before storing it, so a failing check ends construction
   * before any field is stored.
   */
  $AutoValue_ChangeRefreshRequestSpec(
      String client_sdk_version,
      String device,
      String group_id,
      String uid,
      @Nullable String ve_name,
      int arrc,
      boolean append,
      @Nullable List<CmdSpec> rooms,
      @Nullable String merge_info,
      @Nullable String split_info,
      @Nullable List<UsCapSpec> us_caps,
      @Nullable String mc_profile,
      int os) {
    // The messages name the null argument, for example "Null device" when device is missing.
    if (client_sdk_version == null) {
      throw new NullPointerException("Null client_sdk_version");
    }
    this.client_sdk_version = client_sdk_version;
    if (device == null) {
      throw new NullPointerException("Null device");
    }
    this.device = device;
    if (group_id == null) {
      throw new NullPointerException("Null group_id");
    }
    this.group_id = group_id;
    if (uid == null) {
      throw new NullPointerException("Null uid");
    }
    this.uid = uid;
    // No checks from here on: the nullable fields keep null, and the primitives accept any value,
    // including zero and negative numbers.
    this.ve_name = ve_name;
    this.arrc = arrc;
    this.append = append;
    this.rooms = rooms;
    this.merge_info = merge_info;
    this.split_info = split_info;
    this.us_caps = us_caps;
    this.mc_profile = mc_profile;
    this.os = os;
  }

  @Override
  public String client_sdk_version() {
    return client_sdk_version;
  }

  @Override
  public String device() {
    return device;
  }

  @Override
  public String group_id() {
    return group_id;
  }

  @Override
  public String uid() {
    return uid;
  }

  @Nullable
  @Override
  public String ve_name() {
    return ve_name;
  }

  @Override
  public int arrc() {
    return arrc;
  }

  @Override
  public boolean append() {
    return append;
  }

  @Nullable
  @Override
  public List<CmdSpec> rooms() {
    return rooms;
  }

  @Nullable
  @Override
  public String merge_info() {
    return merge_info;
  }

  @Nullable
  @Override
  public String split_info() {
    return split_info;
  }

  @Nullable
  @Override
  public List<UsCapSpec> us_caps() {
    return us_caps;
  }

  @Nullable
  @Override
  public String mc_profile() {
    return mc_profile;
  }

  @Override
  public int os() {
    return os;
  }

  /**
   * String concatenation prints an unset nullable field as "null", and the lists print through
   * their own toString.
   */
  @Override
  public String toString() {
    return "ChangeRefreshRequestSpec{"
        + "client_sdk_version=" + client_sdk_version + ", "
        + "device=" + device + ", "
        + "group_id=" + group_id + ", "
        + "uid=" + uid + ", "
        + "ve_name=" + ve_name + ", "
        + "arrc=" + arrc + ", "
        + "append=" + append + ", "
        + "rooms=" + rooms + ", "
        + "merge_info=" + merge_info + ", "
        + "split_info=" + split_info + ", "
        + "us_caps=" + us_caps + ", "
        + "mc_profile=" + mc_profile + ", "
        + "os=" + os
        + "}";
  }

  /**
   * Any ChangeRefreshRequestSpec can match, not only this class, because the other side is read
   * through its accessors.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ChangeRefreshRequestSpec) {
      ChangeRefreshRequestSpec that = (ChangeRefreshRequestSpec) o;
      // The four required strings are never null here, so they call equals directly, while
      // nullable fields count two nulls as equal. Primitives compare with ==.
      return (this.client_sdk_version.equals(that.client_sdk_version()))
           && (this.device.equals(that.device()))
           && (this.group_id.equals(that.group_id()))
           && (this.uid.equals(that.uid()))
           && (this.ve_name == null ? that.ve_name() == null : this.ve_name.equals(that.ve_name()))
           && (this.arrc == that.arrc())
           && (this.append == that.append())
           && (this.rooms == null ? that.rooms() == null : this.rooms.equals(that.rooms()))
           && (this.merge_info == null ? that.merge_info() == null : this.merge_info.equals(that.merge_info()))
           && (this.split_info == null ? that.split_info() == null : this.split_info.equals(that.split_info()))
           && (this.us_caps == null ? that.us_caps() == null : this.us_caps.equals(that.us_caps()))
           && (this.mc_profile == null ? that.mc_profile() == null : this.mc_profile.equals(that.mc_profile()))
           && (this.os == that.os());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the fields in the same order as equals by multiplying by 1000003 and then XOR-ing the
    // next field's hash. Objects that are equal therefore get the same value. For example, the
    // first step gives 1 * 1000003 = 1000003, which is then XOR-ed with
    // client_sdk_version.hashCode(). Overflow simply wraps, as int arithmetic does.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= client_sdk_version.hashCode();
    h$ *= 1000003;
    h$ ^= device.hashCode();
    h$ *= 1000003;
    h$ ^= group_id.hashCode();
    h$ *= 1000003;
    h$ ^= uid.hashCode();
    h$ *= 1000003;
    // A null nullable field adds 0, which matches equals treating two nulls as the same.
    h$ ^= (ve_name == null) ? 0 : ve_name.hashCode();
    h$ *= 1000003;
    h$ ^= arrc;
    h$ *= 1000003;
    // Boolean values map to 1231 for true and 1237 for false, the same values Boolean.hashCode
    // uses.
    h$ ^= append ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (rooms == null) ? 0 : rooms.hashCode();
    h$ *= 1000003;
    h$ ^= (merge_info == null) ? 0 : merge_info.hashCode();
    h$ *= 1000003;
    h$ ^= (split_info == null) ? 0 : split_info.hashCode();
    h$ *= 1000003;
    h$ ^= (us_caps == null) ? 0 : us_caps.hashCode();
    h$ *= 1000003;
    h$ ^= (mc_profile == null) ? 0 : mc_profile.hashCode();
    h$ *= 1000003;
    h$ ^= os;
    return h$;
  }

  /**
   * Setters store values and return this so calls can be chained. Nothing is checked until the
   * build method runs.
   */
  static final class Builder extends ChangeRefreshRequestSpec.Builder {
    private String client_sdk_version;
    private String device;
    private String group_id;
    private String uid;
    private String ve_name;
    /**
     * arrc, append and os are boxed so that null can mean "never set". A primitive default of 0 or
     * false could not be told apart from a value the caller supplied.
     */
    private Integer arrc;
    private Boolean append;
    private List<CmdSpec> rooms;
    private String merge_info;
    private String split_info;
    private List<UsCapSpec> us_caps;
    private String mc_profile;
    private Integer os;
    /**
     * Null is rejected as soon as a required string is passed, and the earlier value stays in
     * place.
     */
    @Override
    public ChangeRefreshRequestSpec.Builder client_sdk_version(String client_sdk_version) {
      if (client_sdk_version == null) {
        throw new NullPointerException("Null client_sdk_version");
      }
      this.client_sdk_version = client_sdk_version;
      return this;
    }
    @Override
    public ChangeRefreshRequestSpec.Builder device(String device) {
      if (device == null) {
        throw new NullPointerException("Null device");
      }
      this.device = device;
      return this;
    }
    @Override
    public ChangeRefreshRequestSpec.Builder group_id(String group_id) {
      if (group_id == null) {
        throw new NullPointerException("Null group_id");
      }
      this.group_id = group_id;
      return this;
    }
    @Override
    public ChangeRefreshRequestSpec.Builder uid(String uid) {
      if (uid == null) {
        throw new NullPointerException("Null uid");
      }
      this.uid = uid;
      return this;
    }
    /**
     * Nullable setters accept null, which clears any value set before.
     */
    @Override
    public ChangeRefreshRequestSpec.Builder ve_name(@Nullable String ve_name) {
      this.ve_name = ve_name;
      return this;
    }
    @Override
    public ChangeRefreshRequestSpec.Builder arrc(int arrc) {
      this.arrc = arrc;
      return this;
    }
    @Override
    public ChangeRefreshRequestSpec.Builder append(boolean append) {
      this.append = append;
      return this;
    }
    @Override
    public ChangeRefreshRequestSpec.Builder rooms(@Nullable List<CmdSpec> rooms) {
      this.rooms = rooms;
      return this;
    }
    @Override
    public ChangeRefreshRequestSpec.Builder merge_info(@Nullable String merge_info) {
      this.merge_info = merge_info;
      return this;
    }
    @Override
    public ChangeRefreshRequestSpec.Builder split_info(@Nullable String split_info) {
      this.split_info = split_info;
      return this;
    }
    @Override
    public ChangeRefreshRequestSpec.Builder us_caps(@Nullable List<UsCapSpec> us_caps) {
      this.us_caps = us_caps;
      return this;
    }
    @Override
    public ChangeRefreshRequestSpec.Builder mc_profile(@Nullable String mc_profile) {
      this.mc_profile = mc_profile;
      return this;
    }
    @Override
    public ChangeRefreshRequestSpec.Builder os(int os) {
      this.os = os;
      return this;
    }
    /**
     * The build method is named Builder. It can be called more than once, and each call builds a
     * new object from the builder's current state.
     */
    @Override
    public ChangeRefreshRequestSpec Builder() {
      // Gathers the name of each unset required property, each with a leading space. If device and
      // os were never set, for example, the result is " device os".
      String missing = "";
      if (this.client_sdk_version == null) {
        missing += " client_sdk_version";
      }
      if (this.device == null) {
        missing += " device";
      }
      if (this.group_id == null) {
        missing += " group_id";
      }
      if (this.uid == null) {
        missing += " uid";
      }
      if (this.arrc == null) {
        missing += " arrc";
      }
      if (this.append == null) {
        missing += " append";
      }
      if (this.os == null) {
        missing += " os";
      }
      // Only the seven required properties are checked. The nullable ones may stay unset and reach
      // the constructor as null.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Once the check passes, the boxed arrc, append and os are non-null, so unboxing them into
      // the constructor's int and boolean parameters cannot throw.
      return new AutoValue_ChangeRefreshRequestSpec(
          this.client_sdk_version,
          this.device,
          this.group_id,
          this.uid,
          this.ve_name,
          this.arrc,
          this.append,
          this.rooms,
          this.merge_info,
          this.split_info,
          this.us_caps,
          this.mc_profile,
          this.os);
    }
  }

}
