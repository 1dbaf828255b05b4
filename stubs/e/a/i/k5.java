package e.a.i;

import android.net.TrafficStats;

import java.util.List;

/**
 * Stand-in for the VPN SDK's session: the country, the server address, the apps left out of the
 * tunnel, and the traffic, which is what the device counters moved since the session began.
 */
public class k5 {
    public final String country;
    public final String serverAddress;
    public final List<String> bypassApps;
    public final long startRx;
    public final long startTx;

    public k5(String country, String serverAddress, List<String> bypassApps) {
        this.country = country;
        this.serverAddress = serverAddress;
        this.bypassApps = bypassApps;
        this.startRx = TrafficStats.getTotalRxBytes();
        this.startTx = TrafficStats.getTotalTxBytes();
    }

    /** Bytes received since the session began. */
    public long a() {
        return TrafficStats.getTotalRxBytes() - startRx;
    }

    /** Bytes sent since the session began. */
    public long b() {
        return TrafficStats.getTotalTxBytes() - startTx;
    }
}
