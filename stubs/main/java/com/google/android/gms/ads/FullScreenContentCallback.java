// Stand-in for the Google Mobile Ads SDK (not served on Maven Central; an ad service).
// Full-screen ad events; never called here, as no ad ever loads.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
