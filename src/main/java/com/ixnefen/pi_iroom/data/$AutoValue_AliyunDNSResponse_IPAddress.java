/*
 * Holds one address entry, an optional ip string and an int spdy, as an immutable value compared
 * on both fields.
 */
package com.ixnefen.pi_iroom.data;

import javax.annotation.Nullable;

abstract class $AutoValue_AliyunDNSResponse_IPAddress extends AliyunDNSResponse.IPAddress {

  private final String ip;

  private final int spdy;

  /**
   * ip may be null and spdy is taken unchecked.
   */
  $AutoValue_AliyunDNSResponse_IPAddress(
        @Nullable String ip,
        int spdy) {
    this.ip = ip;
    this.spdy = spdy;
  }

  @Nullable
  @Override
  public String ip() {
    return ip;
  }

  @Override
  public int spdy() {
    return spdy;
  }

  @Override
  public String toString() {
    return "IPAddress{"
        + "ip=" + ip + ", "
        + "spdy=" + spdy
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AliyunDNSResponse.IPAddress) {
      AliyunDNSResponse.IPAddress that = (AliyunDNSResponse.IPAddress) o;
      return ((this.ip == null) ? (that.ip() == null) : this.ip.equals(that.ip()))
           && (this.spdy == that.spdy());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // A null ip contributes 0, so an entry with null ip and spdy 0 hashes to 1000003 * 1000003
    // with int overflow.
    int h = 1;
    h *= 1000003;
    h ^= (ip == null) ? 0 : this.ip.hashCode();
    h *= 1000003;
    h ^= this.spdy;
    return h;
  }

}
