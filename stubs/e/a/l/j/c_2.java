package e.a.l.j;

import e.a.l.l.n;

/**
 * Stand-in for the VPN SDK's completion callback: a() when done, a(error) on failure. The constant
 * a ignores both.
 */
public interface c_2 {
    c_2 a = new c_2() {
        @Override
        public void a() {
        }

        @Override
        public void a(n error) {
        }
    };

    void a();

    void a(n error);
}
