package e.a.l.j;

import e.a.l.l.n;

/**
 * Stand-in for the VPN SDK's result callback: a(result) on success, a(error) on failure.
 */
public interface b<T> {
    void a(T result);

    void a(n error);
}
