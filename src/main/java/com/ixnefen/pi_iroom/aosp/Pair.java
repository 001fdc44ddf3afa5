/*
 * Immutable holder of two values; create infers both type arguments from its arguments.
 */
package com.ixnefen.pi_iroom.aosp;

/**
 * Platform-free copy of android.util.Pair.
 */
public class Pair<F, S> {
  public final F first;
  public final S second;

  public Pair(F first, S second) {
    this.first = first;
    this.second = second;
  }

  public static <A, B> Pair<A, B> create(A a, B b) {
    return new Pair<>(a, b);
  }
}
