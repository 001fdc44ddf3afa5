// Stand-in for Cling 1.x (org.teleal.cling, not served): model helpers, on org.jupnp's ModelUtil.
package org.teleal.cling.model;

public class ModelUtil {
    public static final boolean ANDROID_EMULATOR = org.jupnp.model.ModelUtil.ANDROID_EMULATOR;

    /** Seconds as an AVTransport time, e.g. 90 -> "00:01:30". */
    public static String toTimeString(long seconds) {
        return org.jupnp.model.ModelUtil.toTimeString(seconds);
    }
}
