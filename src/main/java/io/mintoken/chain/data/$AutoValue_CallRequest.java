/*
 * Immutable call request with four required strings (from_id, to_id, from_uid, data) and three
 * optional values (issuer, connection_index, sid). Required fields are checked for null in the
 * constructor and in each builder setter, while build reports every missing one at once. equals
 * and hashCode treat a null optional as a value of its own, and toBuilder copies all seven fields
 * into a builder for making changed copies.
 */
package io.mintoken.chain.data;

import javax.annotation.Nullable;

abstract class $AutoValue_CallRequest extends CallRequest {

  private final String from_id;

  private final String to_id;

  private final String from_uid;

  private final String data;

  private final PeerInfo issuer;

  private final Integer connection_index;

  private final Integer sid;

  $AutoValue_CallRequest(
      String from_id,
      String to_id,
      String from_uid,
      String data,
      @Nullable PeerInfo issuer,
      @Nullable Integer connection_index,
      @Nullable Integer sid) {
    // Null checks run in field order, so when several fields are null the message names only the
    // first, with from_id checked before to_id, and so on.
    if (from_id == null) {
      throw new NullPointerException("Null from_id");
    }
    this.from_id = from_id;
    if (to_id == null) {
      throw new NullPointerException("Null to_id");
    }
    this.to_id = to_id;
    if (from_uid == null) {
      throw new NullPointerException("Null from_uid");
    }
    this.from_uid = from_uid;
    if (data == null) {
      throw new NullPointerException("Null data");
    }
    this.data = data;
    // The three optional fields are stored as given, null included.
    this.issuer = issuer;
    this.connection_index = connection_index;
    this.sid = sid;
  }

  @Override
  public String from_id() {
    return from_id;
  }

  @Override
  public String to_id() {
    return to_id;
  }

  @Override
  public String from_uid() {
    return from_uid;
  }

  @Override
  public String data() {
    return data;
  }

  @Nullable
  @Override
  public PeerInfo issuer() {
    return issuer;
  }

  @Nullable
  @Override
  public Integer connection_index() {
    return connection_index;
  }

  @Nullable
  @Override
  public Integer sid() {
    return sid;
  }

  @Override
  public String toString() {
    return "CallRequest{"
        + "from_id=" + from_id + ", "
        + "to_id=" + to_id + ", "
        + "from_uid=" + from_uid + ", "
        + "data=" + data + ", "
        + "issuer=" + issuer + ", "
        + "connection_index=" + connection_index + ", "
        + "sid=" + sid
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CallRequest) {
      CallRequest that = (CallRequest) o;
      // Required fields are compared with equals directly because they are never null, while each
      // optional field matches only when both sides are null or both are equal.
      return (this.from_id.equals(that.from_id()))
           && (this.to_id.equals(that.to_id()))
           && (this.from_uid.equals(that.from_uid()))
           && (this.data.equals(that.data()))
           && (this.issuer == null ? that.issuer() == null : this.issuer.equals(that.issuer()))
           && (this.connection_index == null ? that.connection_index() == null : this.connection_index.equals(that.connection_index()))
           && (this.sid == null ? that.sid() == null : this.sid.equals(that.sid()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.from_id.hashCode();
    h *= 1000003;
    h ^= this.to_id.hashCode();
    h *= 1000003;
    h ^= this.from_uid.hashCode();
    h *= 1000003;
    h ^= this.data.hashCode();
    h *= 1000003;
    // A null optional adds 0 to the hash, which keeps hashCode consistent with equals treating two
    // nulls as equal.
    h ^= (issuer == null) ? 0 : this.issuer.hashCode();
    h *= 1000003;
    h ^= (connection_index == null) ? 0 : this.connection_index.hashCode();
    h *= 1000003;
    h ^= (sid == null) ? 0 : this.sid.hashCode();
    return h;
  }

  @Override
  public CallRequest.Builder toBuilder() {
    // The returned builder starts from this object's values, and setting fields on it never
    // changes this instance.
    return new $AutoValue_CallRequest.Builder(this);
  }

  static final class Builder extends CallRequest.Builder {
    private String from_id;
    private String to_id;
    private String from_uid;
    private String data;
    private PeerInfo issuer;
    private Integer connection_index;
    private Integer sid;
    /**
     * An empty builder holds nulls in all seven fields, so build on it fails and lists all four
     * required names.
     */
    Builder() {
    }
    /**
     * Values are copied through the source's accessors, so any CallRequest, not only this class,
     * can seed a builder.
     */
    private Builder(CallRequest source) {
      this.from_id = source.from_id();
      this.to_id = source.to_id();
      this.from_uid = source.from_uid();
      this.data = source.data();
      this.issuer = source.issuer();
      this.connection_index = source.connection_index();
      this.sid = source.sid();
    }
    @Override
    public CallRequest.Builder from_id(String from_id) {
      // Required setters reject null immediately, so a required field in the builder is either
      // unset or non-null.
      if (from_id == null) {
        throw new NullPointerException("Null from_id");
      }
      this.from_id = from_id;
      return this;
    }
    @Override
    public CallRequest.Builder to_id(String to_id) {
      if (to_id == null) {
        throw new NullPointerException("Null to_id");
      }
      this.to_id = to_id;
      return this;
    }
    @Override
    public CallRequest.Builder from_uid(String from_uid) {
      if (from_uid == null) {
        throw new NullPointerException("Null from_uid");
      }
      this.from_uid = from_uid;
      return this;
    }
    @Override
    public CallRequest.Builder data(String data) {
      if (data == null) {
        throw new NullPointerException("Null data");
      }
      this.data = data;
      return this;
    }
    /**
     * Optional setters accept null, which clears a value carried over from toBuilder.
     */
    @Override
    public CallRequest.Builder issuer(@Nullable PeerInfo issuer) {
      this.issuer = issuer;
      return this;
    }
    @Override
    public CallRequest.Builder connection_index(@Nullable Integer connection_index) {
      this.connection_index = connection_index;
      return this;
    }
    @Override
    public CallRequest.Builder sid(@Nullable Integer sid) {
      this.sid = sid;
      return this;
    }
    @Override
    public CallRequest build() {
      // Names of unset required fields are appended, each with a leading space. For example,
      // setting only from_id and data gives the message "Missing required properties: to_id
      // from_uid".
      String missing = "";
      if (this.from_id == null) {
        missing += " from_id";
      }
      if (this.to_id == null) {
        missing += " to_id";
      }
      if (this.from_uid == null) {
        missing += " from_uid";
      }
      if (this.data == null) {
        missing += " data";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // This is reached only when all four required fields are set.
      return new AutoValue_CallRequest(
          this.from_id,
          this.to_id,
          this.from_uid,
          this.data,
          this.issuer,
          this.connection_index,
          this.sid);
    }
  }

}
