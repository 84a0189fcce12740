/*
 * Sets up the main screen from a data-bound layout, shows four fragments for apps, videos, images
 * and songs in a view pager, and links the tab bar to it. Each tab gets a custom view with an icon
 * and a label, and SelectedTabPosition recolors those views whenever the selected tab changes. The
 * options menu reuses the dashboard menu with search and system-app items hidden, and its items
 * start other screens or share or rate this app.
 */
package com.tallavik.shareapp.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.tallavik.shareapp.R;
import com.tallavik.shareapp.databinding.ActivityMainBinding;
import com.tallavik.shareapp.fragment.ApkFragment;
import com.tallavik.shareapp.fragment.ImageFragment;
import com.tallavik.shareapp.fragment.SongFragment;
import com.tallavik.shareapp.fragment.VideoFragment;
import com.tallavik.shareapp.utill.MyUtils;
import com.tallavik.shareapp.utill.Utils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Main screen: the installed apps, videos, images and songs in a pager with custom tab views.
 */
public class MainActivity extends AppCompatActivity {

    ActivityMainBinding binding;
    /**
     * Custom tab views in tab order, so index i here is tab position i when SelectedTabPosition
     * recolors them.
     */
    private ArrayList<View> arTabList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));

        // BackupActivity's pager adapter is reused; the order of addFrag calls fixes both page
        // order and tab order.
        BackupActivity.ViewPagerAdapter adapter = new BackupActivity.ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new ApkFragment(), "Apk");
        adapter.addFrag(new VideoFragment(), "Video");
        adapter.addFrag(new ImageFragment(), "Images");
        adapter.addFrag(new SongFragment(), "Songs");
        binding.viewpager.setAdapter(adapter);
        // setupWithViewPager creates the tabs from the adapter's pages, so the tabs exist before
        // createTabIcons asks for them by position.
        binding.tabBarLayout.setupWithViewPager(binding.viewpager);

        // Must run after the tabs are created; before that, getTabAt would return null and
        // setCustomView would throw.
        createTabIcons();
        // Colors the first tab as selected, because the listener below is added after setup and
        // does not fire for the initial selection.
        SelectedTabPosition(0);
        binding.tabBarLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                SelectedTabPosition(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        MyUtils.showBannerAds(this);
    }

    private void createTabIcons() {
        int[] icons = {R.drawable.ic_tab_apk, R.drawable.ic_tab_video, R.drawable.ic_tab_image, R.drawable.ic_tab_song};
        String[] tabName = {"Apk", "Video", "Images", "Songs"};
        // The count 4 must match the four pages added above; with fewer pages, getTabAt returns
        // null for the missing positions and setCustomView throws.
        for (int i = 0; i < 4; i++) {
            View customView = LayoutInflater.from(this).inflate(R.layout.inflator_tab, null);
            ((ImageView) customView.findViewById(R.id.img_tab)).setImageResource(icons[i]);
            ((TextView) customView.findViewById(R.id.tab_name)).setText(tabName[i]);
            // Replaces the default tab content with the inflated view, so the labels shown come
            // from tabName and not from the adapter titles.
            binding.tabBarLayout.getTabAt(i).setCustomView(customView);
            // Kept so SelectedTabPosition can reach each icon and label later without asking the
            // tab layout again.
            arTabList.add(customView);
        }
    }

    /**
     * Tints the selected tab white and the others red_light.
     */
    private void SelectedTabPosition(int tabSelectPosition) {
        for (int i = 0; i < arTabList.size(); i++) {
            // With tabSelectPosition 2, index 2 gets white and indexes 0, 1 and 3 get red_light;
            // the same color tints both the icon and the label.
            int color = getResources().getColor(i == tabSelectPosition ? R.color.white : R.color.red_light);
            ((ImageView) arTabList.get(i).findViewById(R.id.img_tab)).setColorFilter(color, PorterDuff.Mode.SRC_IN);
            ((TextView) arTabList.get(i).findViewById(R.id.tab_name)).setTextColor(color);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard, menu);
        // The dashboard menu is shared, so items that do nothing on this screen are hidden instead
        // of removed from the menu resource.
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.systemapp).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only these six item ids are handled; any other item just falls through to the super call
        // below.
        if (id == R.id.action_backup) {
            startActivity(new Intent(this, BackupActivity.class));
        } else if (id == R.id.settings) {
            startActivity(new Intent(this, SettingActivity.class));
        } else if (id == R.id.share) {
            Utils.Share_Link(this, getString(R.string.app_name), getPackageName());
        } else if (id == R.id.rate) {
            Utils.OpenAppInPlayStore(this, getPackageName());
        } else if (id == R.id.more) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
        } else if (id == R.id.p_policy) {
            startActivity(new Intent(this, PrivacyPolicy.class));
        }
        // Returns whatever the superclass returns, even after one of the branches above has
        // already started an activity.
        return super.onOptionsItemSelected(item);
    }
}
