/*
 * Drives MainAct through Robolectric the way a user would. Each test sets fake Wi-Fi and mobile
 * state with network(), builds the activity with start(), taps views, then idles the main looper
 * so posted work runs before it asserts. setUp clears static fields, which keep their values from
 * one test to the next, and registers "de" and "us" entries through h5.a().b().a. assertConnected
 * and disconnect hold the shared checks for the connected screen and for the two-step disconnect,
 * which ends on a Report_Act; assertReport reads that report screen back.
 */
package com.sellanor.fastvpn.freevpn.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;

import com.anchorfree.vpnsdk.vpnservice.VPNState;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sellanor.fastvpn.freevpn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;
import java.util.Arrays;

import app.apps.ProxyAppStore;
import app.dialog.StopwatchBaseActivity;
import e.a.f.a.e.d_2;
import e.a.i.h5;
import e.a.i.j5;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Only start() sets this, so every helper that reads views needs start() to have run first.
     */
    private MainAct main;

    @Before
    public void setUp() {
        // Clearing these keeps an app selection or server address from an earlier test out of this
        // one; only the "pl" test registers anything beyond the two pairs below.
        ProxyAppStore.instance = null;
        ProxyAppStore.selectedApps.clear();
        MainAct.serverIp = null;
        StopwatchBaseActivity.elapsedText = null;
        StopwatchBaseActivity.lapText = null;
        h5.a().b().a("de", "127.0.0.2");
        h5.a().b().a("us", "127.0.0.3");
    }

    /**
     * Always sets both entries, so each test states both networks; network(false, true), for
     * example, is mobile-only.
     */
    private void network(boolean wifi, boolean mobile) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(wifi, ConnectivityManager.TYPE_WIFI));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(mobile, ConnectivityManager.TYPE_MOBILE));
    }

    /**
     * The detailed state and the plain state always agree, CONNECTED when up and DISCONNECTED
     * otherwise; the subtype is 0 and the info is marked available.
     */
    private static NetworkInfo info(boolean up, int type) {
        return ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    private void start() {
        // setup() runs the create, start, resume and visible steps, and the idle that follows runs
        // whatever those callbacks posted, so the first assertions see a settled screen.
        main = Robolectric.buildActivity(MainAct.class).setup().get();
        idle();
    }

    private static void idle() {
        // Runs only the tasks already due at the current fake time; delayed tasks stay queued,
        // which is why the traffic check advances time with idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Exactly one of the three state images must be VISIBLE and the other two GONE; INVISIBLE on
     * any of them fails.
     */
    private void assertButton(int visibleImage) {
        for (int id : new int[]{R.id.idol_image, R.id.start_image, R.id.stop_image}) {
            assertEquals(id == visibleImage ? View.VISIBLE : View.GONE, main.findViewById(id).getVisibility());
        }
    }

    /**
     * getLatestDialog can still return a dialog from an earlier tap, so a dialog counts only if it
     * is showing; null means this tap raised no prompt.
     */
    private AlertDialog tapConnect(int id) {
        main.findViewById(id).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    private void assertConnected(String country, String ip) {
        // Checks the VPNState and country read from h5.a().c(), the stored server address, the
        // label text and colour, the stop image, the traffic-limit view, the running flag, and a
        // notification posted under main.notificationId.
        j5 vpn = h5.a().c();
        assertEquals(VPNState.CONNECTED, vpn.state);
        assertEquals(country, vpn.session.country);
        assertEquals(ip, MainAct.serverIp);
        assertEquals("Connected", text(R.id.conn));
        assertButton(R.id.stop_image);
        assertEquals(View.VISIBLE, main.findViewById(R.id.traffic_limit).getVisibility());
        assertTrue(main.running);
        assertEquals(main.getResources().getColor(R.color.primary_connected), StopwatchBaseActivity.vpnLabel.getCurrentTextColor());
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(main.notificationId));
    }

    /** Taps while connected, cancels once, then confirms; returns the report screen it opens. */
    private Report_Act disconnect(int button) {
        // The first tap is cancelled with the negative button; the state must stay CONNECTED and
        // no activity may start, which shows that cancel changes nothing.
        tapConnect(button).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(VPNState.CONNECTED, h5.a().c().state);
        assertNull(shadowOf(main).getNextStartedActivity());

        // The second tap confirms. Afterwards the state is IDLE with no session, the idle image
        // and primary colour return, running is false, the notification is removed and the toast
        // appears.
        AlertDialog confirm = tapConnect(button);
        assertEquals("Are you sure you want to Disconnect VPN",
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(VPNState.IDLE, h5.a().c().state);
        assertNull(h5.a().c().session);
        assertEquals("Tap to connect", text(R.id.conn));
        assertButton(R.id.idol_image);
        assertEquals(main.getResources().getColor(R.color.colorPrimary), StopwatchBaseActivity.vpnLabel.getCurrentTextColor());
        assertFalse(main.running);
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(nm).getNotification(main.notificationId));
        assertEquals("VPN Disconnect ...", ShadowToast.getTextOfLatestToast());
        // The captured Intent is turned into a real Report_Act, so its extras are read the same
        // way the app reads them.
        Intent report = shadowOf(main).getNextStartedActivity();
        assertEquals(Report_Act.class.getName(), report.getComponent().getClassName());
        return Robolectric.buildActivity(Report_Act.class, report).setup().get();
    }

    /**
     * The four texts are compared as one list, so a failure shows all of them at once; the flag is
     * matched by the resource id its drawable was created from.
     */
    private static void assertReport(Report_Act report, String country, int flag, String up, String down, String ip) {
        assertEquals(Arrays.asList(country, up, down, ip), Arrays.asList(
                ((TextView) report.findViewById(R.id.report_country)).getText().toString(),
                ((TextView) report.findViewById(R.id.report_upload)).getText().toString(),
                ((TextView) report.findViewById(R.id.report_download)).getText().toString(),
                ((TextView) report.findViewById(R.id.report_ip)).getText().toString()));
        assertEquals(flag, shadowOf(((ImageView) report.findViewById(R.id.report_flag)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void wifiDefaultConnectCountsTrafficAndDisconnectReportsIt() {
        // One app is stored under DISPROXY_APPS before start, so the session's bypass list must be
        // exactly ["org.mail"].
        RuntimeEnvironment.getApplication().getSharedPreferences("shadowsocksProxyUrl", Context.MODE_PRIVATE).edit()
                .putString("DISPROXY_APPS", "[{\"label\":\"Mail\",\"pkg\":\"org.mail\"}]").commit();
        // Both counters start at 1000 bytes, so the screen has to show only the growth after
        // connecting, not the totals.
        ShadowTrafficStats.setTotalRxBytes(1000);
        ShadowTrafficStats.setTotalTxBytes(1000);
        network(true, false);
        start();
        assertEquals("Tap to connect", text(R.id.conn));
        assertButton(R.id.idol_image);
        assertEquals("Germany", text(R.id.country_name));

        // Null means no dialog: tapping while idle on Wi-Fi connects without a prompt, and before
        // the idle the screen shows the Connecting state.
        assertNull(tapConnect(R.id.connect_anim));
        assertEquals("Connecting...", text(R.id.conn));
        assertButton(R.id.start_image);
        idle();
        assertConnected("", "127.0.0.2");
        assertEquals(Arrays.asList("org.mail"), h5.a().c().session.bypassApps);

        // Adding 3,000,000 received and 40,000 sent bytes, then advancing 10 s of fake time, lets
        // the periodic update run; 3,000,000 shows as 3.0 MB and 40,000 as 40 kB, which are
        // 1000-based units.
        ShadowTrafficStats.setTotalRxBytes(1000 + 3_000_000);
        ShadowTrafficStats.setTotalTxBytes(1000 + 40_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("3.0 MB", text(R.id.download_stats));
        assertEquals("40 kB", text(R.id.upload_stats));

        // The report shows upload 40 kB and download 3.0 MB, so sent bytes map to upload and
        // received bytes to download.
        assertReport(disconnect(R.id.connect_anim), "Germany", R.drawable.ic_germany, "40 kB", "3.0 MB", "127.0.0.2");
    }

    @Test
    public void mobileConnectToChosenCountryAndDisconnect() {
        // A mobile-only connection still counts as online.
        network(false, true);
        start();
        // Choosing "us" updates both country labels before connecting; the session then carries
        // "us" and the address registered for it.
        main.onServerSelected(new d_2("us"));
        idle();
        assertEquals("United States", text(R.id.country_name));
        assertEquals("United States", text(R.id.selected_server));

        assertNull(tapConnect(R.id.connection_Btn));
        idle();
        assertConnected("us", "127.0.0.3");

        // No traffic change is set here, so the report only has to copy the upload and download
        // texts from the main screen.
        assertReport(disconnect(R.id.connection_Btn), "United States", R.drawable.ic_united_states_of_america,
                text(R.id.upload_stats), text(R.id.download_stats), "127.0.0.3");
    }

    @Test
    public void unlistedCountryShowsItsCodeWithTheGermanFlag() {
        // For a code the screens have no name for, the raw code is shown and the Germany flag is
        // used on both the main and report screens.
        h5.a().b().a("pl", "127.0.0.4");
        network(true, false);
        start();
        main.onServerSelected(new d_2("pl"));
        tapConnect(R.id.connect_anim);
        idle();
        assertEquals("pl", text(R.id.country_name));
        assertEquals(R.drawable.ic_germany, shadowOf(main.connectionImageView.getDrawable()).getCreatedFromResId());
        assertConnected("pl", "127.0.0.4");
        assertReport(disconnect(R.id.connect_anim), "pl", R.drawable.ic_germany,
                text(R.id.upload_stats), text(R.id.download_stats), "127.0.0.4");
    }

    @Test
    public void countryWithNoServerShowsTheError() {
        // "fr" is never registered, so the connect fails: the state stays IDLE, the idle screen
        // comes back and the error appears in a Snackbar.
        network(true, false);
        start();
        main.onServerSelected(new d_2("fr"));
        tapConnect(R.id.connect_anim);
        idle();
        assertEquals(VPNState.IDLE, h5.a().c().state);
        assertEquals("Tap to connect", text(R.id.conn));
        assertButton(R.id.idol_image);
        TextView snack = main.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("No server available for country \"fr\"", snack.getText().toString());
    }

    @Test
    public void noNetworkShowsTheAlert() {
        // With neither network up, both the connect view and the country chooser show the same
        // alert, and its positive button only dismisses it.
        network(false, false);
        start();
        for (int id : new int[]{R.id.connect_anim, R.id.chooseCountry}) {
            AlertDialog alert = tapConnect(id);
            assertEquals("No internet connectivity found\nPlease connect to internet to use this app",
                    ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
            alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertFalse(alert.isShowing());
        }
        // Wi-Fi is then marked up but its entry is set to null; the tap raises no alert, yet the
        // state stays IDLE.
        network(true, false);
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertNull(tapConnect(R.id.connect_anim));
        idle();
        assertEquals(VPNState.IDLE, h5.a().c().state);
    }

    @Test
    public void drawerSharesRatesAndBackLeadsToExit() {
        start();
        // Share opens a chooser that wraps an ACTION_SEND whose text contains the app's store
        // listing address.
        main.navigationView.getMenu().performIdentifierAction(R.id.share_app, 0);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.sellanor.fastvpn.freevpn"));

        // checkActivities(true) makes startActivity throw when nothing resolves the Intent, so the
        // rate item falls through to its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.navigationView.getMenu().performIdentifierAction(R.id.rate_app, 0);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());

        // The first back press closes the open drawer instead of showing the exit sheet.
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        for (int i = 0; i < 30; i++) { // Robolectric never draws: drive the close animation
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            main.drawerLayout.computeScroll();
        }
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(main.exitDialog.isShowing());

        // With the drawer closed, the second back press shows the bottom-sheet exit dialog; only
        // its exit view finishes the activity.
        main.onBackPressed();
        idle();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertFalse(main.isFinishing());
        sheet.findViewById(R.id.exit).performClick();
        assertTrue(main.isFinishing());
    }
}
