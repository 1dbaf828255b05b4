// Stand-in for the Facebook Audience Network SDK: NativeAd, a native ad for one placement.
// loadAd() answers its listener later on the main looper, with onError("No fill") unless
// AdSettings.testFill is set, in which case with onAdLoaded. Its text to show is its placement id.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {

    private final String placementId;
    private NativeAdListener adListener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AdSettings.answer(this, adListener);
    }
}
