/*
 * Drives navigation around a Google interstitial, using the static SplashAct.adSource string to
 * decide what each callback does. For "Splash", a loaded ad is shown, and either a failure or
 * closing the ad opens MainAct and finishes the current activity. For "AppUsingVpn", a failure or
 * close opens AppUsingVpnAct and keeps the current activity. "complete" and any other value do
 * nothing.
 */
package app.ads.listeners;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.AdRequest;
import com.sellanor.fastvpn.freevpn.AppList_vpn.AppUsingVpnAct;
import com.sellanor.fastvpn.freevpn.act.MainAct;
import com.sellanor.fastvpn.freevpn.splash_vpn.SplashAct;
import app.ads.AdManager;

public final class SplashAdListener extends com.google.android.gms.ads.AdListener {

    public final Activity activity;

    public SplashAdListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        if (SplashAct.adSource.equals("Splash")) {
            AdManager.interstitialAd.show();
        }
    }

    /**
     * A failure navigates the same way as closing, so in the "Splash" case the app still moves on
     * without an ad.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (SplashAct.adSource.equals("Splash")) {
            Intent intent = new Intent(activity, MainAct.class);
            activity.startActivity(intent);
            activity.finish();
        } else if (SplashAct.adSource.equals("AppUsingVpn")) {
            Intent intent = new Intent(activity, AppUsingVpnAct.class);
            activity.startActivity(intent);

        } else if (SplashAct.adSource.equals("complete")) {
        }
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdClosed() {
        if (SplashAct.adSource.equals("Splash")) {
            Intent intent = new Intent(activity, MainAct.class);
            activity.startActivity(intent);
            activity.finish();
        } else if (SplashAct.adSource.equals("AppUsingVpn")) {
            Intent intent = new Intent(activity, AppUsingVpnAct.class);
            activity.startActivity(intent);

        } else if (SplashAct.adSource.equals("complete")) {
        }
        // Runs after navigation for every source, so AdManager.interstitialAd starts loading a
        // fresh ad for its next show.
        AdManager.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
