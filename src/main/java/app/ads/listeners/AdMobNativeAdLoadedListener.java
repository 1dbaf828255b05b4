/*
 * Holds the context and container from its constructor and, for every loaded ad, builds a new
 * TextView from that context and swaps it into that container.
 */
package app.ads.listeners;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Shows a loaded AdMob native ad (its headline) in the container, replacing what was there.
 */
public final class AdMobNativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final Context context;
    public final FrameLayout container;

    public AdMobNativeAdLoadedListener(Context context, FrameLayout container) {
        this.context = context;
        this.container = container;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        TextView headline = new TextView(context);
        headline.setText(ad.getHeadline());
        // Clearing before adding keeps a single headline view however many ads load.
        container.removeAllViews();
        container.addView(headline);
    }
}
