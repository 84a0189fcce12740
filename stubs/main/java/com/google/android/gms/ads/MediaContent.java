// Stand-in for the Google Mobile Ads SDK (not served on Maven Central; an ad service).
// The media of a native ad.
package com.google.android.gms.ads;

public interface MediaContent {
}
