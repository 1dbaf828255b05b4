// Stand-in for the Facebook Audience Network SDK: AdListener, told how a banner or native ad
// load ended.
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
