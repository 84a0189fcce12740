package com.tallavik.shareapp.utill;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;

import com.tallavik.shareapp.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class MyUtils {
    /**
     * Counts tab selections in BackupActivity; an interstitial is due when it is a multiple of 5.
     */
    public static int MyAppCounter = 1;
    /**
     * A native ad slot goes before every 5th item, starting at item 2 (2, 7, 12, ...).
     */
    public static int showNativeAdAfterItems = 5;
    public static int showNativeAdAfterInitialItem = 2;

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Puts a banner into the activity's adViewContainer.
     */
    public static void showBannerAds(Activity activity) {
        ViewGroup container = activity.findViewById(R.id.adViewContainer);
        AdView adView = new AdView(activity);
        adView.setAdUnitId(SharedUtils.get(SharedUtils.banner_ads_app_id));
        adView.setAdSize(AdSize.BANNER);
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the interstitial when one has loaded.
     */
    public static void showInterstitialAds(Activity activity, InterstitialAd interstitialAd) {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }
}
