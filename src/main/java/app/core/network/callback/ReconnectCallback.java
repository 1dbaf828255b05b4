package app.core.network.callback;

import app.core.network.portal.CaptivePortalResult;

/**
 * Hears how a reconnect went: its result, then onDone.
 */
public interface ReconnectCallback {
    void onDone();

    void onResult(CaptivePortalResult captivePortalResult);
}
