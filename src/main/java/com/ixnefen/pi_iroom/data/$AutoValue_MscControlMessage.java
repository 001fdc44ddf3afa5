/*
 * Holds an optional background string, exposed as bg(), and a required list of MscPeer entries,
 * exposed as p(). The constructor and the Builder both reject a null list, and build() also fails
 * if p was never called. This keeps the list in every instance non-null, so equals and hashCode
 * use it directly.
 */
package com.ixnefen.pi_iroom.data;

import java.util.List;

import javax.annotation.Nullable;

abstract class $AutoValue_MscControlMessage extends MscControlMessage {

  private final String background;

  private final List<MscPeer> peers;

  $AutoValue_MscControlMessage(
      @Nullable String background,
      List<MscPeer> peers) {
    this.background = background;
    // The error message names the accessor p rather than the field peers.
    if (peers == null) {
      throw new NullPointerException("Null p");
    }
    this.peers = peers;
  }

  @Nullable
  @Override
  public String bg() {
    return background;
  }

  @Override
  public List<MscPeer> p() {
    return peers;
  }

  @Override
  public String toString() {
    return "MscControlMessage{"
        + "bg=" + background + ", "
        + "p=" + peers
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MscControlMessage) {
      MscControlMessage that = (MscControlMessage) o;
      // The background matches when both are null or String.equals agrees; the peer lists must
      // hold equal entries in the same order.
      return (this.background == null ? that.bg() == null : this.background.equals(that.bg()))
          && this.peers.equals(that.p());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (background == null) ? 0 : this.background.hashCode();
    h *= 1000003;
    h ^= this.peers.hashCode();
    return h;
  }

  static final class Builder extends MscControlMessage.Builder {
    private String background;
    private List<MscPeer> peers;
    Builder() {
    }
    @Override
    public MscControlMessage.Builder bg(@Nullable String background) {
      this.background = background;
      return this;
    }
    @Override
    public MscControlMessage.Builder p(List<MscPeer> peers) {
      // Rejecting null in the setter reports the mistake at the call site; build() still covers
      // the case where p was never called.
      if (peers == null) {
        throw new NullPointerException("Null p");
      }
      this.peers = peers;
      return this;
    }
    @Override
    public MscControlMessage build() {
      // With no p set, build() throws "Missing required properties: p"; bg may be left unset and
      // then stays null.
      String missing = "";
      if (this.peers == null) {
        missing += " p";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_MscControlMessage(
          this.background,
          this.peers);
    }
  }

}
