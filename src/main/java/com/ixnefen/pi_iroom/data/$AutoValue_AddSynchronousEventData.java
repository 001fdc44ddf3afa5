/*
 * Pairs a long pzvt with a required data string as an immutable value compared on both fields.
 */
package com.ixnefen.pi_iroom.data;

abstract class $AutoValue_AddSynchronousEventData extends AddSynchronousEventData {

  private final long pzvt;

  private final String data;

  /**
   * Only data is checked for null; pzvt takes any long, including zero or negative values.
   */
  $AutoValue_AddSynchronousEventData(
        long pzvt,
        String data) {
    this.pzvt = pzvt;
    if (data == null) {
      throw new NullPointerException("Null data");
    }
    this.data = data;
  }

  @Override
  public long pzvt() {
    return pzvt;
  }

  @Override
  public String data() {
    return data;
  }

  @Override
  public String toString() {
    return "AddSynchronousEventData{"
        + "pzvt=" + pzvt + ", "
        + "data=" + data
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AddSynchronousEventData) {
      AddSynchronousEventData that = (AddSynchronousEventData) o;
      return (this.pzvt == that.pzvt())
           && (this.data.equals(that.data()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Folds pzvt to an int by XOR-ing its upper and lower 32 bits before mixing in data's hash.
    h ^= (int) ((pzvt >>> 32) ^ pzvt);
    h *= 1000003;
    h ^= this.data.hashCode();
    return h;
  }

}
