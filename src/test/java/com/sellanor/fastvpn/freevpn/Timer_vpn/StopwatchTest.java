/*
 * Drives MainAct's inherited stopwatch under Robolectric and reads its display text, laps and
 * storage. Time moves only through idle and away. Each test begins with TimerDbHelper's static
 * database cleared, so rows inserted before open are what the screen and StopwatchService find.
 * Laps and the stopwatch config are written straight into the tables to set up restored state.
 */
package com.sellanor.fastvpn.freevpn.Timer_vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Message;
import android.view.View;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import app.dialog.StopwatchBaseActivity;
import e.a.i.h5;
import stopwatch.storage.TimerDbHelper;

/**
 * app.dialog is instrumented so that its System.currentTimeMillis() follows the looper clock, and
 * frames take no time so that the clock moves only by idleFor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.dialog")
public class StopwatchTest {
    ActivityController<MainAct> controller;
    MainAct main;

    @Before
    public void setUp() {
        // Dropping the cached database and helper makes the next getDatabase open one in this
        // test's application rather than the last test's.
        TimerDbHelper.database = null;
        TimerDbHelper.instance = null;
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
    }

    void open() {
        // setup takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(MainAct.class).setup();
        main = controller.get();
    }

    void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Pauses the screen, lets the time pass away from it and resumes it. */
    void away(long millis) {
        controller.pause();
        idle(millis);
        controller.resume();
        // A zero idle runs what resume posted before the display is read.
        idle(0);
    }

    String shown() {
        return main.digitalDisplay.text;
    }

    @Test
    public void stopwatchCountsTheTimeSinceConnect() {
        open();
        away(60_000); // a stopped stopwatch stays stopped
        // An empty display is what a stopwatch that was never started shows.
        assertEquals("", shown());
        assertFalse(main.running);

        h5.a().b().a("de", "127.0.0.2");
        // Gives the shadow ConnectivityManager a connected Wi-Fi network before the connect button
        // is tapped.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        main.findViewById(R.id.connection_Btn).performClick();
        idle(65_050);
        // 65,050 ms is 1 min 5.05 s; the tenth is cut, not rounded, giving .0.
        assertEquals("00:01:05.0", shown());

        controller.pause();
        // Pausing stores the running stopwatch in the config table, which lets time count while
        // the screen is away.
        assertTrue(TimerDbHelper.getStopwatchConfig(main).running);
        idle(3_660_000);
        controller.resume();
        idle(0);
        // 65,050 plus 3,660,000 is 3,725,050 ms, which is 1 h 2 min 5.05 s.
        assertEquals("01:02:05.0", shown());
    }

    @Test
    public void displayFollowsThePreferences() {
        open();
        Message start = new Message();
        start.what = 1;
        // Starts the stopwatch directly with the same message onConnected sends, with no session
        // at all.
        StopwatchBaseActivity.startHandler.sendMessage(start);
        main.prefs.edit().putBoolean(main.getString(R.string.prefkey_displayHours), false).commit();
        idle(65_050);
        // With hours off, 65,050 ms shows as minutes, seconds and tenths only.
        assertEquals("01:05.0", shown());

        main.prefs.edit().putBoolean(main.getString(R.string.prefkey_displayHours), true)
                .putBoolean(main.getString(R.string.prefkey_displayTens), false).commit();
        idle(80);
        // At 65,130 ms, with tens off, the fraction is dropped.
        assertEquals("00:01:05", shown());

        // The free version shows tenths where millis are asked for, and hours from 10 up as "--".
        main.prefs.edit().putBoolean(main.getString(R.string.prefkey_displayMillis), true).commit();
        idle(80);
        // At 65,210 ms the tenth is 2.
        assertEquals("00:01:05.2", shown());
        away(10 * 3_600_000);
        // That is 36,065,210 ms in all.
        assertEquals("--:01:05.2", shown());
    }

    @Test
    public void lapRowsAreRestoredWithTheirSignAndColour() {
        insertLap(1, 65_400, 1_200, false);
        // 36,061,000 ms is 10 h 1 min 1 s, so this lap shows "--" for hours.
        insertLap(2, 36_061_000, 300, true);
        open();

        // A lap that is not faster gets a plus sign and the slower colour; 1,200 ms reads
        // +00:00:01.2.
        assertLap(0, "1", "00:01:05.4", "+00:00:01.2", R.color.slowerLap);
        assertLap(1, "2", "--:01:01.0", "-00:00:00.3", R.color.fasterLap);
        controller.pause().resume();
        // Pausing and resuming must not load the stored laps a second time.
        assertEquals(2, main.lapAdapter.getCount());
    }

    void insertLap(int number, long time, long diff, boolean faster) {
        ContentValues row = new ContentValues();
        row.put("stopwatch_lapnumber", number);
        row.put("stopwatch_laptime", time);
        row.put("stopwatch_lapdiff", diff);
        row.put("stopwatch_lapfaster", faster);
        // Rows go straight into the table, so open has to read them back from storage.
        TimerDbHelper.getDatabase(RuntimeEnvironment.getApplication()).insert("stopwatchlaptime", null, row);
    }

    void assertLap(int pos, String number, String time, String diff, int colour) {
        // A null convertView makes the adapter build a fresh row.
        View row = main.lapAdapter.getView(pos, null, null);
        assertEquals(number, ((TextView) row.findViewById(R.id.laptime_number)).getText().toString());
        assertEquals(time, ((TextView) row.findViewById(R.id.laptime_time)).getText().toString());
        TextView diffView = row.findViewById(R.id.laptime_diff);
        assertEquals(diff, diffView.getText().toString());
        assertEquals(main.getResources().getColor(colour), diffView.getCurrentTextColor());
    }

    @Test
    public void serviceNotifiesWhileAStopwatchIsStored() {
        ContentValues config = new ContentValues();
        config.put("stopwatch_isrunning", true);
        config.put("stopwatch_timeshowing", false);
        TimerDbHelper.getDatabase(RuntimeEnvironment.getApplication()).insert("stopwatchconfig", null, config);
        // The service starts with a running config stored and, as asserted next, posts
        // notification 2711839.
        ServiceController<StopwatchService> service = Robolectric.buildService(StopwatchService.class).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) service.get().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getNotification(2711839);
        assertEquals("stopwatch running", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        SQLiteDatabase db = TimerDbHelper.getDatabase(RuntimeEnvironment.getApplication());
        service.destroy();
        // Destroying the service closes the shared database and removes the notification.
        assertFalse(db.isOpen());
        assertNull(shadowOf(nm).getNotification(2711839));

        // Started again, before the application instance is set, it opens the database anew and
        // still finds the stopwatch.
        MainApplication_vpn.instance = null;
        service = Robolectric.buildService(StopwatchService.class).create().startCommand(0, 2);
        assertNotNull(shadowOf(nm).getNotification(2711839));
        TimerDbHelper.getDatabase(RuntimeEnvironment.getApplication()).delete("stopwatchconfig", null, null);
        // With the config row gone, a further start command removes the notification.
        service.startCommand(0, 3);
        assertNull(shadowOf(nm).getNotification(2711839));
    }
}
