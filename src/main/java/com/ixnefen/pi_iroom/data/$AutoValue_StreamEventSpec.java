/*
 * Wraps a single required content string as an immutable value, with equality, hashing and text
 * form taken from that string.
 */
package com.ixnefen.pi_iroom.data;

 abstract class $AutoValue_StreamEventSpec extends StreamEventSpec {

  private final String content;

  $AutoValue_StreamEventSpec(
      String content) {
    // Rejecting null here lets equals and hashCode call content methods with no null check.
    if (content == null) {
      throw new NullPointerException("Null content");
    }
    this.content = content;
  }

  @Override
  public String content() {
    return content;
  }

  @Override
  public String toString() {
    return "StreamEventSpec{"
        + "content=" + content
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof StreamEventSpec) {
      StreamEventSpec that = (StreamEventSpec) o;
      return (this.content.equals(that.content()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash is 1000003 XOR the content hash. For content "a", whose hash is 97, that gives
    // 1000003 ^ 97 = 999970.
    int h = 1;
    h *= 1000003;
    h ^= this.content.hashCode();
    return h;
  }

}
