// Stand-in for the Google Mobile Ads SDK (not served on Maven Central; an ad service).
// Video options; the builder keeps nothing.
package com.google.android.gms.ads;

public final class VideoOptions {

    public static final class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
