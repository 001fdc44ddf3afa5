/*
 * Receives incoming signalling messages and the notice that registration succeeded.
 */
package com.ixnefen.pi_iroom.utils;

import com.google.j2objc.annotations.ObjectiveCName;
import com.ixnefen.pi_iroom.data.SigMessage;

public interface SigMessageListener {
  @ObjectiveCName("onSigMessageInput:")
  void onSigMessageInput(SigMessage message);
  void onRegisterSuccess();
}
