/*
 * Wraps a context and, on Android 8.0 and later, registers a low-importance notification channel
 * with the given vibration, light and light-color settings. The NotificationManager is kept in a
 * public field. On older versions no channel is created and the field stays null.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

public class NotificationChannelWrapper extends ContextWrapper {
    public NotificationManager notificationManager;

    public NotificationChannelWrapper(Context context, boolean vibrate, boolean lights, int lightColor) {
        super(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance, so posts on this channel are silent.
            NotificationChannel notificationChannel = new NotificationChannel("com.sellanor.fastvpn.freevpn.Timer.C1", "Timer & Stopwatch", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(lights);
            notificationChannel.enableVibration(vibrate);
            notificationChannel.setLightColor(lightColor);
            // Full notification content shows on the lock screen.
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            // The field is always null at this point, because the constructor runs before anything
            // else can set it. The manager is therefore fetched here, once per instance.
            if (this.notificationManager == null) {
                this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }
            this.notificationManager.createNotificationChannel(notificationChannel);
        }
    }
}
