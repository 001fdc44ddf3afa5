package com.ixnefen.third_party;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The thread camera textures arrive on (its GL texture cannot be made here, so frames come only
 * from the capturer).
 */
public class SurfaceTextureHelper {
  private final HandlerThread thread;
  private final Handler handler;
  private volatile boolean pauseUpdating;

  private SurfaceTextureHelper(String threadName) {
    thread = new HandlerThread(threadName);
    thread.start();
    handler = new Handler(thread.getLooper());
  }

  public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
    return new SurfaceTextureHelper(threadName);
  }

  public Handler getHandler() {
    return handler;
  }

  public void setPauseUpdating(boolean pause) {
    pauseUpdating = pause;
  }

  public void dispose() {
    thread.quitSafely();
  }
}
