// Stand-in for the Google Mobile Ads SDK (not served on Maven Central; an ad service).
// An Ad Manager ad request; carries nothing.
package com.google.android.gms.ads.admanager;

public class AdManagerAdRequest {

    public static class Builder {
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
