/*
 * Keeps at most one NetworkChangeCallback registered with the system ConnectivityManager, because
 * start always calls stop before registering a new one for the given key and request. The static
 * reconnect checks connectivity through probe. When the network is usable it wraps the request's
 * callback in a CaptivePortalReconnectListener and feeds it one result followed by onDone.
 */
package app.network.reconnect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.anchorfree.vpnsdk.reconnect.SDKCaptivePortalChecker;

import app.core.config.ReconnectSettings;
import app.core.network.callback.ReconnectCallback;
import app.core.network.logging.Logger;
import app.core.network.model.NetworkCheckResult;
import app.core.network.model.NetworkRequest;
import app.core.network.portal.CaptivePortalResult;
import e.a.i.h5;
import e.a.l.j.c_2;
import e.a.l.l.n;

/**
 * Restarts the VPN session when the network changes. While started it listens to the
 * ConnectivityManager through a NetworkChangeCallback; each change with a usable network starts
 * the request's session again, and the outcome reaches the request's callback through the captive
 * portal check.
 */
public class ReconnectController implements NetworkMonitor {

    public static final Logger LOGGER = new Logger("ReconnectController");

    public final ConnectivityManager connectivityManager;
    public NetworkChangeCallback networkCallback;
    public boolean listening;

    public ReconnectController(Context context) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @SuppressLint("MissingPermission")
    public void start(String key, NetworkRequest request) {
        stop();
        networkCallback = new NetworkChangeCallback(this, key, request);
        // The platform NetworkRequest is written out in full because the app's own NetworkRequest
        // is imported; its builder is used with its defaults.
        connectivityManager.registerNetworkCallback(new android.net.NetworkRequest.Builder().build(), networkCallback);
        listening = true;
    }

    public void stop() {
        listening = false;
        // The null check lets stop run before any start, as start itself does; unregistering a
        // callback that was never registered would throw.
        if (networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public boolean isConnected() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as not
        // connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    public NetworkCheckResult probe(String alwaysBlockedRoutes, NetworkRequest request) {
        // Both arguments are ignored; the result depends only on isConnected.
        return new NetworkCheckResult(isConnected());
    }

    public static void reconnect(ReconnectController monitor, String key, NetworkRequest request) {
        NetworkCheckResult result = monitor.probe(null, request);
        LOGGER.debug("reconnect %s usable=%s", key, result.usable);
        // Without a usable network nothing is started, and the request's callback hears nothing:
        // neither a result nor onDone.
        if (!result.usable) {
            return;
        }
        // Both branches below call onResult before onDone, so MainAct shows any error before it
        // refreshes its state.
        final ReconnectCallback callback = new CaptivePortalReconnectListener(new SDKCaptivePortalChecker(),
                request.callback, new Bundle(), new ReconnectSettings());
        h5.a().c().a(request.country, request.bypassApps, new c_2() {
            @Override
            public void a() {
                callback.onResult(new CaptivePortalResult(null));
                callback.onDone();
            }

            @Override
            public void a(n error) {
                LOGGER.error(error);
                callback.onResult(new CaptivePortalResult(error));
                callback.onDone();
            }
        });
    }
}
