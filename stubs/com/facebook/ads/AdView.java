// Stand-in for the Facebook Audience Network SDK: AdView, a banner view. loadAd() answers its
// listener later on the main looper, with onError("No fill") unless AdSettings.testFill is set,
// in which case with onAdLoaded.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {

    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AdSettings.answer(this, adListener);
    }
}
