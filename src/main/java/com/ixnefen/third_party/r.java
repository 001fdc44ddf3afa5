package com.ixnefen.third_party;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.view.Surface;

import com.ixnefen.transcoder.functions.Action0;

/**
 * Stand-in for the screen capturer (MediaProjection needs a device screen): capture starts at the
 * asked size and delivers no frames.
 */
public class r implements w {
  private w.a observer;

  public r(Intent permissionResultData, MediaProjection.Callback callback,
      boolean useSurfaceTextureHelper) {
  }

  @Override
  public void a(SurfaceTextureHelper helper, Context context, w.a observer) {
    this.observer = observer;
  }

  @Override
  public void a(int width, int height, int fps, Action0 started) {
    observer.a(true, width, height, 0);
    started.call();
  }

  /** Starts capture straight into an encoder's surface. */
  public void a(int width, int height, int fps, Surface surface, Handler handler,
      Action0 started) {
    a(width, height, fps, started);
  }

  /** Starts the projection again after an error. */
  public void a() {
  }

  /** Offset (us) added to capture times. */
  public void a(long offsetUs) {
  }

  /** Screen density to capture at. */
  public void a(int density) {
  }

  @Override
  public void i() {
    observer.a();
  }

  @Override
  public void h() {
  }
}
