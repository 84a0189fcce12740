package com.tallavik.shareapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.android.material.tabs.TabLayout;
import com.tallavik.shareapp.activity.MainActivity;
import com.tallavik.shareapp.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashAndMainActivityStartFromTheManifest() {
        Host.device();
        try (ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup()) {
            assertNotNull(c.get().findViewById(R.id.progressbar));
        }
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            TabLayout tabs = c.get().findViewById(R.id.tab_bar_layout);
            assertEquals(4, tabs.getTabCount());
        }
    }
}
