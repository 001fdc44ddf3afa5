/*
 * Holds the Sig values of a ChangeRefreshResultSpec: a nullable url and four int settings, all
 * fixed at construction. The nested Builder collects them. Its build() requires all four ints but
 * lets url stay null, then creates an AutoValue_ChangeRefreshResultSpec_Sig. equals, hashCode and
 * toString cover all five fields in declaration order, so a new field must be added to each of
 * them.
 */
package com.ixnefen.pi_iroom.data;

import javax.annotation.Nullable;

abstract class $AutoValue_ChangeRefreshResultSpec_Sig extends ChangeRefreshResultSpec.Sig {

  private final String url;
  private final int transport;
  private final int timeout;
  private final int reconnection_attempts;
  private final int reconnection_delay;

  $AutoValue_ChangeRefreshResultSpec_Sig(
      @Nullable String url,
      int transport,
      int timeout,
      int reconnection_attempts,
      int reconnection_delay) {
    this.url = url;
    this.transport = transport;
    this.timeout = timeout;
    this.reconnection_attempts = reconnection_attempts;
    this.reconnection_delay = reconnection_delay;
  }

  @Nullable
  @Override
  public String url() {
    return url;
  }

  @Override
  public int transport() {
    return transport;
  }

  @Override
  public int timeout() {
    return timeout;
  }

  @Override
  public int reconnection_attempts() {
    return reconnection_attempts;
  }

  @Override
  public int reconnection_delay() {
    return reconnection_delay;
  }

  @Override
  public String toString() {
    return "Sig{"
        + "url=" + url + ", "
        + "transport=" + transport + ", "
        + "timeout=" + timeout + ", "
        + "reconnection_attempts=" + reconnection_attempts + ", "
        + "reconnection_delay=" + reconnection_delay
        + "}";
  }

  /**
   * Accepts any ChangeRefreshResultSpec.Sig. The url values match when both are null or when
   * equals() agrees, and the four ints are compared with ==.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ChangeRefreshResultSpec.Sig) {
      ChangeRefreshResultSpec.Sig that = (ChangeRefreshResultSpec.Sig) o;
      return (this.url == null ? that.url() == null : this.url.equals(that.url()))
           && (this.transport == that.transport())
           && (this.timeout == that.timeout())
           && (this.reconnection_attempts == that.reconnection_attempts())
           && (this.reconnection_delay == that.reconnection_delay());
    }
    return false;
  }

  /**
   * Worked example with a null url and transport 1. Start with 1 * 1000003 = 1000003, and XOR with
   * 0 leaves it unchanged. Multiplying by 1000003 wraps in int arithmetic to -721379959, and XOR
   * with 1 gives -721379960. The remaining three ints continue the same way.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (url == null) ? 0 : this.url.hashCode();
    h$ *= 1000003;
    h$ ^= this.transport;
    h$ *= 1000003;
    h$ ^= this.timeout;
    h$ *= 1000003;
    h$ ^= this.reconnection_attempts;
    h$ *= 1000003;
    h$ ^= this.reconnection_delay;
    return h$;
  }

  /**
   * The boxed Integer fields stay null until their setter runs, which is how build() detects unset
   * values; url has no such requirement.
   */
  static final class Builder extends ChangeRefreshResultSpec.Sig.Builder {
    private String url;
    private Integer transport;
    private Integer timeout;
    private Integer reconnection_attempts;
    private Integer reconnection_delay;
    /**
     * Each setter replaces any earlier value and returns this so calls can be chained.
     */
    @Override
    public ChangeRefreshResultSpec.Sig.Builder url(@Nullable String url) {
      this.url = url;
      return this;
    }
    @Override
    public ChangeRefreshResultSpec.Sig.Builder transport(int transport) {
      this.transport = transport;
      return this;
    }
    @Override
    public ChangeRefreshResultSpec.Sig.Builder timeout(int timeout) {
      this.timeout = timeout;
      return this;
    }
    @Override
    public ChangeRefreshResultSpec.Sig.Builder reconnection_attempts(int reconnection_attempts) {
      this.reconnection_attempts = reconnection_attempts;
      return this;
    }
    @Override
    public ChangeRefreshResultSpec.Sig.Builder reconnection_delay(int reconnection_delay) {
      this.reconnection_delay = reconnection_delay;
      return this;
    }
    /**
     * Names every unset int in one message. For example, with only url and transport set it throws
     * "Missing required properties: timeout reconnection_attempts reconnection_delay".
     */
    @Override
    public ChangeRefreshResultSpec.Sig build() {
      String missing = "";
      if (this.transport == null) {
        missing += " transport";
      }
      if (this.timeout == null) {
        missing += " timeout";
      }
      if (this.reconnection_attempts == null) {
        missing += " reconnection_attempts";
      }
      if (this.reconnection_delay == null) {
        missing += " reconnection_delay";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Argument order must match the constructor. Four ints come in a row, so swapping timeout
      // and reconnection_delay here would compile and quietly exchange the two values.
      return new AutoValue_ChangeRefreshResultSpec_Sig(
          this.url,
          this.transport,
          this.timeout,
          this.reconnection_attempts,
          this.reconnection_delay);
    }
  }

}
