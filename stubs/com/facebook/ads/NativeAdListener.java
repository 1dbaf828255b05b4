// Stand-in for the Facebook Audience Network SDK: NativeAdListener, an AdListener for native ads
// that is also told when the ad's media has downloaded.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
