/*
 * Reduces a list of TranscoderStatus values to one boolean. A status counts as true when delayMs
 * is below delayThresh and netBr is positive, and the results are ORed or ANDed depending on mode.
 * An empty list gives false under MODE_OR and true under MODE_AND.
 */
package com.ixnefen.pi_iroom.utils;

import com.ixnefen.pi_iroom.api.TranscoderStatus;

import java.util.ArrayList;
import java.util.List;

public class LogicalOps {

  public static final int MODE_OR = 0;
  public static final int MODE_AND = 1;

  /**
   * List positions must match the mode constants, since combineStatuses looks up by mode; any
   * other mode throws IndexOutOfBoundsException.
   */
  private static final List<BoolCombiner> operations = new ArrayList(2);

  static {
    operations.add(
      MODE_OR,
      new BoolCombiner() {
        @Override
        public boolean initialValue() {
          return false;
        }

        @Override
        public boolean combine(boolean a, boolean b) {
          return a || b;
        }
      });
    operations.add(
      MODE_AND,
      new BoolCombiner() {
        @Override
        public boolean initialValue() {
          return true;
        }

        @Override
        public boolean combine(boolean a, boolean b) {
          return a && b;
        }
      });
  }

  public static boolean combineStatuses(
      int mode, List<TranscoderStatus> statuses, int delayThresh) {
    BoolCombiner operation = operations.get(mode);
    boolean result = operation.initialValue();
    for (int i = 0, size = statuses.size(); i < size; i++) {
      TranscoderStatus ts = statuses.get(i);
      // There is no early exit, so every status is evaluated.
      result = operation.combine(result, ts.delayMs < delayThresh && ts.netBr > 0);
    }
    return result;
  }

  public interface BoolCombiner {
    /** Initial value for the combination. */
    boolean initialValue();
    /** Combined value for two booleans. */
    boolean combine(boolean a, boolean b);
  }
}
