package com.ixnefen.third_party;

/**
 * Camera session events.
 */
public final class i {
  private i() {
  }

  /** Camera events: error, disconnected, frozen, opening, first frame, closed. */
  public interface a {
    void a(String error);

    void a();

    void b();

    void b(String cameraName);

    void c();

    void c(String error);
  }

  /** Result of a camera switch: which side is now used, or why it failed. */
  public interface c {
    void a(boolean isFrontCamera);

    void a(String error);
  }
}
