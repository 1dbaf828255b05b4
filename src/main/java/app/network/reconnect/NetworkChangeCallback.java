/*
 * Android connectivity callback that turns each network event (available, unavailable, lost,
 * capabilities changed) into a call to ReconnectController.reconnect with the controller, key and
 * request fixed at construction. Only capability changes are gated on the controller's listening
 * flag and wrapped in a catch-all; the other three events always call reconnect. All logging goes
 * through the controller's shared static LOGGER.
 */
package app.network.reconnect;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.core.network.logging.Logger;
import app.core.network.model.NetworkRequest;

public class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {

    public final ReconnectController monitor;
    public final String key;
    public final NetworkRequest request;

    public NetworkChangeCallback(final ReconnectController monitor, final String key, final NetworkRequest request) {
        super();
        this.monitor = monitor;
        this.key = key;
        this.request = request;
    }

    @Override
    public void onAvailable(final Network network) {
        super.onAvailable(network);
        ReconnectController.LOGGER.debug("onAvailable " + network);
        ReconnectController.reconnect(monitor, key, request);
    }

    @Override
    public void onUnavailable() {
        super.onUnavailable();
        Logger logger = ReconnectController.LOGGER;
        // Logged as a warning through the static Printer using the logger's tag, unlike the debug
        // messages of the other events.
        Logger.Printer.warn(logger.tag, "onUnavailable");
        ReconnectController.reconnect(monitor, key, request);
    }

    @Override
    public void onLost(final Network network) {
        super.onLost(network);
        ReconnectController.LOGGER.debug("onLost " + network);
        ReconnectController.reconnect(monitor, key, request);
    }

    @Override
    public void onCapabilitiesChanged(final Network network, final NetworkCapabilities networkCapabilities) {
        try {
            super.onCapabilitiesChanged(network, networkCapabilities);
            // Checked only here: while listening is false, capability updates are ignored, though
            // availability, loss and unavailability still reconnect.
            if (this.monitor.listening) {
                ReconnectController.LOGGER.debug("onCapabilitiesChanged %s", networkCapabilities.toString());
                ReconnectController.reconnect(monitor, key, request);
            }
        } catch (final Throwable e) {
            ReconnectController.LOGGER.error(e);
        }
    }
}
