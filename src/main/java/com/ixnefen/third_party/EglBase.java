package com.ixnefen.third_party;

/**
 * Stand-in for the EGL context holder (the GL renderer is not runnable here): a base with a
 * context to share and nothing to draw on.
 */
public class EglBase {
  /** EGL attributes for a plain RGBA config. */
  public static final int[] CONFIG_PLAIN = {0x3024, 8, 0x3023, 8, 0x3022, 8, 0x3038};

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
