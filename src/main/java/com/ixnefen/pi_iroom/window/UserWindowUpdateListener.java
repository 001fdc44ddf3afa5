package com.ixnefen.pi_iroom.window;

import android.view.View;

/**
 * Android window listener: adds clicks and long presses on a window's view, with the uid bound to
 * it.
 */
public interface UserWindowUpdateListener extends UserWindowUpdateListenerShared {
  void onWindowClick(View view, String uid);

  void onWindowLongPress(View view, String uid);
}
