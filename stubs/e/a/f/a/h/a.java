package e.a.f.a.h;

import e.a.f.a.e.d_2;

import java.util.List;

/**
 * Stand-in for the VPN SDK backend's country list answer; a_5 holds the countries.
 */
public class a {
    public List<d_2> a_5;

    public a(List<d_2> countries) {
        this.a_5 = countries;
    }
}
