/*
 * Runs TimerService under Robolectric against QuickTimers rows inserted straight into storage.
 * Each row's end is set on the uptime clock, which idleFor moves, so the notification's countdown
 * to the nearest running timer can be read at chosen times. Timers already past their end are
 * marked not running, and with none left the service stops itself.
 */
package com.sellanor.fastvpn.freevpn.Timer_vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import stopwatch.storage.TimerDbHelper;

@RunWith(RobolectricTestRunner.class)
public class TimerServiceTest {

    @Before
    public void setUp() {
        // Clears the cached database so this test's rows go into a fresh one.
        TimerDbHelper.database = null;
        TimerDbHelper.instance = null;
    }

    /** Inserts a running timer ending that many ms from now on the uptime clock. */
    static long insertTimer(long endsIn) {
        ContentValues timer = new ContentValues();
        timer.put("name", "tea");
        timer.put("isRunning", true);
        timer.put("startTimeMillis", SystemClock.uptimeMillis());
        // A negative endsIn gives a timer that ended before the service starts.
        timer.put("endTimeMillis", SystemClock.uptimeMillis() + endsIn);
        return TimerDbHelper.getDatabase(RuntimeEnvironment.getApplication()).insert("QuickTimers", null, timer);
    }

    static TimerService start() {
        ServiceController<TimerService> controller = Robolectric.buildService(TimerService.class).create().startCommand(0, 1);
        // Idling runs what the service posted on start before anything is read.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    static String shownAfter(TimerService service, long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Throws if notification 2001 is not posted.
        return shadowOf(nm).getNotification(2001).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    static int isRunning(long id) {
        Cursor row = TimerDbHelper.getDatabase(RuntimeEnvironment.getApplication()).rawQuery("SELECT isRunning FROM QuickTimers WHERE _id = ?",
                new String[]{String.valueOf(id)});
        row.moveToFirst();
        int running = row.getInt(0);
        row.close();
        return running;
    }

    /** A timer that ended while the service was down is marked and not waited for. */
    @Test
    public void notificationCountsDownToTheNextTimer() {
        insertTimer(300_000);
        insertTimer(121_000);
        long ended = insertTimer(-3_000);
        TimerService service = start();
        assertEquals(0, isRunning(ended));

        // The nearest end is 121,000 ms away, which reads as 2 minutes, 1 second.
        assertEquals("2 minutes, 1 second", shownAfter(service, 0));
        // After 56,000 ms, 65,000 ms are left.
        assertEquals("1 minute, 5 seconds", shownAfter(service, 56_000));
        // 60,000 ms later, 5,000 ms are left.
        assertEquals("5 seconds", shownAfter(service, 60_000));
        assertEquals("1 second", shownAfter(service, 4_000));
        // At 120,000 ms the service still runs; one more second reaches the 121,000 ms end, and it
        // stops itself.
        assertFalse(shadowOf(service).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_000));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void finishedTimersAreMarkedAndNoTimerStopsTheService() {
        long id = insertTimer(-1_000);
        // With only an ended timer, the first start marks it and stops at once.
        assertTrue(shadowOf(start()).isStoppedBySelf());
        assertEquals(0, isRunning(id));

        TimerService idle = start();
        // With no timers at all, the service stops again.
        assertTrue(shadowOf(idle).isStoppedBySelf());
        idle.onStartCommand(null, 0, 2); // a second start that comes before the stop lands
        NotificationManager nm = (NotificationManager) idle.getSystemService(Context.NOTIFICATION_SERVICE);
        // The late start posts no countdown notification.
        assertNull(shadowOf(nm).getNotification(2001));
    }
}
