/*
 * Holds an immutable pair of a required old_primary_sroom string and a required ArrayList of
 * MergeInfoSpec, with equality, hashing and text form taken from both values. Both values are
 * checked in the constructor, so the other methods use them without null checks.
 */
package com.ixnefen.pi_iroom.data;

import java.util.ArrayList;

 abstract class $AutoValue_SplitInfoSpec extends SplitInfoSpec {

  private final String old_primary_sroom;

  private final ArrayList<MergeInfoSpec> split;

  $AutoValue_SplitInfoSpec(
      String old_primary_sroom,
      ArrayList<MergeInfoSpec> split) {
    // The checks run in declaration order, so when both arguments are null the error names
    // old_primary_sroom.
    if (old_primary_sroom == null) {
      throw new NullPointerException("Null old_primary_sroom");
    }
    this.old_primary_sroom = old_primary_sroom;
    if (split == null) {
      throw new NullPointerException("Null split");
    }
    // The list is kept as given and not copied. Adding to it or removing from it through another
    // reference therefore changes what split returns, along with equals and hashCode.
    this.split = split;
  }

  @Override
  public String old_primary_sroom() {
    return old_primary_sroom;
  }

  @Override
  public ArrayList<MergeInfoSpec> split() {
    return split;
  }

  @Override
  public String toString() {
    return "SplitInfoSpec{"
        + "old_primary_sroom=" + old_primary_sroom
        + ", split=" + split
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SplitInfoSpec) {
      SplitInfoSpec that = (SplitInfoSpec) o;
      // List equality is element by element and in order, so the same MergeInfoSpec items in a
      // different order are not equal.
      return (this.old_primary_sroom.equals(that.old_primary_sroom()))
           && (this.split.equals(that.split()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.old_primary_sroom.hashCode();
    h *= 1000003;
    h ^= this.split.hashCode();
    return h;
  }

}
