/*
 * Checks how MainAct, AppUsingVpnAct and SplashAct place banner, native and interstitial ads under
 * each mix of the two fill flags, AdSettings.testFill and MobileAds.testFill. noFill runs before
 * and after every test, so each test starts with no fill and leaves none behind. The tests drive
 * interstitials by calling onAdClosed on AdManager.interstitialAd's listener themselves. started()
 * reads the next launched activity, which shows whether navigation waited for the ad.
 */
package com.sellanor.fastvpn.freevpn.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.sellanor.fastvpn.freevpn.AppList_vpn.AppUsingVpnAct;
import com.sellanor.fastvpn.freevpn.R;
import com.sellanor.fastvpn.freevpn.act.MainAct;
import com.sellanor.fastvpn.freevpn.splash_vpn.SplashAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ads.AdManager;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    @After
    public void noFill() {
        AdSettings.testFill = false;
        MobileAds.testFill = false;
    }

    private static MainAct main() {
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        idle();
        return main;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * This consumes the next started Intent, so back-to-back calls see successive launches; null
     * means nothing started.
     */
    private static String started(Activity a) {
        android.content.Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Facebook has no fill, AdMob fills: fallback banners, AdMob native ad, interstitial then apps. */
    @Test
    public void adMobStandsInForFacebook() {
        // With only AdMob filling, main's google_banner holds an AdView as the fallback.
        MobileAds.testFill = true;
        MainAct main = main();
        assertTrue(((ViewGroup) main.findViewById(R.id.google_banner)).getChildAt(0) instanceof AdView);

        // Back opens the exit sheet, whose big native slot shows the AdMob native ad text.
        main.onBackPressed();
        ViewGroup big = ShadowDialog.getLatestDialog().findViewById(R.id.fb_banner_big);
        assertEquals("YOUR_NATIVE_AD_UNIT_ID", ((TextView) big.getChildAt(0)).getText().toString());

        // The proxy_app tap shows the loaded interstitial instead of navigating, and
        // SplashAct.adSource records the target. Closing the ad launches AppUsingVpnAct and loads
        // the next interstitial.
        main.findViewById(R.id.proxy_app).performClick();
        assertNull(started(main));
        assertEquals("AppUsingVpn", SplashAct.adSource);
        AdManager.interstitialAd.getAdListener().onAdClosed();
        assertEquals(AppUsingVpnAct.class.getName(), started(main));
        idle();
        assertTrue("next interstitial loaded", AdManager.interstitialAd.isLoaded());

        AppUsingVpnAct apps = Robolectric.buildActivity(AppUsingVpnAct.class).setup().get();
        idle();
        assertTrue(((ViewGroup) apps.findViewById(R.id.google_banner)).getChildAt(0) instanceof AdView);
    }

    /** Facebook fills: its native ad shows in the exit sheet, no AdMob fallback banner. */
    @Test
    public void facebookFillNeedsNoFallback() {
        AdSettings.testFill = true;
        MainAct main = main();
        // When Facebook fills, google_banner stays empty and the Facebook banner text goes into
        // bannerAdContainer.
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.google_banner)).getChildCount());
        assertEquals("_YOUR_PLACEMENT_ID", ((TextView) main.bannerAdContainer.getChildAt(0)).getText().toString());
    }

    /** No fill anywhere: the AdMob banner still sits in google_banner, the apps open at once. */
    @Test
    public void withoutInterstitialAppsOpenAtOnce() {
        // With no fill, the AdMob view is still added but the Facebook container stays empty.
        MainAct main = main();
        assertTrue(((ViewGroup) main.findViewById(R.id.google_banner)).getChildAt(0) instanceof AdView);
        assertEquals(0, main.bannerAdContainer.getChildCount());
        // Main's own interstitial, which failed to load, must not launch anything by itself.
        assertNull("main's own failed interstitial opens nothing", started(main));

        // With no loaded interstitial, both the proxy_app view and the drawer's nav_server item
        // open the apps screen directly.
        main.findViewById(R.id.proxy_app).performClick();
        assertEquals(AppUsingVpnAct.class.getName(), started(main));
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_server, 0);
        assertEquals(AppUsingVpnAct.class.getName(), started(main));
    }

    /** Main's loaded interstitial waits for the drawer's apps item; the splash's shows at once, its close goes on to main. */
    @Test
    public void drawerShowsInterstitialAndSplashAdCloses() {
        MobileAds.testFill = true;
        MainAct main = main();
        // The interstitial loaded at start is held until the drawer item asks for it; showing it
        // uses it up, so isLoaded turns false.
        assertTrue("main's own waits", AdManager.interstitialAd.isLoaded());
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_server, 0);
        assertNull(started(main));
        assertEquals("AppUsingVpn", SplashAct.adSource);
        assertFalse("shown", AdManager.interstitialAd.isLoaded());

        // The splash shows its interstitial as soon as it loads and starts nothing until the ad
        // closes; closing launches MainAct and finishes the splash.
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        idle();
        assertFalse("splash's shown", AdManager.interstitialAd.isLoaded());
        assertNull(started(splash));
        AdManager.interstitialAd.getAdListener().onAdClosed();
        assertEquals(MainAct.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }
}
