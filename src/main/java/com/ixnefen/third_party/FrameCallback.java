package com.ixnefen.third_party;

import java.lang.annotation.Documented;

/**
 * Marks a method that receives video frames on the frame thread.
 */
@Documented
public @interface FrameCallback {
}
