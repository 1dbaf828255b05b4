/*
 * Consumes the countdown texts from the service's observable. Each text updates the service's
 * notification when a builder exists. On completion it zeroes the remaining time, takes a partial
 * wake lock and stops the service. onSubscribe hands the Disposable to the service.
 */
package stopwatch.storage;

import android.content.Context;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import com.sellanor.fastvpn.freevpn.Timer_vpn.TimerService;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class TimerCallback implements Observer<String> {
    /**
     * Static, so one wake lock is created on the first completion and reused by later callbacks.
     */
    public static PowerManager.WakeLock wakeLock;

    public final TimerService service;

    public TimerCallback(TimerService timerService) {
        this.service = timerService;
    }

    @Override
    public void onNext(String text) {
        NotificationCompat.Builder builder = service.notificationBuilder;
        if (builder != null) {
            builder.setContentText(text);
            // Id 2001 is reused for every tick, so each notify replaces the same notification.
            service.notificationHelper.notify(2001, builder.build());
        }
    }

    @Override
    public void onComplete() {
        service.remainingMillis = 0L;
        PowerManager powerManager = (PowerManager) service.getSystemService(Context.POWER_SERVICE);
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "");
        }
        wakeLock.acquire();
        service.stopSelf();
        service.stopSelf();
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        this.service.disposable = disposable;
    }

    @Override
    public void onError(Throwable error) {
    }
}
