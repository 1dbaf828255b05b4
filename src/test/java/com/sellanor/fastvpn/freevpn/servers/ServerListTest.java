/*
 * Robolectric tests that drive the main screen's country chooser from start to finish. setUp
 * reports a connected Wi-Fi network, registers one server for each of three country codes with the
 * SDK backend, and builds MainAct. The helpers open the dialog by clicking chooseCountry, then
 * read the rows of its recycler view by position. The tests check the rows, the selection mark and
 * the connect step, then the toolbar's refresh and back actions, and finally that a failing
 * backend leaves the dialog closed while the earlier pick stays.
 */
package com.sellanor.fastvpn.freevpn.servers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellanor.fastvpn.freevpn.MainApplication_vpn;
import com.sellanor.fastvpn.freevpn.R;
import com.sellanor.fastvpn.freevpn.act.MainAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import app.servers.dialog.ServerDialogFragment;
import e.a.i.h5;

@RunWith(RobolectricTestRunner.class)
public class ServerListTest {
    MainAct main;

    @Before
    public void setUp() {
        // The shadow connectivity service reports Wi-Fi as connected, so any connectivity check
        // the screen makes sees the device online.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                        0, true, NetworkInfo.State.CONNECTED));
        // The backend keeps countries in a LinkedHashMap in the order they were added, so the rows
        // come out as Germany, France and Japan at positions 1 to 3, after the Default row at 0.
        h5.a().b().a("de", "127.0.0.2");
        h5.a().b().a("fr", "127.0.0.3");
        h5.a().b().a("jp", "127.0.0.4");
        main = Robolectric.buildActivity(MainAct.class).setup().get();
    }

    ServerDialogFragment open() {
        main.findViewById(R.id.chooseCountry).performClick();
        // Idling runs the posted fragment transaction; without it, findFragmentByTag could still
        // return null.
        shadowOf(Looper.getMainLooper()).idle();
        return (ServerDialogFragment) main.getSupportFragmentManager().findFragmentByTag(ServerDialogFragment.TAG);
    }

    View row(ServerDialogFragment dialog, int i) {
        // findViewByPosition returns only rows that have been laid out, so these helpers assume
        // all four rows fit on screen.
        return dialog.recyclerView.getLayoutManager().findViewByPosition(i);
    }

    String title(ServerDialogFragment dialog, int i) {
        return ((TextView) row(dialog, i).findViewById(R.id.region_title)).getText().toString();
    }

    static int flag(View parent, int id) {
        // getCreatedFromResId gives the resource the drawable was loaded from, so flags can be
        // compared by their R.drawable id.
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    boolean marked(ServerDialogFragment dialog, int i) {
        return row(dialog, i).findViewById(R.id.selected).getVisibility() == View.VISIBLE;
    }

    @Test
    public void chosenCountryIsShownMarkedAndConnected() {
        ServerDialogFragment dialog = open();
        assertEquals(4, dialog.recyclerView.getAdapter().getItemCount());
        assertEquals("Default", title(dialog, 0));
        assertEquals("Germany", title(dialog, 1));
        assertEquals("France", title(dialog, 2));
        assertEquals("Japan", title(dialog, 3));
        assertEquals(R.drawable.world_ic, flag(row(dialog, 0), R.id.flagicon));
        assertEquals(R.drawable.ic_france, flag(row(dialog, 2), R.id.flagicon));
        assertTrue(marked(dialog, 0));
        assertFalse(marked(dialog, 2));

        // Picking France at position 2 should close the dialog and put its name and flag on the
        // main screen.
        row(dialog, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag(ServerDialogFragment.TAG));
        assertEquals("France", ((TextView) main.findViewById(R.id.country_name)).getText().toString());
        assertEquals("France", ((TextView) main.findViewById(R.id.selected_server)).getText().toString());
        assertEquals(R.drawable.ic_france, flag(main.getWindow().getDecorView(), R.id.current_connection_icon));

        main.findViewById(R.id.connection_Btn).performClick();
        // The VPN start posts its result to the main looper, so the session exists only after this
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fr", h5.a().c().session.country);

        dialog = open();
        assertTrue(marked(dialog, 2));
        assertFalse(marked(dialog, 0));
        // The choice outlives the screen, as its marked position does.
        assertEquals("fr", Robolectric.buildActivity(MainAct.class).setup().get().selectedCountry);
    }

    @Test
    public void toolbarBackClosesAndMenuRefreshes() {
        ServerDialogFragment dialog = open();
        dialog.toolbar.getMenu().performIdentifierAction(R.id.action_refresh, 0);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Fetching latest servers", shadowOf(progress).getTitle().toString());
        // Moving the looper clock 3000 ms ahead runs the delayed refresh work, which dismisses the
        // progress dialog and shows the snackbar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(progress.isShowing());
        TextView snack = dialog.rootView.getRootView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Loaded Successfully", snack.getText().toString());

        // The toolbar's back arrow is its ImageButton child; clicking it dismisses the dialog.
        for (int i = 0; i < dialog.toolbar.getChildCount(); i++) {
            if (dialog.toolbar.getChildAt(i) instanceof ImageButton) dialog.toolbar.getChildAt(i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag(ServerDialogFragment.TAG));
        // Closing the dialog without a pick leaves the default choice, the empty code.
        assertEquals("", main.selectedCountry);
    }

    @Test
    public void backendErrorClosesTheDialogAndKeepsTheChoice() {
        // Japan is picked first so the test can check that the choice survives the failure.
        row(open(), 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        MainApplication_vpn app = (MainApplication_vpn) RuntimeEnvironment.getApplication();
        // checkHost accepts only an http or https URI with a host, and "not a url" is neither, so
        // after initSdk backend calls fail.
        app.getSharedPreferences("NORTHGHOST_SHAREDPREFS", Context.MODE_PRIVATE).edit()
                .putString("com.northghost.afvclient.STORED_HOST_KEY", "not a url").commit();
        app.initSdk();
        assertNull(open());
        assertEquals("jp", main.selectedCountry);
        assertEquals("Japan", ((TextView) main.findViewById(R.id.country_name)).getText().toString());
    }
}
