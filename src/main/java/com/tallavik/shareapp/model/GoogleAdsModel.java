/*
 * Gson target for the ads-properties response: the outer object holds a code string and a nested
 * data object. The data object's six fields carry the application id and the banner, reward,
 * open-app, interstitial and native unit ids. Gson fills the fields through their SerializedName
 * keys, and only getters exist, so the values come solely from parsing.
 */
package com.tallavik.shareapp.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the ads-properties call: a status code and the ad unit ids of the app.
 */
public class GoogleAdsModel {
    @SerializedName("code")
    private String code;
    @SerializedName("data")
    private Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    /**
     * Any key missing from the JSON leaves its field null, and a missing data object makes getData
     * return null.
     */
    public static class Data {
        @SerializedName("application_id")
        private String applicationId;
        @SerializedName("google_banner")
        private String googleBanner;
        @SerializedName("google_reward")
        private String googlereward;
        @SerializedName("google_open_app")
        private String googleOpenApp;
        @SerializedName("google_interstitial")
        private String googleInterstitial;
        @SerializedName("google_native")
        private String googleNative;

        public String getApplicationId() {
            return applicationId;
        }

        public String getGoogleBanner() {
            return googleBanner;
        }

        public String getGooglereward() {
            return googlereward;
        }

        public String getGoogleOpenApp() {
            return googleOpenApp;
        }

        public String getGoogleInterstitial() {
            return googleInterstitial;
        }

        public String getGoogleNative() {
            return googleNative;
        }
    }
}
