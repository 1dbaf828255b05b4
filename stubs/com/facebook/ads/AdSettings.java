// Stand-in for the Facebook Audience Network SDK: AdSettings holds this stand-in's one switch.
// While testFill is false (the default) every load answers "No fill"; a test sets it to true to
// make loads answer as loaded.
package com.facebook.ads;

public final class AdSettings {

    public static boolean testFill = false;

    private AdSettings() {
    }
}
