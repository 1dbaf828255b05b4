/*
 * Wraps another ReconnectCallback. Completion is passed straight through, while each
 * captive-portal result is first handed to the checker's a method along with the stored Bundle and
 * ReconnectSettings, and whatever that returns goes to the delegate. All four collaborators are
 * set once in the constructor and are final.
 */
package app.network.reconnect;

import android.os.Bundle;

import com.anchorfree.vpnsdk.reconnect.SDKCaptivePortalChecker;

import app.core.config.ReconnectSettings;
import app.core.network.callback.ReconnectCallback;
import app.core.network.portal.CaptivePortalResult;

public class CaptivePortalReconnectListener implements ReconnectCallback {

    public final SDKCaptivePortalChecker captivePortalChecker;
    public final ReconnectCallback delegate;
    public final Bundle args;
    public final ReconnectSettings config;

    public CaptivePortalReconnectListener(final SDKCaptivePortalChecker captivePortalChecker,
                                          final ReconnectCallback delegate,
                                          final Bundle args,
                                          final ReconnectSettings config) {
        this.captivePortalChecker = captivePortalChecker;
        this.delegate = delegate;
        this.args = args;
        this.config = config;
    }

    @Override
    public void onDone() {
        // No checker call here; the delegate is told of completion directly.
        this.delegate.onDone();
    }

    @Override
    public void onResult(final CaptivePortalResult captivePortalResult) {
        // The delegate never sees the raw result, only the checker's return value, and every
        // result reuses the same args and config.
        this.delegate.onResult(this.captivePortalChecker.a(this.args, this.config, captivePortalResult));
    }
}
