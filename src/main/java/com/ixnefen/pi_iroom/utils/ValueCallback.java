/*
 * Callback that receives one value of type P through call().
 */
package com.ixnefen.pi_iroom.utils;

import com.google.j2objc.annotations.ObjectiveCName;

public interface ValueCallback<P>  {
  @ObjectiveCName("call:")
  void call(P p);
}
