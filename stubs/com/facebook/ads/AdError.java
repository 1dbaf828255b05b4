// Stand-in for the Facebook Audience Network SDK: AdError, the reason a load failed. Loads in
// this stand-in fail only with NO_FILL ("No fill").
package com.facebook.ads;

public final class AdError {

    static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    private AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
