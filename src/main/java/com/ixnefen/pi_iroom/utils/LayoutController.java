package com.ixnefen.pi_iroom.utils;

/**
 * Supplies the container view (a FrameLayout) for one user's window when the layout type is 2.
 */
public interface LayoutController {
  Object createWindowContainer(String rid, String uid, String veName);
}
