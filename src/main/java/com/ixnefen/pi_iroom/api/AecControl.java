/*
 * Declares echo-cancellation control: read the current state, set an initial state, and toggle it
 * with software and hardware flags plus an int type.
 */
package com.ixnefen.pi_iroom.api;

import com.google.j2objc.annotations.ObjectiveCName;

public interface AecControl {
    boolean isAecEnabled();

    @ObjectiveCName("setInitAecStatus:")
    void setInitAecStatus(boolean status);

    @ObjectiveCName("toggleAecWithSw:hw:paramSet:")
    void toggleAecWithSw(boolean sw, boolean hw, int type);
}
