package e.a.i;

/**
 * Stand-in for one of the VPN SDK's transports, known by its name.
 */
public class g5 {
    public final String name;

    public g5(String name) {
        this.name = name;
    }
}
