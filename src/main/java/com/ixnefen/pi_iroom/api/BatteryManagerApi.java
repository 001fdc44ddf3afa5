package com.ixnefen.pi_iroom.api;

/**
 * The BatteryManagerApi is platform specific service the library needs
 * to detect the battery/power info of the current device.
 */
public interface BatteryManagerApi {
    /**
     * Interface fields are implicitly public static final. This is a fixed name for the service.
     */
    String serviceName = "BatteryManager";

    boolean isCharging();
    int getBatteryLevel();
    boolean isPowerSaveMode();
}
