/*
 * Runs the launch path under Robolectric: the splash must start MainAct and finish by itself once
 * the looper idles. MainAct, opened with that intent, must then come up idle.
 */
package com.sellanor.fastvpn.freevpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sellanor.fastvpn.freevpn.act.MainAct;
import com.sellanor.fastvpn.freevpn.splash_vpn.SplashAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensTheIdleMainScreen() {
        ActivityController<SplashAct> splash = Robolectric.buildActivity(SplashAct.class).setup();
        // Idling the main looper runs the work posted during setup, after which MainAct must have
        // been started.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainAct.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        MainAct main = Robolectric.buildActivity(MainAct.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // MainAct's onCreate overwrites the splash's value.
        assertEquals("complete", SplashAct.adSource);
        // The conn label shows the idle prompt, so no session is running.
        assertEquals("Tap to connect", ((TextView) main.findViewById(R.id.conn)).getText().toString());
        System.out.println("Main screen: " + ((TextView) main.findViewById(R.id.conn)).getText()
                + " | server: " + ((TextView) main.findViewById(R.id.selected_server)).getText());
    }
}
