// Stand-in for the Google Mobile Ads SDK: UnifiedNativeAd, a loaded native ad, handed by AdLoader
// to an OnUnifiedNativeAdLoadedListener. Its headline is the text to show.
package com.google.android.gms.ads.formats;

public final class UnifiedNativeAd {

    private final String headline;

    public UnifiedNativeAd(String headline) {
        this.headline = headline;
    }

    public String getHeadline() {
        return headline;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
