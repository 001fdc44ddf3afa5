/*
 * Holds a SuperNode value with a single required address list, compared and hashed by that list's
 * content.
 */
package io.mintoken.chain.data;

import java.util.List;

abstract class $AutoValue_SuperNode extends SuperNode {

  private final List<Address> addr;

  $AutoValue_SuperNode(
      List<Address> addr) {
    // A null list is rejected here, so equals and hashCode can call methods on addr without null
    // checks.
    if (addr == null) {
      throw new NullPointerException("Null addr");
    }
    this.addr = addr;
  }

  @Override
  public List<Address> addr() {
    return addr;
  }

  @Override
  public String toString() {
    return "SuperNode{"
        + "addr=" + addr
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SuperNode) {
      SuperNode that = (SuperNode) o;
      return (this.addr.equals(that.addr()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.addr.hashCode();
    return h;
  }

}
