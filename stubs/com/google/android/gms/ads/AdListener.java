// Stand-in for the Google Mobile Ads SDK: AdListener, told how an ad load ended and what the user
// did with the ad. Every callback does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Error code passed to onAdFailedToLoad when there was no ad to show. */
    static final int ERROR_CODE_NO_FILL = 3;

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
