package stopwatch.storage;

import android.app.Notification;
import android.os.Bundle;
import android.os.PowerManager;

import com.sellanor.fastvpn.freevpn.Timer_vpn.TimerService;

import d.a.k.a0;
import d.g.d.i_2;

public class TimerCallback implements h.a.d_2 {
    public final TimerService service;

    public TimerCallback(TimerService timerService) {
        this.service = timerService;
    }

    /**
     * Each text value becomes the notification content and is reposted under id 2001, so it
     * replaces the earlier one.
     */
    @Override
    public void a(Object object) {
        String text = (String) object;
        TimerService service = this.service;
        d.g.d.e_2 builder = service.notificationBuilder;
        if (builder != null) {
            builder.a(text);
            i_2 notificationManager = service.notificationManager;
            Notification notification = service.notificationBuilder.a();
            Bundle extras = a0.a(notification);
            // Notifications flagged for the side channel are posted through it instead of directly
            if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
                notificationManager.a(new i_2.b(notificationManager.a_5.getPackageName(), 2001, null, notification));
                notificationManager.b.cancel(null, 2001);
            } else {
                notificationManager.b.notify(null, 2001, notification);
            }
        }
    }

    /**
     * Zeroes the remaining time and acquires a partial wake lock before stopping the service. The
     * lock is created only on the first call and reused after that.
     */
    @Override
    public void v() {
        TimerService service = this.service;
        long totalMillis = service.totalMillis;
        service.remainingMillis = 0L;
        PowerManager powerManager = (PowerManager) service.getSystemService("power");
        if (e.c.b.b.c.o.e_2.n == null) {
            e.c.b.b.c.o.e_2.n = powerManager.newWakeLock(1, "");
        }
        e.c.b.b.c.o.e_2.n.acquire();
        service.stopSelf();
        service.stopSelf();
    }

    @Override
    public void a(h.a.g.b disposable) {
        this.service.disposable = disposable;
    }

    /**
     * Errors are ignored, so the notification keeps its last text.
     */
    @Override
    public void a(Throwable error) {
    }
}
