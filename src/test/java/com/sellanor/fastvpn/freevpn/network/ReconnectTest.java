/*
 * Tests how MainAct reacts to connectivity callbacks once connected. Before each test,
 * connectToGermany registers "de", marks Wi-Fi up as both its entry and the active network, and
 * connects from main, which leaves one NetworkCallback on the shadow ConnectivityManager.
 * callback() asserts that single registration and returns it. Each test calls the callback itself,
 * idles the looper, and compares the k5 read before and after by identity to tell whether a new
 * session started.
 */
package com.sellanor.fastvpn.freevpn.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sellanor.fastvpn.freevpn.R;
import com.sellanor.fastvpn.freevpn.act.MainAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.apps.ProxyAppStore;
import e.a.f.a.e.d_2;
import e.a.i.h5;
import e.a.i.k5;

@RunWith(RobolectricTestRunner.class)
public class ReconnectTest {

    /**
     * The same Network object is passed to every callback call.
     */
    private final Network network = ShadowNetwork.newInstance(1);
    private ShadowConnectivityManager connectivity;
    private MainAct main;

    @Before
    public void connectToGermany() {
        ProxyAppStore.instance = null;
        ProxyAppStore.selectedApps.clear();
        h5.a().b().a("de", "127.0.0.2");
        connectivity = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        wifi(true);
        main = Robolectric.buildActivity(MainAct.class).setup().get();
        main.onServerSelected(new d_2("de"));
        main.findViewById(R.id.connection_Btn).performClick();
        idle();
    }

    /**
     * Updates the Wi-Fi entry and the active network info together, so both report the same state.
     */
    private void wifi(boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                        : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        connectivity.setActiveNetworkInfo(info);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static k5 session() {
        return h5.a().c().session;
    }

    /**
     * Fails unless exactly one callback is registered, so a second registration made on connect
     * would be caught.
     */
    private ConnectivityManager.NetworkCallback callback() {
        assertEquals(1, connectivity.getNetworkCallbacks().size());
        return connectivity.getNetworkCallbacks().iterator().next();
    }

    /** Wi-Fi lost: no restart while unusable; found again: a new session to the same country. */
    @Test
    public void networkLostAndFoundRestartsSession() {
        k5 first = session();
        assertEquals("de", first.country);

        // While Wi-Fi is down, onLost does not replace the session, and the same object stays in
        // place.
        wifi(false);
        callback().onLost(network);
        idle();
        assertSame(first, session());

        // Once Wi-Fi is back, onAvailable starts a new session for the same country, and the
        // screen shows Connected again.
        wifi(true);
        callback().onAvailable(network);
        idle();
        assertNotSame(first, session());
        assertEquals("de", session().country);
        assertEquals("Connected", ((TextView) main.findViewById(R.id.conn)).getText().toString());
    }

    /** Capability changes restart only while listening; disconnect unregisters the callback. */
    @Test
    public void capabilitiesRestartOnlyWhileListening() {
        // A capability change while the callback is registered also restarts the session.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        ConnectivityManager.NetworkCallback registered = callback();
        k5 first = session();
        registered.onCapabilitiesChanged(network, caps);
        idle();
        assertNotSame(first, session());

        // Confirming disconnect unregisters the callback; calling the kept reference afterwards
        // starts nothing, so the session stays null.
        main.findViewById(R.id.connection_Btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(connectivity.getNetworkCallbacks().isEmpty());
        registered.onCapabilitiesChanged(network, caps);
        idle();
        assertEquals(null, session());
    }

    /** A restart that fails reaches the screen through the callback: error shown, state idle. */
    @Test
    public void failedRestartIsReported() {
        // With the server entries emptied, the restart fails: the error reaches the Snackbar, the
        // idle label returns and the session is null.
        h5.a().b().servers.clear();
        callback().onAvailable(network);
        idle();
        assertEquals(null, session());
        assertEquals("No server available for country \"de\"", ((TextView) main.findViewById(
                com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertEquals("Tap to connect", ((TextView) main.findViewById(R.id.conn)).getText().toString());
    }
}
