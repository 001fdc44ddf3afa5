package com.ixnefen.pi_iroom.data;

/**
 * One HTTPDNS answer: the address of a domain, its port and how long it may be kept (ms).
 */
public final class DomainInfo {
  private final String ip;
  private final int port;
  private final long ttl;

  private DomainInfo(String ip, int port, long ttl) {
    this.ip = ip;
    this.port = port;
    this.ttl = ttl;
  }

  public static DomainInfo create(String ip, int port, long ttl) {
    return new DomainInfo(ip, port, ttl);
  }

  public String ip() {
    return ip;
  }

  public long ttl() {
    return ttl;
  }
}
