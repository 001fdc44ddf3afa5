package com.ixnefen.pi_iroom.window;

/**
 * Told when the window manager adds, removes or moves a window. Moves pass copies of the window
 * before and after.
 */
public interface UserWindowUpdateListenerShared {
  void onWindowAdded(UserWindow window);

  void onWindowRemoved(UserWindow window);

  void onWindowMoved(UserWindow oldWindow, UserWindow newWindow);
}
