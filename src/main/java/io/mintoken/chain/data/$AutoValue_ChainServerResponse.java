/*
 * Holds the code and the possibly null peers list of a ChainServerResponse exactly as given.
 * equals accepts any ChainServerResponse through its accessors and treats two null peer lists as
 * equal, and hashCode mixes the same two fields.
 */
package io.mintoken.chain.data;

import java.util.List;

import javax.annotation.Nullable;

abstract class $AutoValue_ChainServerResponse extends ChainServerResponse {

  private final int code;

  private final List<PeerInfo> peers;

  $AutoValue_ChainServerResponse(
      int code,
      @Nullable List<PeerInfo> peers) {
    this.code = code;
    this.peers = peers;
  }

  @Override
  public int code() {
    return code;
  }

  @Nullable
  @Override
  public List<PeerInfo> peers() {
    return peers;
  }

  @Override
  public String toString() {
    return "ChainServerResponse{"
        + "code=" + code + ", "
        + "peers=" + peers
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ChainServerResponse) {
      ChainServerResponse that = (ChainServerResponse) o;
      return (this.code == that.code())
           && (this.peers == null ? that.peers() == null : this.peers.equals(that.peers()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Each field is XORed in after a multiply by 1000003: for code 5 the first step gives 1000003
    // ^ 5 = 1000006, and the later products wrap silently on int overflow.
    h *= 1000003;
    h ^= this.code;
    h *= 1000003;
    h ^= (peers == null) ? 0 : this.peers.hashCode();
    return h;
  }

}
