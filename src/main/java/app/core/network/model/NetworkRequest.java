package app.core.network.model;

import app.core.network.callback.ReconnectCallback;

import java.util.List;

/**
 * What a reconnect restores: the session's country and bypassed apps, and who hears the outcome.
 */
public class NetworkRequest {
    public final String country;
    public final List<String> bypassApps;
    public final ReconnectCallback callback;

    public NetworkRequest(String country, List<String> bypassApps, ReconnectCallback callback) {
        this.country = country;
        this.bypassApps = bypassApps;
        this.callback = callback;
    }
}
