package e.a.i;

import com.anchorfree.partner.api.ClientInfo;

import e.a.f.a.e.d_2;
import e.a.l.j.b;
import e.a.l.l.n;

import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the VPN SDK's backend: the servers registered with it, by country code, and the
 * country list made from them. A call fails when the client's host is not a usable http(s) URL.
 */
public class i5 {
    public final ClientInfo clientInfo;
    public final Map<String, List<String>> servers = new LinkedHashMap<>();

    public i5(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    /** Registers a server address for a country code. */
    public void a(String country, String address) {
        if (!servers.containsKey(country)) {
            servers.put(country, new ArrayList<String>());
        }
        servers.get(country).add(address);
    }

    /** Hands the countries that have a server to the callback, in the order they were added. */
    public void c(b<e.a.f.a.h.a> callback) {
        n error = checkHost();
        if (error != null) {
            callback.a(error);
            return;
        }
        List<d_2> countries = new ArrayList<>();
        for (String country : servers.keySet()) {
            countries.add(new d_2(country));
        }
        callback.a(new e.a.f.a.h.a(countries));
    }

    /** A server address for the country, any registered one for "", or null when there is none. */
    public String a(String country) {
        for (Map.Entry<String, List<String>> entry : servers.entrySet()) {
            if (country.isEmpty() || entry.getKey().equals(country)) {
                return entry.getValue().get(0);
            }
        }
        return null;
    }

    /** Null when the host is a usable URL, else the error a call fails with. */
    public n checkHost() {
        try {
            URI uri = new URI(clientInfo.host);
            if (("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) && uri.getHost() != null) {
                return null;
            }
        } catch (Exception e) {
            // falls through to the error below
        }
        return new n("Backend host is not a usable URL: " + clientInfo.host);
    }
}
