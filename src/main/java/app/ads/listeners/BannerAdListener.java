/*
 * Listens to a Facebook Audience Network banner and, only when it fails, falls back to a Google
 * Mobile Ads banner; every other callback does nothing. The fallback view is stored in the shared
 * AdManager.bannerAdView field and added to the container given at construction.
 */
package app.ads.listeners;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import app.ads.AdManager;

public final class BannerAdListener implements AdListener {

    public final Activity activity;
    public final RelativeLayout container;

    public BannerAdListener(Activity activity, RelativeLayout container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Each error creates a new view and reassigns the shared field, so AdManager holds the
        // most recently created fallback banner.
        AdManager.bannerAdView = new AdView(activity);
        AdManager.bannerAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        container.addView(AdManager.bannerAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdManager.bannerAdView.setAdSize(AdSize.SMART_BANNER);
        AdManager.bannerAdView.loadAd(adRequest);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

}
