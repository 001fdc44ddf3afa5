/*
 * Holds one DNS answer as an immutable value: an optional host, ttl, port and an optional list of
 * IPAddress entries. Equality and hashing cover all four fields.
 */
package com.ixnefen.pi_iroom.data;

import java.util.List;

import javax.annotation.Nullable;

abstract class $AutoValue_AliyunDNSResponse_DnsResult extends AliyunDNSResponse.DnsResult {

  private final String host;

  private final int ttl;

  private final int port;

  private final List<AliyunDNSResponse.IPAddress> ips;

  /**
   * Every argument is accepted as is: host and ips may be null, and ttl and port are not
   * range-checked.
   */
  $AutoValue_AliyunDNSResponse_DnsResult(
        @Nullable String host,
        int ttl,
        int port,
        @Nullable List<AliyunDNSResponse.IPAddress> ips) {
    this.host = host;
    this.ttl = ttl;
    this.port = port;
    this.ips = ips;
  }

  @Nullable
  @Override
  public String host() {
    return host;
  }

  @Override
  public int ttl() {
    return ttl;
  }

  @Override
  public int port() {
    return port;
  }

  @Nullable
  @Override
  public List<AliyunDNSResponse.IPAddress> ips() {
    return ips;
  }

  @Override
  public String toString() {
    return "DnsResult{"
        + "host=" + host + ", "
        + "ttl=" + ttl + ", "
        + "port=" + port + ", "
        + "ips=" + ips
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AliyunDNSResponse.DnsResult) {
      AliyunDNSResponse.DnsResult that = (AliyunDNSResponse.DnsResult) o;
      // host and ips are compared null-aware, ttl and port by ==; two entries equal on every field
      // count as equal even if they came from different responses.
      return ((this.host == null) ? (that.host() == null) : this.host.equals(that.host()))
           && (this.ttl == that.ttl())
           && (this.port == that.port())
           && ((this.ips == null) ? (that.ips() == null) : this.ips.equals(that.ips()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the fields in declaration order, multiplying by 1000003 before each XOR; null host or
    // ips contributes 0 and the ints contribute their own value.
    int h = 1;
    h *= 1000003;
    h ^= (host == null) ? 0 : this.host.hashCode();
    h *= 1000003;
    h ^= this.ttl;
    h *= 1000003;
    h ^= this.port;
    h *= 1000003;
    h ^= (ips == null) ? 0 : this.ips.hashCode();
    return h;
  }

}
