// Stand-in for the Google Mobile Ads SDK: MobileAds holds this stand-in's one switch. While
// testFill is false (the default) every load answers onAdFailedToLoad(3), no fill; a test sets it
// to true to make loads answer as loaded.
package com.google.android.gms.ads;

public final class MobileAds {

    public static boolean testFill = false;

    private MobileAds() {
    }
}
