/*
 * Single-method callback that turns a From value into a To value.
 */
package com.ixnefen.pi_iroom.utils;

public interface Converter2<From, To> {
  To call(From from);
}
