/*
 * Google ad listener whose load-failure callback does nothing.
 */
package app.ads.listeners;

public final class SilentAdListener extends com.google.android.gms.ads.AdListener {
    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
