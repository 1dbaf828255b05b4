package e.a.l.l;

/**
 * Stand-in for the VPN SDK's VpnException.
 */
public class n extends Exception {
    public n(String message) {
        super(message);
    }
}
