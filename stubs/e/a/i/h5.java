package e.a.i;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.sdk.UnifiedSDKConfig;
import com.anchorfree.vpnsdk.vpnservice.VPNState;

import e.a.l.j.b;
import e.a.l.j.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the VPN SDK's entry point. It holds the client info it was set up with, the
 * transports, a backend with the servers that whoever runs it registers, and the VPN with its
 * state and session. Nothing leaves the device: no host, address or server is built in.
 */
public class h5 {
    public static h5 instance;
    public static int logLevel;
    public static final List<g5> transports = new ArrayList<>();

    public final ClientInfo clientInfo;
    public final i5 backend;
    public final j5 vpn = new j5();

    public h5(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
        this.backend = new i5(clientInfo);
    }

    /** Sets the SDK up for a client; a new setup starts with no servers and an idle VPN. */
    public static h5 a(ClientInfo clientInfo, UnifiedSDKConfig config) {
        instance = new h5(clientInfo);
        return instance;
    }

    /** The SDK set up last. */
    public static h5 a() {
        return instance;
    }

    /** Replaces the transports the VPN may use. */
    public static void a(List<g5> transports, c_2 callback) {
        h5.transports.clear();
        h5.transports.addAll(transports);
        callback.a();
    }

    /** Sets the log level. */
    public static void a(int level) {
        logLevel = level;
    }

    /** Hands the VPN's current state to the callback. */
    public static void b(b<VPNState> callback) {
        callback.a(instance.vpn.state);
    }

    /** The backend. */
    public i5 b() {
        return backend;
    }

    /** The VPN. */
    public j5 c() {
        return vpn;
    }
}
