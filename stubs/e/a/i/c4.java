package e.a.i;

/**
 * Stand-in for the VPN SDK's transport factory.
 */
public class c4 {
    /** The default transport. */
    public static g5 a() {
        return new g5("default");
    }

    /** The TCP transport. */
    public static g5 b() {
        return new g5("tcp");
    }

    /** The UDP transport. */
    public static g5 c() {
        return new g5("udp");
    }
}
