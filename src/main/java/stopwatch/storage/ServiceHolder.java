package stopwatch.storage;

import com.sellanor.fastvpn.freevpn.Timer_vpn.TimerService;

/**
 * Holds one TimerService reference, fixed at construction.
 */
public final class ServiceHolder {
    public final TimerService service;
    public ServiceHolder(TimerService service) {
        this.service = service;
    }

}
