package app.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import app.ads.listeners.BannerAdListener;
import app.ads.listeners.SplashAdListener;

/**
 * The app's one ad holder. The fields are shared by every screen: bannerAdView is the AdMob
 * fallback banner set by BannerAdListener, nativeAd is the native ad the main screen created, and
 * interstitialAd is the last one loadInterstitial made.
 */
public final class AdManager {

    public static AdView bannerAdView;
    public static NativeAd nativeAd;
    public static InterstitialAd interstitialAd;

    private AdManager() {
    }

    /**
     * Puts a Facebook banner in fbContainer and loads it. If it fails, BannerAdListener puts an
     * AdMob banner in googleContainer.
     */
    public static void loadBanners(Activity activity, LinearLayout fbContainer, RelativeLayout googleContainer) {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, "YOUR_PLACEMENT_ID",
                com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        fbContainer.addView(adView);
        adView.setAdListener(new BannerAdListener(activity, googleContainer));
        adView.loadAd();
    }

    /**
     * Replaces interstitialAd with a new one for this activity and starts loading it. What
     * happens after the load or the close is up to SplashAdListener.
     */
    public static void loadInterstitial(Activity activity) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.setAdListener(new SplashAdListener(activity));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the held nativeAd in layout, replacing whatever layout showed before.
     */
    public static void showNativeAd(Context context, NativeAdLayout layout) {
        TextView adText = new TextView(context);
        adText.setText(nativeAd.getPlacementId());
        layout.removeAllViews();
        layout.addView(adText);
    }
}
