package com.ixnefen.ps_native;

/**
 * Called by the native clock when a PI_refreshPzvt request finishes (0 done).
 */
public interface PzvtRefreshCallback {
  void onPzvtRefreshed(int result);
}
