package app.core.network.model;

/**
 * Outcome of a network probe: usable when a network is connected and the request may go out.
 */
public class NetworkCheckResult {
    public final boolean usable;

    public NetworkCheckResult(boolean usable) {
        this.usable = usable;
    }
}
