// Stand-in for the Google Mobile Ads SDK (not served on Maven Central; an ad service).
// The banner size constant.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
