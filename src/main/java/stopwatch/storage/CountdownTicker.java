package stopwatch.storage;

import android.os.CountDownTimer;

import com.sellanor.fastvpn.freevpn.Timer_vpn.TimerService;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Turns countdown ticks into formatted text for the subscriber, and turns the finish into a
 * completion call.
 */
public class CountdownTicker extends CountDownTimer {
    public final TimerService service;
    public final h.a.c_2 subscriber;

    public CountdownTicker(TimerService timerService, long millisInFuture, long countDownInterval, h.a.c_2 subscriber) {
        super(millisInFuture, countDownInterval);
        this.service = timerService;
        this.subscriber = subscriber;
    }

    @Override
    public void onFinish() {
        h.a.i.c.a.a.a_2 emitter = (h.a.i.c.a.a.a_2) this.subscriber;
        if (!emitter.a()) {
            try {
                // The finally call runs even if this handler throws.
                emitter.b.v();
            } finally {
                h.a.i.a.a.a(emitter);
            }
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        h.a.c_2 subscriber = this.subscriber;
        TimerService service = this.service;
        // Seconds part = total seconds minus whole minutes. For example, 125000 ms gives 125 - 120
        // = 5. At exactly 1 the singular text is chosen, above 1 the plural, and at 0 lastTitle
        // keeps its previous value.
        if (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)) == 1) {
            service.lastTitle = service.secondText;
        } else if (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)) > 1) {
            service.lastTitle = service.secondsText;
        }
        String text;
        // Under one minute only the seconds fill the pattern. Otherwise minutes and seconds fill
        // two placeholders, using the singular minute text at exactly 1.
        if (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) == 0) {
            text = String.format(Locale.getDefault(), service.lastTitle, new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))});
        } else if (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) == 1) {
            service.prefix = service.minuteText;
            text = String.format(Locale.getDefault(), service.prefix + ", " + service.lastTitle, new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))});
        } else {
            service.prefix = service.minutesText;
            text = String.format(Locale.getDefault(), service.prefix + ", " + service.lastTitle, new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))});
        }
        h.a.i.c.a.a.a_2 emitter = (h.a.i.c.a.a.a_2) subscriber;
        if (text == null) {
            emitter.a(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
        } else if (!emitter.a()) {
            emitter.b.a(text);
        }
    }
}
