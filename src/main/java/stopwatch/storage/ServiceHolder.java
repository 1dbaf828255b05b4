package stopwatch.storage;

import com.sellanor.fastvpn.freevpn.Timer_vpn.TimerService;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Holds one TimerService reference, fixed at construction. As the source of the service's
 * observable it counts down to the next timer's end, one tick a second.
 */
public final class ServiceHolder implements ObservableOnSubscribe<String> {
    public final TimerService service;
    public ServiceHolder(TimerService service) {
        this.service = service;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        service.countDownTimer = new CountdownTicker(service, service.shortestMillis, 1000, emitter).start();
    }

}
