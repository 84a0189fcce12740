/*
 * Checks the main screen in one test. After a fresh device, it builds MainActivity, runs queued
 * main-looper work, then checks the four tabs against the pager and each tab's colors once the
 * third is selected. Last, it picks each toolbar menu item and inspects the intent the app asked
 * to start. choose pairs one menu selection with Robolectric's record of started activities, so
 * each call takes exactly one recorded start.
 */
package com.tallavik.shareapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tallavik.shareapp.activity.BackupActivity;
import com.tallavik.shareapp.activity.MainActivity;
import com.tallavik.shareapp.activity.PrivacyPolicy;
import com.tallavik.shareapp.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Expected text color and icon tint of the selected tab; RED_LIGHT is the expected value for
     * every unselected tab.
     */
    private static final int WHITE = Color.WHITE;
    private static final int RED_LIGHT = 0xFFFFCDD2;

    /**
     * Calls onOptionsItemSelected directly instead of clicking, then pops the next recorded start;
     * if the item started nothing, the result is null and the caller's getComponent fails.
     */
    private static Intent choose(MainActivity main, Menu menu, int id) {
        main.onOptionsItemSelected(menu.findItem(id));
        return shadowOf(Host.app()).getNextStartedActivity();
    }

    @Test
    public void fourTabsAndTheMenuRoutes() {
        Host.device();
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity main = c.get();
            // Lets the work queued during setup run before any view is read.
            Host.idle(0);
            TabLayout tabs = main.findViewById(R.id.tab_bar_layout);
            ViewPager pager = main.findViewById(R.id.viewpager);
            String[] names = {"Apk", "Video", "Images", "Songs"};
            assertEquals(4, tabs.getTabCount());
            assertEquals(4, pager.getAdapter().getCount());
            // Selecting tab 2 must move the pager to page 2, which shows that tabs and pager are
            // linked.
            tabs.getTabAt(2).select();
            assertEquals(2, pager.getCurrentItem());
            for (int i = 0; i < 4; i++) {
                TextView name = tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_name);
                ImageView icon = tabs.getTabAt(i).getCustomView().findViewById(R.id.img_tab);
                // Only index 2, the tab just selected, expects WHITE; tabs 0, 1 and 3 expect
                // RED_LIGHT for both name text and icon filter.
                int color = i == 2 ? WHITE : RED_LIGHT;
                assertEquals(names[i], name.getText().toString());
                assertEquals(color, name.getCurrentTextColor());
                assertNotNull(icon.getDrawable());
                // This relies on PorterDuffColorFilter comparing equal by color and mode.
                assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN), icon.getColorFilter());
            }

            Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
            assertFalse(menu.findItem(R.id.action_search).isVisible());
            assertFalse(menu.findItem(R.id.systemapp).isVisible());
            assertEquals(BackupActivity.class.getName(), choose(main, menu, R.id.action_backup).getComponent().getClassName());
            assertEquals(SettingActivity.class.getName(), choose(main, menu, R.id.settings).getComponent().getClassName());
            assertEquals(PrivacyPolicy.class.getName(), choose(main, menu, R.id.p_policy).getComponent().getClassName());
            // The share item starts a chooser, so the ACTION_SEND intent is read from the
            // chooser's EXTRA_INTENT.
            Intent share = choose(main, menu, R.id.share).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Download :: ShareApp from market"));
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("/store/apps/details?id=com.tallavik.shareapp"));
            assertEquals("market://details?id=com.tallavik.shareapp", choose(main, menu, R.id.rate).getDataString());
            assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer",
                    choose(main, menu, R.id.more).getDataString());
        }
    }
}
