package e.a.f.a.e;

/**
 * Stand-in for the VPN SDK's country entry; a_5 is its country code ("" for the default server).
 */
public class d_2 {
    public String a_5;

    public d_2(String countryCode) {
        this.a_5 = countryCode;
    }
}
