/*
 * Robolectric tests for MainActivity's settings and privacy-policy routes. The first test flips
 * the system-app checkbox in SettingActivity and checks that the apps tab in MainActivity follows
 * the stored choice after MainActivity is stopped and restarted. The second checks that the policy
 * WebView loads with JavaScript on and that its loader hides only when the page reports full
 * progress. Both tests reach the target screen through the toolbar menu and then build it from the
 * intent that was started.
 */
package com.tallavik.shareapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tallavik.shareapp.activity.MainActivity;
import com.tallavik.shareapp.activity.PrivacyPolicy;
import com.tallavik.shareapp.activity.SettingActivity;
import com.tallavik.shareapp.fragment.ApkFragment;
import com.tallavik.shareapp.utill.SharedUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsPolicyTest {

    /** Picks the given item of MainActivity's toolbar menu and returns the activity it starts. */
    private static Intent pick(MainActivity main, int itemId) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        main.onOptionsItemSelected(toolbar.getMenu().findItem(itemId));
        return shadowOf(Host.app()).getNextStartedActivity();
    }

    private static List<String> appsTab(MainActivity main) {
        // The idle lets the fragment's list load and bind before its rows are read.
        Host.idle(100);
        View page = null;
        // If several ApkFragment instances are present, the view of the last one found is used.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ApkFragment) page = f.getView();
        }
        RecyclerView list = page.findViewById(R.id.recycleview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            // Children that lack a name view are skipped, so only app rows are collected.
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    @Test
    public void settingsChoiceDrivesTheAppsTabAndShowsTheVersion() {
        Host.device();
        Host.install("com.example.notes", "Notes", "1.0", false, new byte[]{1});
        Host.install("com.example.clock", "Clock", "2.0", true, new byte[]{2});
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mc.get();
        // Clock is a system app, and it appears while the stored choice includes system apps.
        assertTrue(appsTab(main).contains("Clock"));

        Intent intent = pick(main, R.id.settings);
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        // Pausing and stopping MainActivity mimics leaving it, so restart().resume() later returns
        // to it as the user would.
        mc.pause().stop();
        ActivityController<SettingActivity> sc = Robolectric.buildActivity(SettingActivity.class, intent).setup();
        SettingActivity settings = sc.get();
        CheckBox box = settings.findViewById(R.id.chk_system_app);
        // With no stored choice yet, the box starts checked.
        assertTrue(box.isChecked());
        assertEquals("Version " + BuildConfig.VERSION_NAME, ((TextView) settings.findViewById(R.id.txt_version)).getText().toString());

        box.performClick();
        // The choice is stored as the text "false" or "true" under SharedUtils.System_app.
        assertEquals("false", SharedUtils.get(SharedUtils.System_app));
        settings.findViewById(R.id.img_back).performClick();
        assertTrue(settings.isFinishing());
        // Returning to MainActivity reloads the apps tab from the new choice, so Clock drops out
        // while Notes stays.
        mc.restart().resume();
        List<String> shown = appsTab(main);
        assertTrue(shown.contains("Notes"));
        assertFalse(shown.contains("Clock"));

        mc.pause().stop();
        sc = Robolectric.buildActivity(SettingActivity.class, intent).setup();
        box = sc.get().findViewById(R.id.chk_system_app);
        // A fresh SettingActivity reads back the stored "false".
        assertFalse(box.isChecked());
        box.performClick();
        assertEquals("true", SharedUtils.get(SharedUtils.System_app));
        mc.restart().resume();
        assertTrue(appsTab(main).contains("Clock"));
    }

    @Test
    public void policyLoadsWithJavaScriptAndHidesTheLoaderOnlyAtFullProgress() {
        Host.device();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = pick(main, R.id.p_policy);
        assertEquals(PrivacyPolicy.class.getName(), intent.getComponent().getClassName());
        Activity policy = Robolectric.buildActivity(PrivacyPolicy.class, intent).setup().get();
        WebView web = policy.findViewById(R.id.webview);
        View loader = policy.findViewById(R.id.loader_layout);
        ShadowWebView shadow = shadowOf(web);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals("https://policy.example/home", shadow.getLastLoadedUrl());
        assertEquals(View.VISIBLE, loader.getVisibility());

        // Robolectric's WebView reports progress 0: a finish before the page is complete.
        WebViewClient client = shadow.getWebViewClient();
        client.onPageFinished(web, "https://policy.example/home");
        // The loader stays visible because the progress is still 0.
        assertEquals(View.VISIBLE, loader.getVisibility());
        // This WebView reports progress 100, which is the condition the client checks before
        // hiding the loader.
        WebView complete = new WebView(policy) {
            @Override
            public int getProgress() {
                return 100;
            }
        };
        client.onPageFinished(complete, "https://policy.example/home");
        // At full progress the loader is hidden and the page view is shown.
        assertEquals(View.GONE, loader.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());

        policy.findViewById(R.id.img_back).performClick();
        assertTrue(policy.isFinishing());
    }
}
