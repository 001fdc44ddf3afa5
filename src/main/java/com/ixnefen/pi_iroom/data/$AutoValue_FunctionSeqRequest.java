/*
 * Immutable request carrying client_sdk_version, device, group_id and uid strings plus an optional
 * ve_name. The constructor checks the four required values in a fixed order and stops at the first
 * null. equals and hashCode compare all five values, treating two null ve_name values as equal.
 */
package com.ixnefen.pi_iroom.data;

import javax.annotation.Nullable;

abstract class $AutoValue_FunctionSeqRequest extends FunctionSeqRequest {
  private final String client_sdk_version;
  private final String device;
  private final String group_id;
  private final String uid;
  private final String ve_name;

  $AutoValue_FunctionSeqRequest(
      String client_sdk_version,
      String device,
      String group_id,
      String uid,
      @Nullable String ve_name) {
    // The nested checks run in parameter order, so the first null decides the message: with both
    // device and uid null the error is Null device.
    if (client_sdk_version == null) {
      throw new NullPointerException("Null client_sdk_version");
    } else {
      this.client_sdk_version = client_sdk_version;
      if (device == null) {
        throw new NullPointerException("Null device");
      } else {
        this.device = device;
        if (group_id == null) {
          throw new NullPointerException("Null group_id");
        } else {
          this.group_id = group_id;
          if (uid == null) {
            throw new NullPointerException("Null uid");
          } else {
            this.uid = uid;
            // ve_name is stored without a check and may be null.
            this.ve_name = ve_name;
          }
        }
      }
    }
  }

  @Override
  public String client_sdk_version() {
    return this.client_sdk_version;
  }

  @Override
  public String device() {
    return this.device;
  }

  @Override
  public String group_id() {
    return this.group_id;
  }

  @Override
  public String uid() {
    return this.uid;
  }

  @Override
  @Nullable
  public String ve_name() {
    return this.ve_name;
  }

  @Override
  public String toString() {
    return "FunctionSeqRequest{client_sdk_version=" + this.client_sdk_version + ", device=" + this.device + ", group_id=" + this.group_id + ", uid=" + this.uid + ", ve_name=" + this.ve_name + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof FunctionSeqRequest) {
      FunctionSeqRequest that = (FunctionSeqRequest)o;
      // Uses String.equals for the four required values, which the constructor guarantees are
      // non-null on this side, and a null-aware test for ve_name.
      return this.client_sdk_version.equals(that.client_sdk_version()) && this.device.equals(that.device()) && this.group_id.equals(that.group_id()) && this.uid.equals(that.uid()) && (this.ve_name == null ? that.ve_name() == null : this.ve_name.equals(that.ve_name()));
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.client_sdk_version.hashCode();
    h$ *= 1000003;
    h$ ^= this.device.hashCode();
    h$ *= 1000003;
    h$ ^= this.group_id.hashCode();
    h$ *= 1000003;
    h$ ^= this.uid.hashCode();
    h$ *= 1000003;
    // A null ve_name contributes 0, so it hashes like a ve_name whose hash is 0 while still
    // comparing unequal to it.
    h$ ^= this.ve_name == null ? 0 : this.ve_name.hashCode();
    return h$;
  }
}
