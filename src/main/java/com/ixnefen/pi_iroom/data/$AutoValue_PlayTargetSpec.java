/*
 * Holds one immutable set of play-target properties as a PlayTargetSpec, with value equality,
 * hashing and a toString that cover every property. Values come in through the nested Builder,
 * which either starts empty or copies an existing spec via toBuilder and accepts setters in any
 * order. build() then checks that all nine primitive-typed properties were set and passes
 * everything to AutoValue_PlayTargetSpec. Reference-typed properties may stay null throughout, and
 * equals and hashCode treat null as a value of its own.
 */
package com.ixnefen.pi_iroom.data;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Fields are final and set once in the constructor, so an instance never changes after
 * construction. The exception is the contents of the two lists, which are held by reference.
 */
abstract class $AutoValue_PlayTargetSpec extends PlayTargetSpec {

  private final String key;
  private final long rid;
  private final String srid;
  /**
   * stream_group and ve_slot are boxed, so they can be null for "not given". slot, mode and the
   * other int properties always carry a number.
   */
  private final Long stream_group;
  private final Integer ve_slot;
  private final String from_uid;
  private final String to_uid;
  private final int slot;
  private final int diffnum;
  private final int sid;
  private final int mode;
  private final int push_tcs_mode;
  /**
   * Both lists keep the exact references passed in, with no copy. If a caller mutates a list after
   * building, this value's equals, hashCode and toString change with it.
   */
  private final List<String> url;
  private final List<String> pzb_data;
  private final String link_extra_params;
  private final boolean force_start;
  private final int play_stream_mode;
  private final String ve_name;
  private final String br_name;
  private final int render_mode;
  private final String render_mode_param;
  private final String enc_pzb_data;
  private final String enc_url;
  private final String link_pzb_data;
  private final String link_url;

  /**
   * Stores every argument as given, with no null checks. The presence check for required
   * properties happens in Builder.build() before this is reached.
   */
  $AutoValue_PlayTargetSpec(
      @Nullable String key,
      long rid,
      @Nullable String srid,
      @Nullable Long stream_group,
      @Nullable Integer ve_slot,
      @Nullable String from_uid,
      @Nullable String to_uid,
      int slot,
      int diffnum,
      int sid,
      int mode,
      int push_tcs_mode,
      @Nullable List<String> url,
      @Nullable List<String> pzb_data,
      @Nullable String link_extra_params,
      boolean force_start,
      int play_stream_mode,
      @Nullable String ve_name,
      @Nullable String br_name,
      int render_mode,
      @Nullable String render_mode_param,
      @Nullable String enc_pzb_data,
      @Nullable String enc_url,
      @Nullable String link_pzb_data,
      @Nullable String link_url) {
    this.key = key;
    this.rid = rid;
    this.srid = srid;
    this.stream_group = stream_group;
    this.ve_slot = ve_slot;
    this.from_uid = from_uid;
    this.to_uid = to_uid;
    this.slot = slot;
    this.diffnum = diffnum;
    this.sid = sid;
    this.mode = mode;
    this.push_tcs_mode = push_tcs_mode;
    this.url = url;
    this.pzb_data = pzb_data;
    this.link_extra_params = link_extra_params;
    this.force_start = force_start;
    this.play_stream_mode = play_stream_mode;
    this.ve_name = ve_name;
    this.br_name = br_name;
    this.render_mode = render_mode;
    this.render_mode_param = render_mode_param;
    this.enc_pzb_data = enc_pzb_data;
    this.enc_url = enc_url;
    this.link_pzb_data = link_pzb_data;
    this.link_url = link_url;
  }

  @Nullable
  @Override
  public String key() {
    return key;
  }

  /**
   * Still required by build() and still part of equals, hashCode and toString, even though it is
   * marked deprecated.
   */
  @Deprecated
  @Override
  public long rid() {
    return rid;
  }

  @Nullable
  @Override
  public String srid() {
    return srid;
  }

  @Nullable
  @Override
  public Long stream_group() {
    return stream_group;
  }

  @Nullable
  @Override
  public Integer ve_slot() {
    return ve_slot;
  }

  @Nullable
  @Override
  public String from_uid() {
    return from_uid;
  }

  @Nullable
  @Override
  public String to_uid() {
    return to_uid;
  }

  @Override
  public int slot() {
    return slot;
  }

  @Override
  public int diffnum() {
    return diffnum;
  }

  @Override
  public int sid() {
    return sid;
  }

  @Override
  public int mode() {
    return mode;
  }

  @Override
  public int push_tcs_mode() {
    return push_tcs_mode;
  }

  @Nullable
  @Override
  public List<String> url() {
    return url;
  }

  @Nullable
  @Override
  public List<String> pzb_data() {
    return pzb_data;
  }

  @Nullable
  @Override
  public String link_extra_params() {
    return link_extra_params;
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
  public String ve_name() {
    return ve_name;
  }

  @Nullable
  @Override
  public String br_name() {
    return br_name;
  }

  @Override
  public int render_mode() {
    return render_mode;
  }

  @Nullable
  @Override
  public String render_mode_param() {
    return render_mode_param;
  }

  /**
   * This and the three deprecated string properties below take part in equality and hashing like
   * any other field. Two specs differing only in enc_url are therefore not equal.
   */
  @Deprecated
  @Nullable
  @Override
  public String enc_pzb_data() {
    return enc_pzb_data;
  }

  @Deprecated
  @Nullable
  @Override
  public String enc_url() {
    return enc_url;
  }

  @Deprecated
  @Nullable
  @Override
  public String link_pzb_data() {
    return link_pzb_data;
  }

  @Deprecated
  @Nullable
  @Override
  public String link_url() {
    return link_url;
  }

  /**
   * Lists every property in declaration order. A null prints as "null" and a list prints through
   * its own toString, for example "PlayTargetSpec{key=null, rid=5, ..., url=[a, b], ...}".
   */
  @Override
  public String toString() {
    return "PlayTargetSpec{"
        + "key=" + key + ", "
        + "rid=" + rid + ", "
        + "srid=" + srid + ", "
        + "stream_group=" + stream_group + ", "
        + "ve_slot=" + ve_slot + ", "
        + "from_uid=" + from_uid + ", "
        + "to_uid=" + to_uid + ", "
        + "slot=" + slot + ", "
        + "diffnum=" + diffnum + ", "
        + "sid=" + sid + ", "
        + "mode=" + mode + ", "
        + "push_tcs_mode=" + push_tcs_mode + ", "
        + "url=" + url + ", "
        + "pzb_data=" + pzb_data + ", "
        + "link_extra_params=" + link_extra_params + ", "
        + "force_start=" + force_start + ", "
        + "play_stream_mode=" + play_stream_mode + ", "
        + "ve_name=" + ve_name + ", "
        + "br_name=" + br_name + ", "
        + "render_mode=" + render_mode + ", "
        + "render_mode_param=" + render_mode_param + ", "
        + "enc_pzb_data=" + enc_pzb_data + ", "
        + "enc_url=" + enc_url + ", "
        + "link_pzb_data=" + link_pzb_data + ", "
        + "link_url=" + link_url
        + "}";
  }

  /**
   * Accepts any PlayTargetSpec, not just this class. It reads the other side through its
   * accessors, so a different implementation with the same values compares equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Anything that is not a PlayTargetSpec, including null, falls through to false.
    if (o instanceof PlayTargetSpec) {
      PlayTargetSpec that = (PlayTargetSpec) o;
      // Each reference property is compared null-safely: two nulls match, and null against
      // non-null does not. The chain stops at the first mismatch. The order and set of properties
      // mirror hashCode, so equal specs always hash alike.
      return ((this.key == null) ? (that.key() == null) : this.key.equals(that.key()))
           && (this.rid == that.rid())
           && ((this.srid == null) ? (that.srid() == null) : this.srid.equals(that.srid()))
           && ((this.stream_group == null) ? (that.stream_group() == null) : this.stream_group.equals(that.stream_group()))
           && ((this.ve_slot == null) ? (that.ve_slot() == null) : this.ve_slot.equals(that.ve_slot()))
           && ((this.from_uid == null) ? (that.from_uid() == null) : this.from_uid.equals(that.from_uid()))
           && ((this.to_uid == null) ? (that.to_uid() == null) : this.to_uid.equals(that.to_uid()))
           && (this.slot == that.slot())
           && (this.diffnum == that.diffnum())
           && (this.sid == that.sid())
           && (this.mode == that.mode())
           && (this.push_tcs_mode == that.push_tcs_mode())
           && ((this.url == null) ? (that.url() == null) : this.url.equals(that.url()))
           && ((this.pzb_data == null) ? (that.pzb_data() == null) : this.pzb_data.equals(that.pzb_data()))
           && ((this.link_extra_params == null) ? (that.link_extra_params() == null) : this.link_extra_params.equals(that.link_extra_params()))
           && (this.force_start == that.force_start())
           && (this.play_stream_mode == that.play_stream_mode())
           && ((this.ve_name == null) ? (that.ve_name() == null) : this.ve_name.equals(that.ve_name()))
           && ((this.br_name == null) ? (that.br_name() == null) : this.br_name.equals(that.br_name()))
           && (this.render_mode == that.render_mode())
           && ((this.render_mode_param == null) ? (that.render_mode_param() == null) : this.render_mode_param.equals(that.render_mode_param()))
           && ((this.enc_pzb_data == null) ? (that.enc_pzb_data() == null) : this.enc_pzb_data.equals(that.enc_pzb_data()))
           && ((this.enc_url == null) ? (that.enc_url() == null) : this.enc_url.equals(that.enc_url()))
           && ((this.link_pzb_data == null) ? (that.link_pzb_data() == null) : this.link_pzb_data.equals(that.link_pzb_data()))
           && ((this.link_url == null) ? (that.link_url() == null) : this.link_url.equals(that.link_url()));
    }
    return false;
  }

  /**
   * Starts at 1, and for each property multiplies the running value by 1000003 and XORs in that
   * property's hash. Int overflow simply wraps. A null property contributes 0, so a spec whose key
   * is null and one whose key hashes to 0 collide on that step but still differ in equals.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (key == null) ? 0 : this.key.hashCode();
    h$ *= 1000003;
    // Folds the 64-bit rid into 32 bits by XOR-ing its high and low halves. For example, rid = (1L
    // << 32) | 1 gives high 1 XOR low 1, which is 0.
    h$ ^= (int) ((rid >>> 32) ^ rid);
    h$ *= 1000003;
    h$ ^= (srid == null) ? 0 : this.srid.hashCode();
    h$ *= 1000003;
    h$ ^= (stream_group == null) ? 0 : this.stream_group.hashCode();
    h$ *= 1000003;
    h$ ^= (ve_slot == null) ? 0 : this.ve_slot.hashCode();
    h$ *= 1000003;
    h$ ^= (from_uid == null) ? 0 : this.from_uid.hashCode();
    h$ *= 1000003;
    h$ ^= (to_uid == null) ? 0 : this.to_uid.hashCode();
    h$ *= 1000003;
    h$ ^= slot;
    h$ *= 1000003;
    h$ ^= diffnum;
    h$ *= 1000003;
    h$ ^= sid;
    h$ *= 1000003;
    h$ ^= mode;
    h$ *= 1000003;
    h$ ^= push_tcs_mode;
    h$ *= 1000003;
    h$ ^= (url == null) ? 0 : this.url.hashCode();
    h$ *= 1000003;
    h$ ^= (pzb_data == null) ? 0 : this.pzb_data.hashCode();
    h$ *= 1000003;
    h$ ^= (link_extra_params == null) ? 0 : this.link_extra_params.hashCode();
    h$ *= 1000003;
    // 1231 and 1237 are the same values Boolean.hashCode uses for true and false.
    h$ ^= force_start ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= play_stream_mode;
    h$ *= 1000003;
    h$ ^= (ve_name == null) ? 0 : this.ve_name.hashCode();
    h$ *= 1000003;
    h$ ^= (br_name == null) ? 0 : this.br_name.hashCode();
    h$ *= 1000003;
    h$ ^= render_mode;
    h$ *= 1000003;
    h$ ^= (render_mode_param == null) ? 0 : this.render_mode_param.hashCode();
    h$ *= 1000003;
    h$ ^= (enc_pzb_data == null) ? 0 : this.enc_pzb_data.hashCode();
    h$ *= 1000003;
    h$ ^= (enc_url == null) ? 0 : this.enc_url.hashCode();
    h$ *= 1000003;
    h$ ^= (link_pzb_data == null) ? 0 : this.link_pzb_data.hashCode();
    h$ *= 1000003;
    h$ ^= (link_url == null) ? 0 : this.link_url.hashCode();
    return h$;
  }

  /**
   * Starts a Builder pre-filled with this spec's values. Setters on it do not touch this instance,
   * but the url and pzb_data lists are shared with it.
   */
  @Override
  public PlayTargetSpec.Builder toBuilder() {
    return new $AutoValue_PlayTargetSpec.Builder(this);
  }

  /**
   * Mutable collector for a PlayTargetSpec. Every field is boxed, so null means "never set", which
   * build() relies on to detect missing required values.
   */
  static final class Builder extends PlayTargetSpec.Builder {
    private String key;
    /**
     * Boxed Long instead of long so build() can tell an unset rid from rid 0.
     */
    private Long rid;
    private String srid;
    private Long stream_group;
    private Integer ve_slot;
    private String from_uid;
    private String to_uid;
    private Integer slot;
    private Integer diffnum;
    private Integer sid;
    private Integer mode;
    private Integer push_tcs_mode;
    private List<String> url;
    private List<String> pzb_data;
    private String link_extra_params;
    private Boolean force_start;
    private Integer play_stream_mode;
    private String ve_name;
    private String br_name;
    private Integer render_mode;
    private String render_mode_param;
    private String enc_pzb_data;
    private String enc_url;
    private String link_pzb_data;
    private String link_url;
    /**
     * Starts with all fields null, so build() fails unless all nine required properties are set
     * first.
     */
    Builder() {
    }
    /**
     * Copies every accessor value. The primitives autobox into the wrapper fields, so a builder
     * made this way passes build() without further setter calls.
     */
    private Builder(PlayTargetSpec source) {
      this.key = source.key();
      this.rid = source.rid();
      this.srid = source.srid();
      this.stream_group = source.stream_group();
      this.ve_slot = source.ve_slot();
      this.from_uid = source.from_uid();
      this.to_uid = source.to_uid();
      this.slot = source.slot();
      this.diffnum = source.diffnum();
      this.sid = source.sid();
      this.mode = source.mode();
      this.push_tcs_mode = source.push_tcs_mode();
      this.url = source.url();
      this.pzb_data = source.pzb_data();
      this.link_extra_params = source.link_extra_params();
      this.force_start = source.force_start();
      this.play_stream_mode = source.play_stream_mode();
      this.ve_name = source.ve_name();
      this.br_name = source.br_name();
      this.render_mode = source.render_mode();
      this.render_mode_param = source.render_mode_param();
      this.enc_pzb_data = source.enc_pzb_data();
      this.enc_url = source.enc_url();
      this.link_pzb_data = source.link_pzb_data();
      this.link_url = source.link_url();
    }
    /**
     * Every setter overwrites the previous value and returns this for chaining. Calling a nullable
     * setter with null clears a value copied in by toBuilder.
     */
    @Override
    public PlayTargetSpec.Builder key(@Nullable String key) {
      this.key = key;
      return this;
    }
    @Override
    public PlayTargetSpec.Builder rid(long rid) {
      this.rid = rid;
      return this;
    }
    @Override
    public PlayTargetSpec.Builder srid(@Nullable String srid) {
      this.srid = srid;
      return this;
    }
    @Override
    public PlayTargetSpec.Builder stream_group(@Nullable Long stream_group) {
      this.stream_group = stream_group;
      return this;
    }
    @Override
    public PlayTargetSpec.Builder ve_slot(@Nullable Integer ve_slot) {
      this.ve_slot = ve_slot;
      return this;
    }
    @Override
    public PlayTargetSpec.Builder from_uid(@Nullable String from_uid) {
      this.from_uid = from_uid;
      return this;
    }
    @Override
    public PlayTargetSpec.Builder to_uid(@Nullable String to_uid) {
      this.to_uid = to_uid;
      return this;
    }
    @Override
    public PlayTargetSpec.Builder slot(int slot) {
      this.slot = slot;
      return this;
    }
    @Override
    public PlayTargetSpec.Builder diffnum(int diffnum) {
      this.diffnum = diffnum;
      return this;
    }
    @Override
    public PlayTargetSpec.Builder sid(int sid) {
      this.sid = sid;
      return this;
    }
    @Override
    public PlayTargetSpec.Builder mode(int mode) {
      this.mode = mode;
      return this;
    }
    @Override
    public PlayTargetSpec.Builder push_tcs_mode(int push_tcs_mode) {
      this.push_tcs_mode = push_tcs_mode;
      return this;
    }
    @Override
    public PlayTargetSpec.Builder url(@Nullable List<String> url) {
      this.url = url;
      return this;
    }
    @Override
    public PlayTargetSpec.Builder pzb_data(@Nullable List<String> pzb_data) {
      this.pzb_data = pzb_data;
      return this;
    }
    @Override
    public PlayTargetSpec.Builder link_extra_params(@Nullable String link_extra_params) {
      this.link_extra_params = link_extra_params;
      return this;
    }
    @Override
    public PlayTargetSpec.Builder force_start(boolean force_start) {
      this.force_start = force_start;
      return this;
    }
    @Override
    public PlayTargetSpec.Builder play_stream_mode(int play_stream_mode) {
      this.play_stream_mode = play_stream_mode;
      return this;
    }
    @Override
    public PlayTargetSpec.Builder ve_name(@Nullable String ve_name) {
      this.ve_name = ve_name;
      return this;
    }
    @Override
    public PlayTargetSpec.Builder br_name(@Nullable String br_name) {
      this.br_name = br_name;
      return this;
    }
    @Override
    public PlayTargetSpec.Builder render_mode(int render_mode) {
      this.render_mode = render_mode;
      return this;
    }
    @Override
    public PlayTargetSpec.Builder render_mode_param(@Nullable String render_mode_param) {
      this.render_mode_param = render_mode_param;
      return this;
    }
    @Override
    public PlayTargetSpec.Builder enc_pzb_data(@Nullable String enc_pzb_data) {
      this.enc_pzb_data = enc_pzb_data;
      return this;
    }
    @Override
    public PlayTargetSpec.Builder enc_url(@Nullable String enc_url) {
      this.enc_url = enc_url;
      return this;
    }
    @Override
    public PlayTargetSpec.Builder link_pzb_data(@Nullable String link_pzb_data) {
      this.link_pzb_data = link_pzb_data;
      return this;
    }
    @Override
    public PlayTargetSpec.Builder link_url(@Nullable String link_url) {
      this.link_url = link_url;
      return this;
    }
    /**
     * Gathers the names of all unset required properties before throwing, so one failure reports
     * them all. For example, with only rid and mode unset the message is "Missing required
     * properties: rid mode". The builder stays usable after build(), and a later build() reflects
     * any further setter calls.
     */
    @Override
    public PlayTargetSpec build() {
      // Each name is appended with a leading space, which gives the message its separators after
      // the colon.
      String missing = "";
      if (this.rid == null) {
        missing += " rid";
      }
      if (this.slot == null) {
        missing += " slot";
      }
      if (this.diffnum == null) {
        missing += " diffnum";
      }
      if (this.sid == null) {
        missing += " sid";
      }
      if (this.mode == null) {
        missing += " mode";
      }
      if (this.push_tcs_mode == null) {
        missing += " push_tcs_mode";
      }
      if (this.force_start == null) {
        missing += " force_start";
      }
      if (this.play_stream_mode == null) {
        missing += " play_stream_mode";
      }
      if (this.render_mode == null) {
        missing += " render_mode";
      }
      // Only the nine primitive-typed properties are checked. Leaving any of the sixteen
      // reference-typed ones unset is allowed and yields null in the spec.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Reached only when every required wrapper is non-null, so none of the required values
      // passed here is null.
      return new AutoValue_PlayTargetSpec(
          this.key,
          this.rid,
          this.srid,
          this.stream_group,
          this.ve_slot,
          this.from_uid,
          this.to_uid,
          this.slot,
          this.diffnum,
          this.sid,
          this.mode,
          this.push_tcs_mode,
          this.url,
          this.pzb_data,
          this.link_extra_params,
          this.force_start,
          this.play_stream_mode,
          this.ve_name,
          this.br_name,
          this.render_mode,
          this.render_mode_param,
          this.enc_pzb_data,
          this.enc_url,
          this.link_pzb_data,
          this.link_url);
    }
  }

}
