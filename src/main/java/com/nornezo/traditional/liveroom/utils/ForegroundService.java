/*
 * Shows the live room's ongoing notification and runs as a foreground service while started.
 * Binding is refused by returning null from onBind. Only an ACTION_START_FOREGROUND intent does
 * any work, and onDestroy takes the notification down before the service ends.
 */
package com.nornezo.traditional.liveroom.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

/**
 * Keeps the live room running in the background: started with ACTION_START_FOREGROUND it shows an
 * ongoing notification with the app's name and icon; stopping the service removes it.
 */
public class ForegroundService extends Service {
    public static final String ACTION_START_FOREGROUND = "com.ixnefen.iLiveQSA50.action.startforeground";
    private static final String CHANNEL_ID = "liveroom";
    private static final int NOTIFICATION_ID = 1;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or any other action returns without going to the foreground.
        if (intent != null && ACTION_START_FOREGROUND.equals(intent.getAction())) {
            CharSequence appName = getApplicationInfo().loadLabel(getPackageManager());
            // Notification channels exist only from Android 8.0 (API 26) on; older versions ignore
            // the channel id given to the builder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_LOW));
            }
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setOngoing(true)
                    .setSmallIcon(getApplicationInfo().icon)
                    .setContentTitle(appName)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .build();
            startForeground(NOTIFICATION_ID, notification);
        }
        // Not sticky: if the system kills the service, it is not recreated until it is started
        // again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Passing true also removes the notification.
        stopForeground(true);
        super.onDestroy();
    }
}
