/*
 * Holds an immutable triple of required key and cap strings and an optional cinfo string, with
 * equality, hashing and text form derived from all three values. Both required strings are checked
 * at construction, so the other methods use them directly.
 */
package com.ixnefen.pi_iroom.data;

import javax.annotation.Nullable;

 abstract class $AutoValue_UsCapSpec extends UsCapSpec {

  private final String key;

  private final String cap;

  private final String cinfo;

  $AutoValue_UsCapSpec(
      String key,
      String cap,
      @Nullable String cinfo) {
    // key is checked before cap, so when both are null the error names key.
    if (key == null) {
      throw new NullPointerException("Null key");
    }
    this.key = key;
    if (cap == null) {
      throw new NullPointerException("Null cap");
    }
    this.cap = cap;
    this.cinfo = cinfo;
  }

  @Override
  public String key() {
    return key;
  }

  @Override
  public String cap() {
    return cap;
  }

  @Nullable
  @Override
  public String cinfo() {
    return cinfo;
  }

  @Override
  public String toString() {
    return "UsCapSpec{"
        + "key=" + key
        + ", cap=" + cap
        + ", cinfo=" + cinfo
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UsCapSpec) {
      UsCapSpec that = (UsCapSpec) o;
      // The required strings are compared directly, while cinfo treats two nulls as equal and null
      // against a value as unequal.
      return (this.key.equals(that.key()))
           && (this.cap.equals(that.cap()))
           && ((this.cinfo == null) ? (that.cinfo() == null) : this.cinfo.equals(that.cinfo()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.key.hashCode();
    h *= 1000003;
    h ^= this.cap.hashCode();
    h *= 1000003;
    // A null cinfo contributes 0 after the last multiply, so the hash still depends on key and
    // cap.
    h ^= (cinfo == null) ? 0 : this.cinfo.hashCode();
    return h;
  }

}
