/*
 * Callback that takes no arguments and returns nothing, invoked through call().
 */
package com.ixnefen.pi_iroom.utils;

public interface Action {
  void call();
}
