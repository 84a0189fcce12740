/*
 * Shows the user's backed-up items in four swipeable pages (APK, video, image and song lists),
 * each a fragment held by a pager adapter and linked to a tab bar with custom icon-and-label tab
 * views. onCreate binds the layout, starts loading an interstitial ad, then builds the pager, tabs
 * and listeners in that order. The custom tab views can only be attached once the tab bar has tabs
 * from the pager. Every tab selection recolours the tabs and advances a counter shared through
 * MyUtils that now and then shows the preloaded interstitial.
 */
package com.tallavik.shareapp.activity;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tallavik.shareapp.R;
import com.tallavik.shareapp.databinding.ActivityBackupBinding;
import com.tallavik.shareapp.fragment.BackupApkListFragment;
import com.tallavik.shareapp.fragment.BackupImageListFragment;
import com.tallavik.shareapp.fragment.BackupSongListFragment;
import com.tallavik.shareapp.fragment.BackupVideoListFragment;
import com.tallavik.shareapp.utill.MyUtils;
import com.tallavik.shareapp.utill.SharedUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class BackupActivity extends AppCompatActivity {

    /**
     * Latest loaded interstitial. It is null until a load succeeds, after a failed load, and once
     * the ad has been shown.
     */
    private InterstitialAd googleAds;
    ActivityBackupBinding binding;
    /**
     * Custom tab views in tab order. Their indexes match the pager positions, so
     * SelectedTabPosition can recolour them by position.
     */
    private ArrayList<View> arTabList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_backup);
        initializeAds();
        init();
    }

    private void init(){

        if (binding.toolbar != null){
            setSupportActionBar(binding.toolbar);
            getSupportActionBar().setTitle(getResources().getString(R.string.my_backup));

        }
        binding.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Order matters: setupWithViewPager creates one tab per adapter page, and createTabIcons
        // then fetches those tabs with getTabAt. Calling it earlier would leave no tabs to dress.
        createViewPager(binding.viewpager);
        binding.tabBarLayout.setupWithViewPager(binding.viewpager);

        createTabIcons();
        // Paints the first tab as selected at start-up; this call also advances the shared ad
        // counter.
        SelectedTabPosition(0);

        onClickEvent();

        MyUtils.showBannerAds(this);


    }



    /**
     * Page order here fixes the tab order, and the icon and name arrays in createTabIcons follow
     * the same order.
     */
    private void createViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new BackupApkListFragment(), "APK");
        adapter.addFrag(new BackupVideoListFragment(), "Tab 2");
        adapter.addFrag(new BackupImageListFragment(), "Tab 3");
        adapter.addFrag(new BackupSongListFragment(), "Tab 3");
        viewPager.setAdapter(adapter);
    }

    private void createTabIcons() {
        arTabList.clear();
        int[] icons = {R.drawable.ic_tab_apk, R.drawable.ic_tab_video, R.drawable.ic_tab_image, R.drawable.ic_tab_song};
        String[] tabName = {"Apk", "Video", "Images", "Songs"};
        // The loop bound matches the four pages added in createViewPager. Adding or removing a
        // page there means changing these arrays and this count too.
        for (int i = 0; i < 4; i++) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View customView = inflater.inflate(R.layout.inflator_tab, null);
            ((ImageView) customView.findViewById(R.id.img_tab)).setImageResource(icons[i]);
            ((TextView) customView.findViewById(R.id.tab_name)).setText(tabName[i]);
            // The custom view replaces the default tab content, so the label the user sees comes
            // from tabName, not from the adapter titles.
            binding.tabBarLayout.getTabAt(i).setCustomView(customView);
            this.arTabList.add(customView);
        }
    }

    private void onClickEvent() {
        binding.tabBarLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (BackupActivity.this.arTabList != null) {
                    SelectedTabPosition(position);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    public void initializeAds() {

        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad loads asynchronously and these callbacks run later, so googleAds may still be
        // null when a tab is selected.
        InterstitialAd.load(
                this,
                SharedUtils.get(SharedUtils.interstital_ads_app_id),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        googleAds = interstitialAd;
                        googleAds.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    // Requests a fresh ad after one is dismissed, so another can
                                    // be ready for the next display.
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        initializeAds();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Clearing on show keeps the same ad object from being
                                        // passed to showInterstitialAds again; the reload happens
                                        // only on dismissal.
                                        googleAds = null;
                                        // Called when fullscreen content is shown.
                                    }
                                });


                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadError) {

                        googleAds = null;

                    }
                });

    }


    /**
     * The selected tab gets a white icon and text and every other tab gets red_light. SRC_IN tints
     * only the drawable's opaque shape.
     */
    private void SelectedTabPosition(int tabSelectPosition) {

        for (int i = 0; i < this.arTabList.size(); i++) {
            View view = this.arTabList.get(i);
            if (i == tabSelectPosition) {
                ImageView imageView = view.findViewById(R.id.img_tab);
                TextView textView = view.findViewById(R.id.tab_name);
                imageView.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                textView.setTextColor(getResources().getColor(R.color.white));
            } else {
                ImageView imageView = view.findViewById(R.id.img_tab);
                TextView textView = view.findViewById(R.id.tab_name);
                imageView.setColorFilter(getResources().getColor(R.color.red_light), PorterDuff.Mode.SRC_IN);
                textView.setTextColor(getResources().getColor(R.color.red_light));
            }

        }

        // Trace: at 5 the ad is shown, the counter is reset to 1, then incremented to 2. Calls at
        // 2, 3 and 4 skip, so the fourth call after an ad shows the next one. The counter is
        // static in MyUtils, so other screens that change it shift this timing.
        if (MyUtils.MyAppCounter % 5 == 0) {
            MyUtils.showInterstitialAds(BackupActivity.this ,googleAds);
            MyUtils.MyAppCounter = 1;
        }
        MyUtils.MyAppCounter++;
    }

    /**
     * Keeps fragments and titles in two parallel lists. addFrag appends to both, so index i in
     * each refers to the same page.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return this.mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return this.mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            this.mFragmentList.add(fragment);
            this.mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.mFragmentTitleList.get(position);
        }
    }
}
