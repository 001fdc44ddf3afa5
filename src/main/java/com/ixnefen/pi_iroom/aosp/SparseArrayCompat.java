/*
 * Keeps keys ascending in keys[0..size). put binary-searches for the slot, shifts the tail right
 * and doubles both arrays when they are full. An existing key has its value replaced in place.
 */
package com.ixnefen.pi_iroom.aosp;

import java.util.Arrays;

/**
 * Platform-free copy of the support library's SparseArrayCompat: int keys kept sorted, looked up
 * by binary search, index order is key order.
 */
public class SparseArrayCompat<E> {
  private int[] keys = new int[10];
  private Object[] values = new Object[10];
  private int size;

  public E get(int key) {
    return get(key, null);
  }

  @SuppressWarnings("unchecked")
  public E get(int key, E valueIfKeyNotFound) {
    int i = Arrays.binarySearch(keys, 0, size, key);
    return i < 0 ? valueIfKeyNotFound : (E) values[i];
  }

  public void put(int key, E value) {
    int i = Arrays.binarySearch(keys, 0, size, key);
    if (i >= 0) {
      values[i] = value;
      return;
    }
    // ~i turns a miss into the insertion point: with keys 3 and 7 and key 5, binarySearch returns
    // -2, so i becomes 1.
    i = ~i;
    if (size == keys.length) {
      keys = Arrays.copyOf(keys, size * 2);
      values = Arrays.copyOf(values, size * 2);
    }
    System.arraycopy(keys, i, keys, i + 1, size - i);
    System.arraycopy(values, i, values, i + 1, size - i);
    keys[i] = key;
    values[i] = value;
    size++;
  }

  public void remove(int key) {
    int i = Arrays.binarySearch(keys, 0, size, key);
    if (i >= 0) {
      removeAt(i);
    }
  }

  public void removeAt(int index) {
    System.arraycopy(keys, index + 1, keys, index, size - index - 1);
    System.arraycopy(values, index + 1, values, index, size - index - 1);
    size--;
    // Clearing the freed last slot drops its reference.
    values[size] = null;
  }

  public int size() {
    return size;
  }

  public int keyAt(int index) {
    return keys[index];
  }

  @SuppressWarnings("unchecked")
  public E valueAt(int index) {
    return (E) values[index];
  }
}
