// Stand-in for the Google Mobile Ads SDK (not served on Maven Central; an ad service).
// Banner and native load events; here only failures are ever reported.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
