/*
 * Reads battery and power-saving state from Android system services. On Lollipop and later the
 * capacity comes from BatteryManager; on older releases it comes from the sticky battery-changed
 * broadcast. That broadcast is also the source for the charging status on every release.
 */
package com.ixnefen.pi_iroom.impl;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;

import com.ixnefen.pi_iroom.api.BatteryManagerApi;

public class AndroidDeviceStatus implements BatteryManagerApi {

    private final Context context;
    private final PowerManager powerManager;

    public AndroidDeviceStatus(Context context) {
        this.context = context;
        powerManager = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);
    }

    @Override
    public int getBatteryLevel() {
        int batteryLevel = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager batteryManager = ((BatteryManager) context.getSystemService(Context.BATTERY_SERVICE));
            batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } else {
            // A null receiver only returns the last sticky battery broadcast and registers
            // nothing.
            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            // A zero or missing scale leaves the level at 0. Example: level 45 with scale 50 gives
            // 45 * 100 / 50 = 90 percent.
            if (scale != 0) {
                batteryLevel = level * 100 / scale;
            }
        }
        return batteryLevel;
    }

    @Override
    public boolean isCharging() {
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging; any other status, including a missing one read as -1,
        // counts as not charging.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    @Override
    public boolean isPowerSaveMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return powerManager.isPowerSaveMode();
        }
        // Releases before Lollipop always report power saving as off.
        return false;
    }
}
