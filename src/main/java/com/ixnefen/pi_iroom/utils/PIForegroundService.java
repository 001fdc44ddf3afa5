/*
 * Android service that puts itself in the foreground with an ongoing notification each time it is
 * started. The notification title and small icon come from the intent extras keyed by
 * NOTIFICATION_TITLE and NOTIFICATION_ICON. On Android O and later, the notification channel is
 * created first, because a notification posted to a channel that does not exist is not shown.
 * Binding is not supported, since onBind returns null.
 */
package com.ixnefen.pi_iroom.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

public class PIForegroundService extends Service {
  public static final String NOTIFICATION_TITLE = "NOTIFICATION_TITLE";
  public static final String NOTIFICATION_ICON = "NOTIFICATION_ICON";
  private static final String NOTIFICATION_CHANNEL_ID              = "com.ixnefen.pi_iroom";
  private static final String CHANNEL_NAME                         = "iRoom Foreground Service";

  @Override
  public IBinder onBind(Intent intent) { return null; }

  @Override
  public void onCreate() {
    super.onCreate();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    String notificationTitle = null;
    int notificationIcon = 0;
    // The intent can be null when the system restarts the service. In that case the title stays
    // null and the icon falls back to a platform drawable.
    if (intent != null) {
      notificationTitle = intent.getStringExtra(NOTIFICATION_TITLE);
      notificationIcon =  intent.getIntExtra(NOTIFICATION_ICON, 0);
    }
    // A missing extra and an explicit 0 both mean no icon. A notification needs a valid small
    // icon, so a platform drawable is used instead.
    if (notificationIcon == 0) {
      notificationIcon = android.R.drawable.ic_dialog_info;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Creating a channel that already exists with the same id is allowed, so running this on
      // every start is harmless.
      NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_NONE);
      channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
      NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
      if (manager != null) {
        manager.createNotificationChannel(channel);
      }
    }
    Notification notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
        .setOngoing(true)
        .setSmallIcon(notificationIcon)
        .setContentTitle(notificationTitle)
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .setCategory(Notification.CATEGORY_SERVICE)
        .build();
    // Notification id 1 is reused on every start, so repeated starts replace the same notification
    // instead of adding new ones.
    startForeground(1, notification);

    return super.onStartCommand(intent, flags, startId);
  }
}
