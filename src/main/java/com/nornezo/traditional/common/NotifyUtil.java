/*
 * Shows, updates and removes one status-bar notification, identified by the id given at
 * construction. Every post reuses that id, so a progress update replaces the previous one in
 * place, and a later one-line message replaces the progress bar. Both posting methods share one
 * builder that sets the tap intent, icon, texts, timestamp and the sound, vibration and light
 * defaults; each then adds its own flags.
 */
package com.nornezo.traditional.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * One status-bar notification (by id) for a download: progress, a one-line message, or cleared.
 */
public class NotifyUtil {
    private static final String CHANNEL_ID = "download";
    private final Context context;
    private final int notifyId;
    private final NotificationManager manager;

    public NotifyUtil(Context context, int notifyId) {
        this.context = context;
        this.notifyId = notifyId;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from API 26, where a notification posted to an unregistered channel is
        // not shown. Creating an existing channel again does no harm, so every instance registers
        // it.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
    }

    private NotificationCompat.Builder builder(PendingIntent intent, int smallIcon, String ticker, String title,
                                               String content, boolean sound, boolean vibrate, boolean lights) {
        // Each true flag ORs in one DEFAULT_* bit, and all false leaves 0, so nothing is
        // requested. From API 26 the channel's own settings decide these instead.
        int defaults = 0;
        if (sound) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (vibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (lights) {
            defaults |= Notification.DEFAULT_LIGHTS;
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentIntent(intent)
                .setSmallIcon(smallIcon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setDefaults(defaults);
    }

    public void notify_normal_singline(PendingIntent intent, int smallIcon, String ticker, String title,
                                       String content, boolean sound, boolean vibrate, boolean lights) {
        // Auto-cancel removes the message when the user taps it.
        manager.notify(notifyId, builder(intent, smallIcon, ticker, title, content, sound, vibrate, lights)
                .setAutoCancel(true).build());
    }

    public void notify_progress(PendingIntent intent, int smallIcon, int max, int progress, String ticker,
                                String title, String content, boolean sound, boolean vibrate, boolean lights) {
        // Ongoing stops the user from swiping it away. Alert-once keeps later updates under the
        // same id silent after the first. The false argument gives a determinate bar: max 100 and
        // progress 40 shows 40%.
        manager.notify(notifyId, builder(intent, smallIcon, ticker, title, content, sound, vibrate, lights)
                .setProgress(max, progress, false).setOngoing(true).setOnlyAlertOnce(true).build());
    }

    public void clear() {
        // Removes whatever is shown under this id, whether progress or a message.
        manager.cancel(notifyId);
    }
}
