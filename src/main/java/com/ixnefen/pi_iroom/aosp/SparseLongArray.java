/*
 * Stores boxed Long values in a SparseArrayCompat, and get returns the given default when a key is
 * missing; the array starts at its own default size whatever capacity is passed.
 */
package com.ixnefen.pi_iroom.aosp;

/**
 * Platform-free copy of android.util.SparseLongArray: int keys to long values.
 */
public class SparseLongArray {
  private final SparseArrayCompat<Long> values = new SparseArrayCompat<>();

  public SparseLongArray(int initialCapacity) {
  }

  public long get(int key, long valueIfKeyNotFound) {
    Long value = values.get(key);
    return value == null ? valueIfKeyNotFound : value;
  }

  public void put(int key, long value) {
    values.put(key, value);
  }

  public void delete(int key) {
    values.remove(key);
  }
}
