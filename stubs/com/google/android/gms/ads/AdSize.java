// Stand-in for the Google Mobile Ads SDK: AdSize, the size of a banner AdView.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
