/*
 * Creates an OpenGL ES 2 context on the default EGL display, optionally sharing objects with
 * another context, and draws into a window surface. The required order is the constructor,
 * createSurface, makeCurrent on the drawing thread, drawing, swapBuffers for each frame, then
 * release. Each failing EGL step throws a RuntimeException carrying the EGL error in hex.
 */
package com.ixnefen.third_party;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * An EGL14 context shared with another one, drawing into a window surface (an encoder's input).
 */
public class EglSupport {
  /** The EGL context to share. */
  public static class EglBaseContext {
    /**
     * May be null, which the constructor treats as no context to share.
     */
    private final EGLContext context;

    public EglBaseContext(EGLContext context) {
      this.context = context;
    }
  }

  private final EGLDisplay display;
  private final EGLConfig config;
  private final EGLContext context;
  /**
   * Release checks this to skip destroying a surface that was never created.
   */
  private EGLSurface surface = EGL14.EGL_NO_SURFACE;

  public EglSupport(EglBaseContext sharedContext, int[] configAttributes) {
    display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
    int[] version = new int[2];
    // The major and minor versions are written to version[0] and version[1].
    if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
      throw new RuntimeException("eglInitialize failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
    }
    EGLConfig[] configs = new EGLConfig[1];
    int[] count = new int[1];
    // Asks for at most one matching config; a count of 0 means none matched and is treated as a
    // failure.
    if (!EGL14.eglChooseConfig(display, configAttributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
      throw new RuntimeException("eglChooseConfig failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
    }
    config = configs[0];
    EGLContext share = sharedContext == null || sharedContext.context == null ? EGL14.EGL_NO_CONTEXT : sharedContext.context;
    // EGL_CONTEXT_CLIENT_VERSION 2 requests an OpenGL ES 2 context.
    context = EGL14.eglCreateContext(display, config, share, new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
    if (context == EGL14.EGL_NO_CONTEXT) {
      throw new RuntimeException("eglCreateContext failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
    }
  }

  public void createSurface(Surface target) {
    surface = EGL14.eglCreateWindowSurface(display, config, target, new int[]{EGL14.EGL_NONE}, 0);
    if (surface == EGL14.EGL_NO_SURFACE) {
      throw new RuntimeException("eglCreateWindowSurface failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
    }
  }

  public void makeCurrent() {
    if (!EGL14.eglMakeCurrent(display, surface, surface, context)) {
      throw new RuntimeException("eglMakeCurrent failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
    }
  }

  /** Shows the drawn frame with its presentation time, in nanoseconds. */
  public void swapBuffers(long timestampNs) {
    // The timestamp is attached before the swap, so a consumer of the surface, such as an encoder,
    // receives it as the frame's time.
    EGLExt.eglPresentationTimeANDROID(display, surface, timestampNs);
    EGL14.eglSwapBuffers(display, surface);
  }

  public void release() {
    // Unbinds the context from this thread first, so the surface and context can be destroyed at
    // once.
    EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
    if (surface != EGL14.EGL_NO_SURFACE) {
      EGL14.eglDestroySurface(display, surface);
      surface = EGL14.EGL_NO_SURFACE;
    }
    EGL14.eglDestroyContext(display, context);
    EGL14.eglReleaseThread();
    EGL14.eglTerminate(display);
  }
}
