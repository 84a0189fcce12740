package com.tallavik.shareapp.utill;

import android.content.Context;
import android.content.SharedPreferences;

import com.tallavik.shareapp.AppController;

/**
 * String settings of the app: the ad unit ids from the ads-properties call and the system-app
 * choice.
 */
public class SharedUtils {
    public static final String ads_app_id = "ads_app_id";
    public static final String banner_ads_app_id = "banner_ads_app_id";
    public static final String reward_ads_app_id = "reward_ads_app_id";
    public static final String app_open_ads_app_id = "app_open_ads_app_id";
    public static final String interstital_ads_app_id = "interstital_ads_app_id";
    public static final String native_ads_app_id = "native_ads_app_id";
    public static final String System_app = "System_app";

    private static SharedPreferences preferences() {
        return AppController.getInstance().getSharedPreferences("ShareAppSettings", Context.MODE_PRIVATE);
    }

    public static void set(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    /**
     * Returns "" for a key that was never set.
     */
    public static String get(String key) {
        return preferences().getString(key, "");
    }
}
