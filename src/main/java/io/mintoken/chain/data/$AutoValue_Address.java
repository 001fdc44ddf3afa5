/*
 * Immutable address value holding a family, a port and a non-null ip. The constructor rejects a
 * null ip, and equals accepts any Address whose three accessors match, so comparison works across
 * Address implementations.
 */
package io.mintoken.chain.data;

abstract class $AutoValue_Address extends Address {

  private final int family;

  private final String ip;

  private final int port;

  $AutoValue_Address(
      int family,
      String ip,
      int port) {
    this.family = family;
    if (ip == null) {
      throw new NullPointerException("Null ip");
    }
    this.ip = ip;
    this.port = port;
  }

  @Override
  public int family() {
    return family;
  }

  @Override
  public String ip() {
    return ip;
  }

  @Override
  public int port() {
    return port;
  }

  @Override
  public String toString() {
    return "Address{"
        + "family=" + family + ", "
        + "ip=" + ip + ", "
        + "port=" + port
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Address) {
      Address that = (Address) o;
      return (this.family == that.family())
           && (this.ip.equals(that.ip()))
           && (this.port == that.port());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash starts at 1, and for each field it multiplies by 1000003 and XORs the field in,
    // with int overflow wrapping around. Equal addresses therefore always hash alike.
    int h = 1;
    h *= 1000003;
    h ^= this.family;
    h *= 1000003;
    h ^= this.ip.hashCode();
    h *= 1000003;
    h ^= this.port;
    return h;
  }

}
