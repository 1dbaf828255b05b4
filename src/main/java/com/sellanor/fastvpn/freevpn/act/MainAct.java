/*
 * Keeps the chosen country in selectedCountry, restoring it from the activity's private
 * preferences and saving it there, and uses it both to start a session and to restore one after
 * network changes. A successful connect runs onConnected. That records the server address, starts
 * the inherited stopwatch, posts the ongoing notification and starts the ReconnectController with
 * the same country and bypass list. stopVpn stops that controller before its own call, and the
 * other overrides answer StopwatchBaseActivity's hooks from the current state.
 */
package com.sellanor.fastvpn.freevpn.act;

import android.app.NotificationManager;
import android.os.Bundle;
import android.os.Message;
import android.text.format.Formatter;

import androidx.core.app.NotificationCompat;

import com.anchorfree.vpnsdk.vpnservice.VPNState;
import com.sellanor.fastvpn.freevpn.R;
import com.sellanor.fastvpn.freevpn.splash_vpn.SplashAct;

import java.util.ArrayList;

import app.apps.AppInfo;
import app.apps.ProxyAppStore;
import app.core.network.callback.ReconnectCallback;
import app.core.network.model.NetworkRequest;
import app.core.network.portal.CaptivePortalResult;
import app.dialog.StopwatchBaseActivity;
import app.network.reconnect.ReconnectController;
import app.notify.NotificationChannelWrapper;
import app.servers.dialog.ServerDialogFragment;
import e.a.f.a.e.d_2;
import e.a.i.h5;
import e.a.i.k5;
import e.a.l.j.b;
import e.a.l.j.c_2;
import e.a.l.l.n;

/**
 * Main screen: connects and disconnects the VPN through the SDK for the chosen country, shows
 * its state and traffic, and keeps the session up across network changes while connected.
 */
public class MainAct extends StopwatchBaseActivity implements ServerDialogFragment.ServerSelectedListener {

    public static String serverIp;

    /**
     * The same id posts the connected notification and cancels it in onStopRequested.
     */
    public final int notificationId = 101;
    /** Country code chosen in the country list; "" is Default, where the backend picks. */
    public String selectedCountry = "";
    public ReconnectController reconnectController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The main screen is open, so closing its own interstitial opens nothing.
        SplashAct.adSource = "complete";
        // Created here, but it registers nothing until onConnected starts it.
        reconnectController = new ReconnectController(this);
        // The choice is kept beside the list position that ServerItemClickListener saves.
        selectedCountry = getPreferences(MODE_PRIVATE).getString("selected_country", "");
        updateVpnState();
    }

    public void connectToVpn() {
        // Each connect builds the bypass list anew as package names of the apps selected in
        // ProxyAppStore; an empty selection gives an empty list.
        final ArrayList<String> bypassApps = new ArrayList<>();
        ProxyAppStore.getInstance(this);
        for (AppInfo app : ProxyAppStore.selectedApps) {
            bypassApps.add(app.packageName);
        }
        h5.a().c().a(selectedCountry, bypassApps, new c_2() {
            @Override
            public void a() {
                // The same country and list go to onConnected, so a reconnect restores exactly
                // what was asked for.
                onConnected(selectedCountry, bypassApps);
            }

            @Override
            public void a(n error) {
                showSnackbar(error.getMessage());
                updateVpnState();
            }
        });
        // Runs once the call returns, whichever branch answers; the failure branch refreshes again
        // itself.
        updateVpnState();
    }

    public void onConnected(String country, ArrayList<String> bypassApps) {
        // Only a successful answer sets serverIp; on error it keeps its previous value.
        h5.a().c().b(new b<k5>() {
            @Override
            public void a(k5 session) {
                serverIp = session.serverAddress;
            }

            @Override
            public void a(n error) {
            }
        });
        // A message with what 1 on startHandler is what starts the stopwatch; StopwatchTest sends
        // the same message.
        Message message = new Message();
        message.what = 1;
        startHandler.sendMessage(message);
        startStats();
        showConnectedNotification();
        // start replaces any listener left from an earlier connect.
        reconnectController.start("network_change", new NetworkRequest(country, bypassApps, new ReconnectCallback() {
            @Override
            public void onDone() {
                updateVpnState();
            }

            @Override
            public void onResult(CaptivePortalResult captivePortalResult) {
                // A null error means the session came back; only failures show a snackbar, and
                // onDone then refreshes the state.
                if (captivePortalResult.error != null) {
                    showSnackbar(captivePortalResult.error.getMessage());
                }
            }
        }));
    }

    public void showConnectedNotification() {
        NotificationChannelWrapper channel = new NotificationChannelWrapper(this, false, false, 0);
        // setOngoing keeps the notification from being swiped away; it stays until it is cancelled
        // with notificationId.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "com.sellanor.fastvpn.freevpn.Timer.C1")
                .setSmallIcon(R.drawable.ic_vpn)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.connected))
                .setOngoing(true);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(notificationId, builder.build());
    }

    public void stopVpn() {
        // Stopped before the call below, so the network callback is unregistered whatever that
        // call answers.
        reconnectController.stop();
        h5.a().c().a(new c_2() {
            @Override
            public void a() {
                // Stats stop only on success; on failure they keep running and the error is shown.
                stopStats();
            }

            @Override
            public void a(n error) {
                showSnackbar(error.getMessage());
            }
        });
    }

    @Override
    public void disconnectVpn() {
        stopVpn();
    }

    /** Called when the app list asks for its changed choice to apply: ends a running session. */
    public void onStopRequested() {
        // Acts only when the state reads CONNECTED; for other states and on error nothing happens.
        observeConnected(new b<Boolean>() {
            @Override
            public void a(Boolean connected) {
                if (connected) {
                    disconnectVpn();
                    ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(notificationId);
                    // Only a running stopwatch is paused and reset; a stopped one is left as it
                    // is.
                    if (running) {
                        pauseStopwatch();
                        resetStopwatch();
                    }
                }
            }

            @Override
            public void a(n error) {
            }
        });
    }

    @Override
    public void observeConnected(final b<Boolean> callback) {
        h5.b(new b<VPNState>() {
            @Override
            public void a(VPNState state) {
                // Every other state reports false, and errors pass through unchanged.
                callback.a(state == VPNState.CONNECTED);
            }

            @Override
            public void a(n error) {
                callback.a(error);
            }
        });
    }

    @Override
    public void observeSelectedServer(b<String> callback) {
        // Answers at once, with "" when Default is chosen.
        callback.a(selectedCountry);
    }

    @Override
    public void updateTraffic() {
        h5.a().c().b(new b<k5>() {
            @Override
            public void a(k5 session) {
                // The two text fields hold the formatted values, a() for the download view and b()
                // for the upload view; a failure leaves the last figures shown.
                elapsedText = Formatter.formatShortFileSize(MainAct.this, session.a());
                lapText = Formatter.formatShortFileSize(MainAct.this, session.b());
                downloadStats.setText(elapsedText);
                uploadStats.setText(lapText);
            }

            @Override
            public void a(n error) {
            }
        });
    }

    @Override
    public void showCountryList() {
        new ServerDialogFragment().show(getSupportFragmentManager(), ServerDialogFragment.TAG);
    }

    @Override
    public void onServerSelected(d_2 server) {
        selectedCountry = server.a_5;
        // Saved under the key onCreate reads, so the choice survives a restart; apply writes in
        // the background.
        getPreferences(MODE_PRIVATE).edit().putString("selected_country", selectedCountry).apply();
        updateVpnState();
    }
}
