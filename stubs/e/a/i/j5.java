package e.a.i;

import android.os.Handler;
import android.os.Looper;

import com.anchorfree.vpnsdk.vpnservice.VPNState;

import e.a.l.j.b;
import e.a.l.j.c_2;
import e.a.l.l.n;

import java.util.List;

/**
 * Stand-in for the VPN SDK's VPN control. A start goes IDLE -> CONNECTING_VPN at once, then, on
 * the main looper, to CONNECTED with a new session, or back to IDLE when the backend has no server
 * for the country. A stop ends the session and goes back to IDLE. No tunnel is built.
 */
public class j5 {
    public VPNState state = VPNState.IDLE;
    public k5 session;

    /** Starts a session for the country ("" lets the backend pick) with those apps left out. */
    public void a(final String country, final List<String> bypassApps, final c_2 callback) {
        state = VPNState.CONNECTING_VPN;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                i5 backend = h5.a().b();
                n error = backend.checkHost();
                String address = backend.a(country);
                if (error == null && address == null) {
                    error = new n("No server available for country \"" + country + "\"");
                }
                if (error != null) {
                    session = null;
                    state = VPNState.IDLE;
                    callback.a(error);
                    return;
                }
                session = new k5(country, address, bypassApps);
                state = VPNState.CONNECTED;
                callback.a();
            }
        });
    }

    /** Ends the session. */
    public void a(c_2 callback) {
        session = null;
        state = VPNState.IDLE;
        callback.a();
    }

    /** Hands the current session to the callback, or an error when there is none. */
    public void b(b<k5> callback) {
        if (session == null) {
            callback.a(new n("Not connected"));
        } else {
            callback.a(session);
        }
    }
}
