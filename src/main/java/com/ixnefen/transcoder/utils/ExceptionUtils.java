package com.ixnefen.transcoder.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ExceptionUtils {
  private ExceptionUtils() {
  }

  /** The stack trace as printed by printStackTrace, for the log. */
  public static String getStackTrace(Throwable t) {
    StringWriter writer = new StringWriter();
    t.printStackTrace(new PrintWriter(writer));
    return writer.toString();
  }
}
