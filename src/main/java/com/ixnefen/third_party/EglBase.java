package com.ixnefen.third_party;

/**
 * Stand-in for the EGL context holder (the GL renderer is not runnable here): a base with a
 * context to share and nothing to draw on.
 */
public class EglBase {
  /** EGL attributes for a plain RGBA config. */
  public static final int[] CONFIG_PLAIN = {0x3024, 8, 0x3023, 8, 0x3022, 8, 0x3038};
  /** RGB, OpenGL ES 2 and recordable (EGL_RECORDABLE_ANDROID): for encoder input surfaces. */
  public static final int[] CONFIG_RECORDABLE = {0x3024, 8, 0x3023, 8, 0x3022, 8, 0x3040, 4, 0x3142, 1, 0x3038};
  /** Held around GL draws and swaps of contexts that share textures. */
  public static final Object lock = new Object();

  /** A context other GL users share; it carries no native EGL context here. */
  public interface Context {
  }

  private final Context context = new Context() {
  };

  public static EglBase create() {
    return new EglBase();
  }

  public Context getEglBaseContext() {
    return context;
  }

  public void release() {
  }
}
