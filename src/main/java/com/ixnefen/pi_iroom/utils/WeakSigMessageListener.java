/*
 * Forwards signalling callbacks to a listener held only through a weak reference, so this wrapper
 * does not keep the listener alive. Once the listener is collected, each callback is dropped and
 * an error is logged. The caller must keep its own strong reference for as long as it wants
 * messages.
 */
package com.ixnefen.pi_iroom.utils;

import com.google.j2objc.annotations.ObjectiveCName;
import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.pi_iroom.data.SigMessage;

import java.lang.ref.WeakReference;

public class WeakSigMessageListener implements SigMessageListener {
  private static final String TAG = "UiMemSafePeerCallback";
  private final WeakReference<SigMessageListener> callbackRef;
  private final Logger logger;

  @ObjectiveCName("initWithSigMessageCallback:withLogger:")
  public WeakSigMessageListener(SigMessageListener callback, Logger logger) {
    callbackRef = new WeakReference<>(callback);
    this.logger = logger;
  }

  @Override
  public void onSigMessageInput(SigMessage sigMessage) {
    // Reading the reference once into a local keeps the listener reachable for the rest of the
    // call, so it cannot vanish between the null check and the call.
    SigMessageListener callback = callbackRef.get();
    if (callback != null) {
      callback.onSigMessageInput(sigMessage);
    } else {
      logger.e(TAG, "onSigMessageInput null callback");
    }
  }

  @Override
  public void onRegisterSuccess() {
    // Same single read as above.
    SigMessageListener callback = callbackRef.get();
    if (callback != null) {
      callback.onRegisterSuccess();
    } else {
      logger.e(TAG, "onRegisterSuccess null callback");
    }
  }
}
