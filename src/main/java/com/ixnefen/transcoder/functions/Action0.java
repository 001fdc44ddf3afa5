package com.ixnefen.transcoder.functions;

/**
 * An action without arguments.
 */
public interface Action0 {
  void call();
}
