// Stand-in for the Facebook Audience Network SDK: AdSettings holds this stand-in's one switch.
// While testFill is false (the default) every load answers "No fill"; a test sets it to true to
// make loads answer as loaded.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdSettings {

    public static boolean testFill = false;

    private AdSettings() {
    }

    /** Answers a load of ad later on the main looper, as the switch stood when the load began. */
    static void answer(final Ad ad, final AdListener listener) {
        final boolean fill = testFill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (fill) {
                    listener.onAdLoaded(ad);
                } else {
                    listener.onError(ad, AdError.NO_FILL);
                }
            }
        });
    }
}
