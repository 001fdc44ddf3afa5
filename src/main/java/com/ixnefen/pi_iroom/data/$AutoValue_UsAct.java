/*
 * Holds an immutable record of nine values: a long sequence, two required strings (key and probe),
 * five int fields and an optional action_param string. It adds equality, hashing and text form
 * over all nine values in declaration order. The constructor checks only the two required strings,
 * and the primitive values cannot be null.
 */
package com.ixnefen.pi_iroom.data;

import javax.annotation.Nullable;

 abstract class $AutoValue_UsAct extends UsAct {

  private final long us_act_seq;

  private final String key;

  private final int type;

  private final String probe;

  private final int state;

  private final int hint_state;

  private final int action;

  private final int ax_mode;

  private final String action_param;

  /**
   * Only key and probe are null-checked, key first. With both null the error names key. The int
   * and long values accept any number, including zero and negatives.
   */
  $AutoValue_UsAct(
      long us_act_seq,
      String key,
      int type,
      String probe,
      int state,
      int hint_state,
      int action,
      int ax_mode,
      @Nullable String action_param) {
    this.us_act_seq = us_act_seq;
    if (key == null) {
      throw new NullPointerException("Null key");
    }
    this.key = key;
    this.type = type;
    if (probe == null) {
      throw new NullPointerException("Null probe");
    }
    this.probe = probe;
    this.state = state;
    this.hint_state = hint_state;
    this.action = action;
    this.ax_mode = ax_mode;
    this.action_param = action_param;
  }

  @Override
  public long us_act_seq() {
    return us_act_seq;
  }

  @Override
  public String key() {
    return key;
  }

  @Override
  public int type() {
    return type;
  }

  @Override
  public String probe() {
    return probe;
  }

  @Override
  public int state() {
    return state;
  }

  @Override
  public int hint_state() {
    return hint_state;
  }

  @Override
  public int action() {
    return action;
  }

  @Override
  public int ax_mode() {
    return ax_mode;
  }

  @Nullable
  @Override
  public String action_param() {
    return action_param;
  }

  @Override
  public String toString() {
    return "UsAct{"
        + "us_act_seq=" + us_act_seq
        + ", key=" + key
        + ", type=" + type
        + ", probe=" + probe
        + ", state=" + state
        + ", hint_state=" + hint_state
        + ", action=" + action
        + ", ax_mode=" + ax_mode
        + ", action_param=" + action_param
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UsAct) {
      UsAct that = (UsAct) o;
      // Primitive values are compared with ==, and strings with equals. The cheap sequence
      // comparison runs first, so records with different sequences are told apart before any
      // string is compared.
      return (this.us_act_seq == that.us_act_seq())
           && (this.key.equals(that.key()))
           && (this.type == that.type())
           && (this.probe.equals(that.probe()))
           && (this.state == that.state())
           && (this.hint_state == that.hint_state())
           && (this.action == that.action())
           && (this.ax_mode == that.ax_mode())
           && ((this.action_param == null) ? (that.action_param() == null) : this.action_param.equals(that.action_param()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // The long is folded into an int by XORing its upper 32 bits with its lower 32 bits. For a
    // sequence of (1L << 32) | 5, that is 1 ^ 5 = 4.
    h ^= (int) ((us_act_seq >>> 32) ^ us_act_seq);
    h *= 1000003;
    h ^= this.key.hashCode();
    h *= 1000003;
    // An int value is XORed in directly as its own hash.
    h ^= this.type;
    h *= 1000003;
    h ^= this.probe.hashCode();
    h *= 1000003;
    h ^= this.state;
    h *= 1000003;
    h ^= this.hint_state;
    h *= 1000003;
    h ^= this.action;
    h *= 1000003;
    h ^= this.ax_mode;
    h *= 1000003;
    h ^= (action_param == null) ? 0 : this.action_param.hashCode();
    return h;
  }

}
