// Stand-in for the Facebook Audience Network SDK: AdSize, the size of a banner AdView.
package com.facebook.ads;

public final class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
