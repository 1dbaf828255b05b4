// Stand-in for the Google Mobile Ads SDK: AdRequest, the request passed to a load. It carries
// nothing here.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
