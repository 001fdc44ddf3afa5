/*
 * Holds a port and an optional list of DnsResult entries from a DNS response as an immutable value
 * with field-wise equality.
 */
package com.ixnefen.pi_iroom.data;

import java.util.List;

import javax.annotation.Nullable;

abstract class $AutoValue_AliyunDNSResponse extends AliyunDNSResponse {

  private final int port;

  private final List<AliyunDNSResponse.DnsResult> dns;

  /**
   * No validation: any int port is accepted, and dns may be null and is kept as given.
   */
  $AutoValue_AliyunDNSResponse(
        int port,
        @Nullable List<AliyunDNSResponse.DnsResult> dns) {
    this.port = port;
    this.dns = dns;
  }

  @Override
  public int port() {
    return port;
  }

  @Nullable
  @Override
  public List<AliyunDNSResponse.DnsResult> dns() {
    return dns;
  }

  @Override
  public String toString() {
    return "AliyunDNSResponse{"
        + "port=" + port + ", "
        + "dns=" + dns
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AliyunDNSResponse) {
      AliyunDNSResponse that = (AliyunDNSResponse) o;
      return (this.port == that.port())
           && ((this.dns == null) ? (that.dns() == null) : this.dns.equals(that.dns()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.port;
    h *= 1000003;
    h ^= (dns == null) ? 0 : this.dns.hashCode();
    return h;
  }

}
