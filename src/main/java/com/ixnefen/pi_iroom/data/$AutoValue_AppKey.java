/*
 * Holds an AppKey's settings as an immutable value: a required group_id and domain, plus eight int
 * settings for ports, a selector, a transport, a timeout and three values named ptcp. toString,
 * equals and hashCode all cover the ten fields in declaration order.
 */
package com.ixnefen.pi_iroom.data;

abstract class $AutoValue_AppKey extends AppKey {

  private final String group_id;

  private final int nd_select;

  private final int rs_port;

  private final int pis_port;

  private final String domain;

  private final int rs_transport;

  private final int rs_timeout;

  private final int http_over_ptcp_th;

  private final int ws_over_ptcp_th;

  private final int ws_over_ptcp_hb;

  /**
   * Only group_id and domain are checked, group_id first, so when both are null the exception says
   * "Null group_id". The eight ints are stored without range checks, so zero or negative ports and
   * timeouts are accepted.
   */
  $AutoValue_AppKey(
        String group_id,
        int nd_select,
        int rs_port,
        int pis_port,
        String domain,
        int rs_transport,
        int rs_timeout,
        int http_over_ptcp_th,
        int ws_over_ptcp_th,
        int ws_over_ptcp_hb) {
    if (group_id == null) {
      throw new NullPointerException("Null group_id");
    }
    this.group_id = group_id;
    this.nd_select = nd_select;
    this.rs_port = rs_port;
    this.pis_port = pis_port;
    if (domain == null) {
      throw new NullPointerException("Null domain");
    }
    this.domain = domain;
    this.rs_transport = rs_transport;
    this.rs_timeout = rs_timeout;
    this.http_over_ptcp_th = http_over_ptcp_th;
    this.ws_over_ptcp_th = ws_over_ptcp_th;
    this.ws_over_ptcp_hb = ws_over_ptcp_hb;
  }

  @Override
  public String group_id() {
    return group_id;
  }

  @Override
  public int nd_select() {
    return nd_select;
  }

  @Override
  public int rs_port() {
    return rs_port;
  }

  @Override
  public int pis_port() {
    return pis_port;
  }

  @Override
  public String domain() {
    return domain;
  }

  @Override
  public int rs_transport() {
    return rs_transport;
  }

  @Override
  public int rs_timeout() {
    return rs_timeout;
  }

  @Override
  public int http_over_ptcp_th() {
    return http_over_ptcp_th;
  }

  @Override
  public int ws_over_ptcp_th() {
    return ws_over_ptcp_th;
  }

  @Override
  public int ws_over_ptcp_hb() {
    return ws_over_ptcp_hb;
  }

  @Override
  public String toString() {
    // Lists every field by name, so the whole configuration shows up when the value is logged.
    return "AppKey{"
        + "group_id=" + group_id + ", "
        + "nd_select=" + nd_select + ", "
        + "rs_port=" + rs_port + ", "
        + "pis_port=" + pis_port + ", "
        + "domain=" + domain + ", "
        + "rs_transport=" + rs_transport + ", "
        + "rs_timeout=" + rs_timeout + ", "
        + "http_over_ptcp_th=" + http_over_ptcp_th + ", "
        + "ws_over_ptcp_th=" + ws_over_ptcp_th + ", "
        + "ws_over_ptcp_hb=" + ws_over_ptcp_hb
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AppKey) {
      AppKey that = (AppKey) o;
      return (this.group_id.equals(that.group_id()))
           && (this.nd_select == that.nd_select())
           && (this.rs_port == that.rs_port())
           && (this.pis_port == that.pis_port())
           && (this.domain.equals(that.domain()))
           && (this.rs_transport == that.rs_transport())
           && (this.rs_timeout == that.rs_timeout())
           && (this.http_over_ptcp_th == that.http_over_ptcp_th())
           && (this.ws_over_ptcp_th == that.ws_over_ptcp_th())
           && (this.ws_over_ptcp_hb == that.ws_over_ptcp_hb());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.group_id.hashCode();
    h *= 1000003;
    h ^= this.nd_select;
    h *= 1000003;
    h ^= this.rs_port;
    h *= 1000003;
    h ^= this.pis_port;
    h *= 1000003;
    h ^= this.domain.hashCode();
    h *= 1000003;
    h ^= this.rs_transport;
    h *= 1000003;
    h ^= this.rs_timeout;
    h *= 1000003;
    h ^= this.http_over_ptcp_th;
    h *= 1000003;
    h ^= this.ws_over_ptcp_th;
    h *= 1000003;
    h ^= this.ws_over_ptcp_hb;
    return h;
  }

}
