/*
 * Tests the screen that lists launcher apps with a switch for each. Apps switched off are stored
 * under DISPROXY_APPS in the shadowsocksProxyUrl preferences, read back by ProxyAppStore and
 * passed as bypassApps to the next session. setUp installs three fake launcher apps whose install
 * order differs from their label order, and one of them has a styled label. open() builds the
 * screen and advances the looper so the list loads; labels() and toggle() work on the RecyclerView
 * rows by label.
 */
package com.sellanor.fastvpn.freevpn.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.anchorfree.vpnsdk.vpnservice.VPNState;
import com.sellanor.fastvpn.freevpn.AppList_vpn.AppUsingVpnAct;
import com.sellanor.fastvpn.freevpn.R;
import com.sellanor.fastvpn.freevpn.act.MainAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.apps.AppInfo;
import app.apps.ProxyAppStore;
import e.a.i.h5;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {
    @Before
    public void setUp() {
        ProxyAppStore.instance = null;
        ProxyAppStore.selectedApps.clear();
        // showExitPrompt is static, so it is reset here; otherwise a value left by an earlier test
        // would decide whether back shows a prompt.
        AppUsingVpnAct.showExitPrompt = false;
        install("org.zeta", "Zeta");
        install("org.alpha", "Alpha");
        install("org.mid", Html.fromHtml("<b>Mid</b>", Html.FROM_HTML_MODE_LEGACY)); // a styled label
    }

    /**
     * Registers a ResolveInfo for the MAIN/LAUNCHER query with nonLocalizedLabel as its label, so
     * the screen lists the app under that text with no real package behind it.
     */
    static void install(String pkg, CharSequence label) {
        ResolveInfo info = new ResolveInfo();
        info.nonLocalizedLabel = label;
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }

    static AppUsingVpnAct open(Intent intent) {
        AppUsingVpnAct apps = Robolectric.buildActivity(AppUsingVpnAct.class, intent).setup().get();
        // Advances 500 ms of fake time so delayed loading work runs, then idle() drains whatever
        // that work posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shadowOf(Looper.getMainLooper()).idle();
        return apps;
    }

    static List<String> labels(AppUsingVpnAct apps) {
        List<String> labels = new ArrayList<>();
        // Only laid-out rows are children of the RecyclerView, so this reads the rows on screen in
        // display order; the tests expect all four apps to be there.
        for (int i = 0; i < apps.recyclerView.getChildCount(); i++) {
            labels.add(((TextView) apps.recyclerView.getChildAt(i).findViewById(R.id.tv_app_label)).getText().toString());
        }
        return labels;
    }

    static SwitchCompat toggle(AppUsingVpnAct apps, String label) {
        // Finds the row by its label's position among the children and clicks its switch; an
        // unknown label gives index -1, getChildAt returns null and the lookup throws.
        SwitchCompat toggle = apps.recyclerView.getChildAt(labels(apps).indexOf(label)).findViewById(R.id.iv_choose_state);
        toggle.performClick();
        return toggle;
    }

    /**
     * Returns the raw stored string, or null when nothing has been saved.
     */
    static String stored() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("shadowsocksProxyUrl", Context.MODE_PRIVATE)
                .getString("DISPROXY_APPS", null);
    }

    static List<String> selection() {
        List<String> packages = new ArrayList<>();
        for (AppInfo app : ProxyAppStore.selectedApps) packages.add(app.packageName);
        return packages;
    }

    @Test
    public void appsSwitchedOffAreLeftOutOfTheNextSession() {
        // Connects first, so the test can see that leaving the app list after a change stops the
        // session.
        h5.a().b().a("de", "127.0.0.2");
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        main.findViewById(R.id.connection_Btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VPNState.CONNECTED, h5.a().c().state);

        main.findViewById(R.id.proxy_app).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AppUsingVpnAct.class.getName(), next.getComponent().getClassName());
        AppUsingVpnAct apps = open(next);
        // The app's own entry is listed too, and rows sort by label text; the bold "Mid" compares
        // as plain text.
        assertEquals(Arrays.asList("Alpha", "Fast VPN", "Mid", "Zeta"), labels(apps));

        // Switches start on; one click turns each off, and the change is saved right away.
        assertFalse(toggle(apps, "Alpha").isChecked());
        assertFalse(toggle(apps, "Zeta").isChecked());
        assertTrue(stored().contains("org.alpha") && stored().contains("org.zeta"));
        // Clearing the static list and building a new ProxyAppStore rereads the stored value,
        // which shows it round-trips in the order the apps were switched off.
        ProxyAppStore.selectedApps.clear();
        new ProxyAppStore(apps);
        assertEquals(Arrays.asList("org.alpha", "org.zeta"), selection());

        // Back after a change shows a prompt; its negative button closes the screen, and after the
        // idle the state is IDLE.
        apps.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.snap_alert_negative_button).performClick();
        assertTrue(apps.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VPNState.IDLE, h5.a().c().state);

        // Reconnecting passes the stored selection as bypassApps.
        main.findViewById(R.id.connection_Btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("org.alpha", "org.zeta"), h5.a().c().session.bypassApps);
    }

    @Test
    public void backWithoutChangeOwnAppAndBadStoredValue() {
        // Back with no change finishes the screen at once, with no dialog.
        AppUsingVpnAct apps = open(null);
        apps.onBackPressed();
        assertTrue(apps.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        apps = open(null);
        // Switching off the app's own package is never stored, while Alpha is.
        toggle(apps, "Fast VPN");
        toggle(apps, "Alpha");
        assertTrue(stored().contains("org.alpha") && !stored().contains(apps.getPackageName()));
        apps.onBackPressed();
        // The positive button also finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.snap_alert_positive_button).performClick();
        assertTrue(apps.isFinishing());

        // A stored value that is not JSON leaves the selection empty instead of failing the
        // constructor.
        RuntimeEnvironment.getApplication().getSharedPreferences("shadowsocksProxyUrl", Context.MODE_PRIVATE).edit()
                .putString("DISPROXY_APPS", "not json").commit();
        new ProxyAppStore(apps);
        assertTrue(selection().isEmpty());
    }
}
