package com.ixnefen.third_party;

import android.opengl.EGLContext;

/**
 * EGL14 types of the renderer.
 */
public class k {
  /** An EGL14 context, usable both as the base's shared context and as an EglSupport one. */
  public static class a extends EglSupport.EglBaseContext implements EglBase.Context {
    public a(EGLContext context) {
      super(context);
    }
  }
}
