package app.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

/**
 * Builds its notification channel during construction; afterwards the wrapper only holds the
 * manager for callers.
 */
public class NotificationChannelWrapper extends ContextWrapper {
    public NotificationManager notificationManager;

    public NotificationChannelWrapper(Context context, boolean vibrate, boolean lights, int lightColor) {
        super(context);
        // Channels exist only from API 26, so on older releases nothing is created and
        // notificationManager stays null.
        if (Build.VERSION.SDK_INT >= 26) {
            // Importance 2 is IMPORTANCE_LOW, so posts on this channel are silent.
            NotificationChannel notificationChannel = new NotificationChannel("com.sellanor.fastvpn.freevpn.Timer.C1", "Timer & Stopwatch", 2);
            notificationChannel.enableLights(lights);
            notificationChannel.enableVibration(vibrate);
            notificationChannel.setLightColor(lightColor);
            // 1 is VISIBILITY_PUBLIC: full notification content shows on the lock screen.
            notificationChannel.setLockscreenVisibility(1);
            if (this.notificationManager == null) {
                this.notificationManager = (NotificationManager) getSystemService("notification");
            }
            this.notificationManager.createNotificationChannel(notificationChannel);
        }
    }
}
