package app.core.network.portal;

/**
 * Outcome of a reconnect: error is null when the session came back.
 */
public class CaptivePortalResult {
    public final Exception error;

    public CaptivePortalResult(Exception error) {
        this.error = error;
    }
}
