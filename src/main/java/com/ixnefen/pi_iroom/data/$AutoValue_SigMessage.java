/*
 * Holds an immutable signalling message of seven values, each of which may be null, and lets
 * callers build or copy one through a fluent builder. The constructor stores each argument as
 * given. The accessors return those values, and equals, hashCode and toString are all derived from
 * the same seven values in one fixed order. toBuilder seeds a fresh Builder from an existing
 * message, so a caller can change a few values and call build for a new message, leaving the
 * original untouched.
 */
package com.ixnefen.pi_iroom.data;

import java.util.List;

import javax.annotation.Nullable;

 abstract class $AutoValue_SigMessage extends SigMessage {

  private final String type;

  private final User from;

  private final User to;

  private final String data;

  private final List<String> rids;

  private final List<String> old_rids;

  private final String register_uniq_id;

  /**
   * No argument is checked, so any mix of values is accepted, including all seven null. The two
   * lists are kept by reference, so later changes made through the caller's list show up here.
   */
  $AutoValue_SigMessage(
      @Nullable String type,
      @Nullable User from,
      @Nullable User to,
      @Nullable String data,
      @Nullable List<String> rids,
      @Nullable List<String> old_rids,
      @Nullable String register_uniq_id) {
    this.type = type;
    this.from = from;
    this.to = to;
    this.data = data;
    this.rids = rids;
    this.old_rids = old_rids;
    this.register_uniq_id = register_uniq_id;
  }

  @Nullable
  @Override
  public String type() {
    return type;
  }

  @Nullable
  @Override
  public User from() {
    return from;
  }

  @Nullable
  @Override
  public User to() {
    return to;
  }

  @Nullable
  @Override
  public String data() {
    return data;
  }

  @Nullable
  @Override
  public List<String> rids() {
    return rids;
  }

  @Nullable
  @Override
  public List<String> old_rids() {
    return old_rids;
  }

  @Nullable
  @Override
  public String register_uniq_id() {
    return register_uniq_id;
  }

  /**
   * A null value prints as the text null, so an absent value and the literal string "null" look
   * the same in this output.
   */
  @Override
  public String toString() {
    return "SigMessage{"
        + "type=" + type
        + ", from=" + from
        + ", to=" + to
        + ", data=" + data
        + ", rids=" + rids
        + ", old_rids=" + old_rids
        + ", register_uniq_id=" + register_uniq_id
        + "}";
  }

  /**
   * The other object is read through its accessors and matched by instanceof, so any SigMessage
   * implementation holding equal values counts as equal. The checks stop at the first value that
   * differs.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SigMessage) {
      SigMessage that = (SigMessage) o;
      return ((this.type == null) ? (that.type() == null) : this.type.equals(that.type()))
           && ((this.from == null) ? (that.from() == null) : this.from.equals(that.from()))
           && ((this.to == null) ? (that.to() == null) : this.to.equals(that.to()))
           && ((this.data == null) ? (that.data() == null) : this.data.equals(that.data()))
           && ((this.rids == null) ? (that.rids() == null) : this.rids.equals(that.rids()))
           && ((this.old_rids == null) ? (that.old_rids() == null) : this.old_rids.equals(that.old_rids()))
           && ((this.register_uniq_id == null) ? (that.register_uniq_id() == null) : this.register_uniq_id.equals(that.register_uniq_id()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starting from 1, each value in turn multiplies the running total by 1000003 and then XORs in
    // that value's hash, with null adding 0. The int multiplication wraps on overflow, which keeps
    // the result deterministic.
    int h = 1;
    h *= 1000003;
    h ^= (type == null) ? 0 : this.type.hashCode();
    h *= 1000003;
    h ^= (from == null) ? 0 : this.from.hashCode();
    h *= 1000003;
    h ^= (to == null) ? 0 : this.to.hashCode();
    h *= 1000003;
    h ^= (data == null) ? 0 : this.data.hashCode();
    h *= 1000003;
    h ^= (rids == null) ? 0 : this.rids.hashCode();
    h *= 1000003;
    h ^= (old_rids == null) ? 0 : this.old_rids.hashCode();
    h *= 1000003;
    h ^= (register_uniq_id == null) ? 0 : this.register_uniq_id.hashCode();
    return h;
  }

  /**
   * The new builder starts with this message's seven values, so calling build with no setters
   * gives a message equal to this one.
   */
  @Override
  public SigMessage.Builder toBuilder() {
    return new Builder(this);
  }

  /**
   * Every setter accepts null, so build has nothing to check and never fails for a missing value.
   */
  static final class Builder extends SigMessage.Builder {
    private String type;
    private User from;
    private User to;
    private String data;
    private List<String> rids;
    private List<String> old_rids;
    private String register_uniq_id;
    Builder() {
    }
    /**
     * The values are copied by reference, so the rids and old_rids lists are shared between the
     * source and anything built from this builder.
     */
    private Builder(SigMessage source) {
      this.type = source.type();
      this.from = source.from();
      this.to = source.to();
      this.data = source.data();
      this.rids = source.rids();
      this.old_rids = source.old_rids();
      this.register_uniq_id = source.register_uniq_id();
    }
    @Override
    public SigMessage.Builder type(@Nullable String type) {
      this.type = type;
      return this;
    }
    @Override
    public SigMessage.Builder from(@Nullable User from) {
      this.from = from;
      return this;
    }
    @Override
    public SigMessage.Builder to(@Nullable User to) {
      this.to = to;
      return this;
    }
    @Override
    public SigMessage.Builder data(@Nullable String data) {
      this.data = data;
      return this;
    }
    @Override
    public SigMessage.Builder rids(@Nullable List<String> rids) {
      this.rids = rids;
      return this;
    }
    @Override
    public SigMessage.Builder old_rids(@Nullable List<String> old_rids) {
      this.old_rids = old_rids;
      return this;
    }
    @Override
    public SigMessage.Builder register_uniq_id(@Nullable String register_uniq_id) {
      this.register_uniq_id = register_uniq_id;
      return this;
    }
    /**
     * Any setter left uncalled leaves its value null in the resulting message.
     */
    @Override
    public SigMessage build() {
      return new AutoValue_SigMessage(
          this.type,
          this.from,
          this.to,
          this.data,
          this.rids,
          this.old_rids,
          this.register_uniq_id);
    }
  }

}
