/*
 * Holds an immutable peer record of six values: uid and name must be non-null, while the two
 * lists, chat and contacts may be null. The constructor rejects null required values and stores
 * the rest as given. The accessors return the stored fields. equals and hashCode cover all six
 * values, so two records with equal content compare and hash alike. Builder collects values one at
 * a time, starting either empty or from an existing record through toBuilder, and build checks the
 * required fields before creating the concrete AutoValue_PeerInfo.
 */
package io.mintoken.chain.data;

import java.util.List;

import javax.annotation.Nullable;

abstract class $AutoValue_PeerInfo extends PeerInfo {

  private final String uid;

  private final String name;

  private final List<Address> addr;

  private final List<SuperNode> sn;

  private final ChatInfo chat;

  private final ContactsInfo contacts;

  $AutoValue_PeerInfo(
      String uid,
      String name,
      @Nullable List<Address> addr,
      @Nullable List<SuperNode> sn,
      @Nullable ChatInfo chat,
      @Nullable ContactsInfo contacts) {
    // Required values are checked here, so a record with a null uid or name can never be
    // constructed; the optional values are stored as given, null included.
    if (uid == null) {
      throw new NullPointerException("Null uid");
    }
    this.uid = uid;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    this.addr = addr;
    this.sn = sn;
    this.chat = chat;
    this.contacts = contacts;
  }

  @Override
  public String uid() {
    return uid;
  }

  @Override
  public String name() {
    return name;
  }

  @Nullable
  @Override
  public List<Address> addr() {
    return addr;
  }

  @Nullable
  @Override
  public List<SuperNode> sn() {
    return sn;
  }

  @Nullable
  @Override
  public ChatInfo chat() {
    return chat;
  }

  @Nullable
  @Override
  public ContactsInfo contacts() {
    return contacts;
  }

  @Override
  public String toString() {
    return "PeerInfo{"
        + "uid=" + uid + ", "
        + "name=" + name + ", "
        + "addr=" + addr + ", "
        + "sn=" + sn + ", "
        + "chat=" + chat + ", "
        + "contacts=" + contacts
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the other object's accessors rather than its fields, so any PeerInfo
    // implementation holding the same values counts as equal; a null optional value matches only
    // another null.
    if (o instanceof PeerInfo) {
      PeerInfo that = (PeerInfo) o;
      return (this.uid.equals(that.uid()))
           && (this.name.equals(that.name()))
           && (this.addr == null ? that.addr() == null : this.addr.equals(that.addr()))
           && (this.sn == null ? that.sn() == null : this.sn.equals(that.sn()))
           && (this.chat == null ? that.chat() == null : this.chat.equals(that.chat()))
           && (this.contacts == null ? that.contacts() == null : this.contacts.equals(that.contacts()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies the running hash by 1000003 and XORs in the next field's hash, with a
    // null field contributing 0; lists hash by content, so changing a stored list after the record
    // is used as a key changes its hash.
    int h = 1;
    h *= 1000003;
    h ^= this.uid.hashCode();
    h *= 1000003;
    h ^= this.name.hashCode();
    h *= 1000003;
    h ^= (addr == null) ? 0 : this.addr.hashCode();
    h *= 1000003;
    h ^= (sn == null) ? 0 : this.sn.hashCode();
    h *= 1000003;
    h ^= (chat == null) ? 0 : this.chat.hashCode();
    h *= 1000003;
    h ^= (contacts == null) ? 0 : this.contacts.hashCode();
    return h;
  }

  @Override
  public PeerInfo.Builder toBuilder() {
    // The builder starts with every value of this record, so a caller can change selected fields
    // and build a new record without touching this one.
    return new $AutoValue_PeerInfo.Builder(this);
  }

  static final class Builder extends PeerInfo.Builder {
    private String uid;
    private String name;
    private List<Address> addr;
    private List<SuperNode> sn;
    private ChatInfo chat;
    private ContactsInfo contacts;
    Builder() {
    }
    /**
     * Reads the source through its accessors and stores the returned references as they are, so
     * the lists are shared with the source, not copied.
     */
    private Builder(PeerInfo source) {
      this.uid = source.uid();
      this.name = source.name();
      this.addr = source.addr();
      this.sn = source.sn();
      this.chat = source.chat();
      this.contacts = source.contacts();
    }
    @Override
    public PeerInfo.Builder uid(String uid) {
      // A null for a required field fails immediately here rather than later in build.
      if (uid == null) {
        throw new NullPointerException("Null uid");
      }
      this.uid = uid;
      return this;
    }
    @Override
    public PeerInfo.Builder name(String name) {
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }
    @Override
    public PeerInfo.Builder addr(@Nullable List<Address> addr) {
      this.addr = addr;
      return this;
    }
    @Override
    public PeerInfo.Builder sn(@Nullable List<SuperNode> sn) {
      this.sn = sn;
      return this;
    }
    @Override
    public PeerInfo.Builder chat(@Nullable ChatInfo chat) {
      this.chat = chat;
      return this;
    }
    @Override
    public PeerInfo.Builder contacts(@Nullable ContactsInfo contacts) {
      this.contacts = contacts;
      return this;
    }
    @Override
    public PeerInfo build() {
      // Collects every absent required name before failing: with neither set the message reads
      // "Missing required properties: uid name", and with only name set it reads "Missing required
      // properties: uid".
      String missing = "";
      if (this.uid == null) {
        missing += " uid";
      }
      if (this.name == null) {
        missing += " name";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_PeerInfo(
          this.uid,
          this.name,
          this.addr,
          this.sn,
          this.chat,
          this.contacts);
    }
  }

}
