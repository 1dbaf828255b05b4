package com.anchorfree.partner.api;

/**
 * Stand-in for the VPN SDK's client info: the backend host and the carrier id.
 */
public class ClientInfo {
    public final String host;
    public final String carrierId;

    public ClientInfo(String host, String carrierId) {
        this.host = host;
        this.carrierId = carrierId;
    }

    public static b newBuilder() {
        return new b();
    }

    public static class b {
        public String host;
        public String carrierId;

        /** Sets the backend host. */
        public b a(String host) {
            this.host = host;
            return this;
        }

        /** Sets the carrier id. */
        public b b(String carrierId) {
            this.carrierId = carrierId;
            return this;
        }

        /** Builds the client info. */
        public ClientInfo a() {
            return new ClientInfo(host, carrierId);
        }
    }
}
