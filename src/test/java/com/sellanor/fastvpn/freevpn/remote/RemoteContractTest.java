/*
 * Exercises the Binder contract of UcrService and RemoteCallback inside one process. Each call
 * goes through a Proxy into the matching Stub's transact, so values cross the same way they would
 * between processes. Service records every call as a string in got and answers startSession
 * through a proxy to the caller's callback, which makes the result cross a second transaction. The
 * tests check that arguments, nulls included, arrive intact, which object asInterface returns, and
 * how a transaction is treated for a descriptor query, an unknown code or a mismatched interface
 * token.
 */
package com.sellanor.fastvpn.freevpn.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.remote.RemoteCallback;
import app.remote.UcrService;

@RunWith(RobolectricTestRunner.class)
public class RemoteContractTest {

    /** The remote side: records what arrives and answers through a proxy to the caller's callback. */
    static class Service extends UcrService.UcrServiceStub {
        /**
         * Holds calls in arrival order; startSession adds a separate "no callback" entry when cb
         * is null.
         */
        final List<Object> got = new ArrayList<>();
        /**
         * Sent back to the callback; nullsCrossAsNull leaves it null, so a null result Bundle gets
         * tested.
         */
        Bundle answer;

        public void setOption(String key, String value) {
            got.add(key + "=" + value);
        }

        public void disconnect(String sessionId) {
            got.add("disconnect " + sessionId);
        }

        public void startSession(String countryId, Bundle hints, String user, String password, int timeout,
                                 RemoteCallback cb) {
            // The hints Bundle is reduced to its route value, or null when hints arrived null, so
            // one string shows all five plain arguments.
            got.add(countryId + " " + (hints == null ? null : hints.getString("route")) + " " + user + " "
                    + password + " " + timeout);
            if (cb != null) {
                // Answers through a new proxy on cb's binder rather than calling cb directly, so
                // the result also goes through a transaction.
                new RemoteCallback.RemoteCallbackStub.RemoteCallbackProxy(cb.asBinder()).onResult(answer);
            } else {
                got.add("no callback");
            }
        }
    }

    static class Callback extends RemoteCallback.RemoteCallbackStub {
        /**
         * Each onResult adds its Bundle, including null.
         */
        final List<Bundle> results = new ArrayList<>();

        public void onResult(Bundle result) {
            results.add(result);
        }
    }

    private static Bundle bundle(String key, String value) {
        Bundle b = new Bundle();
        b.putString(key, value);
        return b;
    }

    /** Each call crosses the Binder with its values intact, and the callback's Bundle comes back. */
    @Test
    public void callsCrossTheBinderAndResultComesBack() throws Exception {
        Service service = new Service();
        service.answer = bundle("ip", "10.0.0.7");
        Callback callback = new Callback();
        // The proxy wraps the stub object itself, so each call runs on this thread, and the
        // assertions can follow straight away.
        UcrService proxy = new UcrService.UcrServiceStub.UcrServiceProxy(service);

        proxy.setOption("transport", "udp");
        proxy.startSession("de", bundle("route", "fast"), "user1", "secret", 30, callback);
        proxy.disconnect("s-1");

        assertEquals("[transport=udp, de fast user1 secret 30, disconnect s-1]", service.got.toString());
        assertEquals(1, callback.results.size());
        assertEquals("10.0.0.7", callback.results.get(0).getString("ip"));
    }

    /** Null hints, null callback and a null result Bundle arrive as null. */
    @Test
    public void nullsCrossAsNull() {
        Service service = new Service();
        Callback callback = new Callback();
        UcrService proxy = new UcrService.UcrServiceStub.UcrServiceProxy(service);

        // The first call passes nulls for the hints, credentials and callback, so its entry shows
        // null for each and adds "no callback"; the second passes a callback while answer is still
        // null.
        proxy.startSession("", null, null, null, 0, null);
        proxy.startSession("fr", null, "u", "p", 5, callback);

        assertEquals("[ null null null 0, no callback, fr null u p 5]", service.got.toString());
        assertEquals(1, callback.results.size());
        assertNull(callback.results.get(0));
    }

    /** In-process binders give the local object, foreign ones a proxy, null gives null. */
    @Test
    public void asInterfacePicksLocalOrProxy() {
        Service service = new Service();
        Callback callback = new Callback();
        Binder foreign = new Binder();
        // A Stub given to its own asInterface comes back unchanged. A Stub of the other interface,
        // or a plain Binder, gets a proxy instead, and the third check confirms that proxy wraps
        // the binder it was given.
        assertSame(service, UcrService.UcrServiceStub.asInterface(service));
        assertSame(callback, RemoteCallback.RemoteCallbackStub.asInterface(callback));
        assertSame(foreign, UcrService.UcrServiceStub.asInterface(foreign).asBinder());
        assertTrue(UcrService.UcrServiceStub.asInterface(callback) instanceof UcrService.UcrServiceStub.UcrServiceProxy);
        assertTrue(RemoteCallback.RemoteCallbackStub.asInterface(service)
                instanceof RemoteCallback.RemoteCallbackStub.RemoteCallbackProxy);
        assertNull(UcrService.UcrServiceStub.asInterface(null));
        assertNull(RemoteCallback.RemoteCallbackStub.asInterface(null));
    }

    /** Descriptor queries are answered, unknown codes refused, a foreign token rejected. */
    @Test
    public void onTransactGuardsItsContract() throws Exception {
        Service service = new Service();
        // Each stub answers INTERFACE_TRANSACTION with its own descriptor string.
        assertEquals("com.northghost.ucr.IUCRService", descriptor(service));
        assertEquals("com.northghost.ucr.IRemoteCallback", descriptor(new Callback()));

        Parcel data = Parcel.obtain();
        // Code 99 is not one of the service's transactions, so transact returns false and does not
        // throw.
        assertFalse(service.transact(99, data, Parcel.obtain(), 0));

        Callback callback = new Callback();
        try {
            // A service proxy over the callback's binder writes the service's token; the callback
            // stub rejects it with SecurityException before onResult is ever reached, so results
            // stays empty.
            new UcrService.UcrServiceStub.UcrServiceProxy(callback).setOption("k", "v");
            throw new AssertionError("foreign token accepted");
        } catch (SecurityException expected) {
            assertTrue(callback.results.isEmpty());
        }
    }

    /**
     * Binder.transact rewinds the reply after onTransact, so readString gets the descriptor that
     * was written first.
     */
    private static String descriptor(IBinder binder) throws Exception {
        Parcel reply = Parcel.obtain();
        binder.transact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0);
        return reply.readString();
    }
}
