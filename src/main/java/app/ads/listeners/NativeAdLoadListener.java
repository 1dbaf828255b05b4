/*
 * Handles a Facebook native ad request. A successful load shows the ad through AdManager, and a
 * failure starts a Google Mobile Ads unified native request for the same container instead. Both
 * paths swallow any exception, so a failed show or fallback ends silently.
 */
package app.ads.listeners;

import android.content.Context;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import app.ads.AdManager;

public final class NativeAdLoadListener implements NativeAdListener {

    public final Context context;
    public final FrameLayout container;

    public NativeAdLoadListener(Context context, FrameLayout container) {
        this.context = context;
        this.container = container;
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Acts only on the ad currently held in AdManager.nativeAd, so callbacks from any other ad
        // object are ignored.
        if (AdManager.nativeAd != null && AdManager.nativeAd == ad) {
            try {
                // The container is declared as a FrameLayout; if it is not a NativeAdLayout, the
                // cast throws and the catch ignores it.
                AdManager.showNativeAd(context, (NativeAdLayout) container);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(context, "YOUR_NATIVE_AD_UNIT_ID");
            builder.forUnifiedNativeAd(new AdMobNativeAdLoadedListener(context, container));
            // SilentAdListener makes a failure of this fallback do nothing.
            AdLoader adLoader = builder.withAdListener(new SilentAdListener()).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }
}
