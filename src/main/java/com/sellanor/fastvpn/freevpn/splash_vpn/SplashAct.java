package com.sellanor.fastvpn.freevpn.splash_vpn;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;

/**
 * Launcher screen: it loads the interstitial, which SplashAdListener shows once loaded and
 * whose failure or close opens MainAct. adSource tells that listener which screen asked for the ad.
 */
public class SplashAct extends AppCompatActivity {

    public static String adSource = "Splash";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adSource = "Splash";
        AdManager.loadInterstitial(this);
    }
}
