/*
 * Compares boxed Integer or Long values by value: two nulls count as equal, and one null against a
 * non-null does not.
 */
package com.ixnefen.pi_iroom.utils;

public class BoxedEquality
{
  public static boolean equalsBoxedInteger(Integer a, Integer b) {
    return (a == b || (a != null && b != null && a.equals(b)));
  }

  public static boolean equalsBoxedLong(Long a, Long b) {
    return (a == b || (a != null && b != null && a.equals(b)));
  }
}
