/*
 * Contract for network checks: probe takes a routes string and a request and returns a check
 * result, and isConnected reports whether there is a connection.
 */
package app.network.reconnect;

import android.annotation.SuppressLint;

import app.core.network.model.NetworkCheckResult;
import app.core.network.model.NetworkRequest;

import java.util.concurrent.TimeUnit;

public interface NetworkMonitor {

    /**
     * One second, 1000 ms; as an interface field it is implicitly public, static and final.
     */
    long checkIntervalMillis = TimeUnit.SECONDS.toMillis(1);

    NetworkCheckResult probe(final String alwaysBlockedRoutes, final NetworkRequest request);

    @SuppressLint("MissingPermission")
    boolean isConnected();
}
