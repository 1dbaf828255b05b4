/*
 * Counts down a given number of milliseconds and turns each tick into a "time remaining" text,
 * which it pushes to an RxJava emitter; the stream completes when the countdown ends. Each tick
 * picks singular or plural format strings from the TimerService and writes that choice back into
 * the service's lastTitle and prefix fields, so the service keeps the last wording between ticks.
 */
package stopwatch.storage;

import android.os.CountDownTimer;

import com.sellanor.fastvpn.freevpn.Timer_vpn.TimerService;

import io.reactivex.ObservableEmitter;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CountdownTicker extends CountDownTimer {
    public final TimerService service;
    public final ObservableEmitter<String> emitter;

    public CountdownTicker(TimerService timerService, long millisInFuture, long countDownInterval, ObservableEmitter<String> emitter) {
        super(millisInFuture, countDownInterval);
        this.service = timerService;
        this.emitter = emitter;
    }

    @Override
    public void onFinish() {
        emitter.onComplete();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The seconds part is total seconds minus whole minutes in seconds: 125000 ms gives 125 -
        // 120 = 5. On exactly 0 seconds neither branch runs, so the previous tick's lastTitle is
        // reused.
        if (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)) == 1) {
            service.lastTitle = service.secondText;
        } else if (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)) > 1) {
            service.lastTitle = service.secondsText;
        }
        String text;
        // Hours are not split out, so 3700000 ms formats as 61 minutes and 40 seconds; the
        // two-argument format strings take minutes first, then seconds.
        if (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) == 0) {
            text = String.format(Locale.getDefault(), service.lastTitle, TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
        } else if (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) == 1) {
            service.prefix = service.minuteText;
            text = String.format(Locale.getDefault(), service.prefix + ", " + service.lastTitle, TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
        } else {
            service.prefix = service.minutesText;
            text = String.format(Locale.getDefault(), service.prefix + ", " + service.lastTitle, TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
        }
        emitter.onNext(text);
    }
}
