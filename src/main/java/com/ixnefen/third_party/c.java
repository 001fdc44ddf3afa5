package com.ixnefen.third_party;

import android.content.Context;

import com.ixnefen.transcoder.functions.Action0;

/**
 * Stand-in for the Camera1 capturer (no camera device here): it opens "deviceName", reports the
 * capture started at the asked size, and then delivers no frames. Torch, exposure and zoom have
 * nothing to act on.
 */
public class c implements w {
  private final String deviceName;
  private final i.a events;
  private w.a observer;

  public c(String deviceName, i.a events, boolean captureToTexture, boolean mirror) {
    this.deviceName = deviceName;
    this.events = events;
  }

  @Override
  public void a(SurfaceTextureHelper helper, Context context, w.a observer) {
    this.observer = observer;
  }

  @Override
  public void a(int width, int height, int fps, Action0 started) {
    events.b(deviceName);
    observer.a(true, width, height, 0);
    started.call();
  }

  @Override
  public void i() {
    observer.a();
  }

  @Override
  public void h() {
    events.c();
  }

  /** Switches to camera index. */
  public void a(int index, i.c switched) {
    if (switched != null) {
      switched.a(index == 1);
    }
  }

  public boolean a(boolean torchOn) {
    return false;
  }

  public void b(int exposure) {
  }

  public int e() {
    return 12;
  }

  public int d() {
    return -12;
  }

  public float c() {
    return 1f / 6;
  }

  public void a(float x, float y) {
  }

  public int b() {
    return 99;
  }

  public void a(int zoom) {
  }

  public float a() {
    return 4f;
  }

  public void a(float ratio) {
  }
}
