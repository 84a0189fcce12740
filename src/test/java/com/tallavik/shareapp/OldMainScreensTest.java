/*
 * Robolectric tests for the installed-app screens, Dashboard and AppSystem, run against apps
 * registered through the Host helper, where the boolean passed to Host.install marks a system app
 * and the bytes are the APK content. Each test calls Host.device(), installs apps, and starts a
 * screen through start, which can skip the first-run tour. The shared helpers read the visible
 * rows and tap the chosen ones, open the floating action menu, and press one of its actions. The
 * tests then check the intent started, the toasts and dialogs shown, or the backup files written.
 */
package com.tallavik.shareapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.tallavik.shareapp.activity.AppSystem;
import com.tallavik.shareapp.activity.D_List;
import com.tallavik.shareapp.activity.Dashboard;
import com.tallavik.shareapp.activity.PrivacyPolicy;
import com.tallavik.shareapp.utill.Constant;
import com.tallavik.shareapp.utill.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The tall h1600dp screen lets every installed app get an attached row, and rows() can only read
 * attached rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class OldMainScreensTest {
    /**
     * The eight action buttons of the floating menu; openMenu reports which of them are visible,
     * in this order.
     */
    private static final int[] FABS = {R.id.fab_share_link, R.id.fab_share_apk, R.id.fab_backup, R.id.fab_delete,
            R.id.fab_app_info, R.id.fab_app_move, R.id.fab_open_playstore, R.id.fab_open_app};
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Setting the first-time flag to false before the activity is built suppresses the tour, so
     * the floating menu stays usable; passing false leaves the stored flag as it is.
     */
    private static <T extends Activity> T start(Class<T> screen, boolean tourDone) {
        if (tourDone) new PrefManager(Host.app()).setFirstTimeTap(false);
        // setup() drives the activity through create, start and resume, and the idle that follows
        // lets the app list load.
        T activity = Robolectric.buildActivity(screen).setup().get();
        Host.idle(1000);
        return activity;
    }

    /** The app names of the rows on screen, in order; taps the rows named in tap. */
    private static List<String> rows(Activity a, String... tap) {
        // Idling first lets pending loads and adapter updates land, so the children read below
        // reflect the current list.
        Host.idle(100);
        RecyclerView list = a.findViewById(R.id.my_recycler_view);
        List<String> names = new ArrayList<>();
        // getChildCount counts only attached row views, not adapter items.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
            // Each row whose name is in tap gets a click, so a name listed twice in tap still
            // clicks that row only once per call.
            if (List.of(tap).contains(names.get(i))) list.getChildAt(i).performClick();
        }
        return names;
    }

    /** Taps the FAB menu's own button and returns the action buttons shown. */
    private static List<Integer> openMenu(Activity a) {
        // Failing here means the menu was hidden, which the tour test shows happens on a screen
        // started after the tour has already run.
        FloatingActionMenu menu = a.findViewById(R.id.menu_fab);
        assertEquals(View.VISIBLE, menu.getVisibility());
        for (int i = 0; i < menu.getChildCount(); i++) {
            View child = menu.getChildAt(i);
            // The toggle is the menu's only FloatingActionButton without an id, so this click
            // opens or closes the menu.
            if (child instanceof FloatingActionButton && child.getId() == View.NO_ID) child.performClick();
        }
        Host.idle(1000);
        List<Integer> shown = new ArrayList<>();
        for (int id : FABS) if (a.findViewById(id).getVisibility() == View.VISIBLE) shown.add(id);
        return shown;
    }

    /** Selects the named rows, opens the FAB menu if closed and taps the action; returns the activity it starts. */
    private static Intent act(Activity a, int fab, String... apps) {
        rows(a, apps);
        // Clicking the toggle while the menu is open would close it, so it is clicked only when
        // the menu is closed.
        if (!((FloatingActionMenu) a.findViewById(R.id.menu_fab)).isOpened()) openMenu(a);
        a.findViewById(fab).performClick();
        Host.idle(1000);
        // This is null when the action shows a dialog or a toast instead of starting an activity.
        return shadowOf(Host.app()).getNextStartedActivity();
    }

    private static Intent menuItem(Activity a, int id) {
        // This calls the handler directly with the inflated toolbar item, so the toolbar never has
        // to be clicked.
        a.onOptionsItemSelected(((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(id));
        return shadowOf(Host.app()).getNextStartedActivity();
    }

    @Test
    public void dashboardListsSearchesRefreshesAndRoutesItsMenu() {
        Host.device();
        Host.install("com.example.zeta", "Zeta", "1.0", false, new byte[]{1});
        Host.install("com.example.alpha", "alpha", "1.0", false, new byte[]{2});
        Host.install("com.example.clock", "Clock", "1.0", true, new byte[]{3});
        Dashboard dash = start(Dashboard.class, true);
        List<String> names = rows(dash);
        // Sorting by plain character code would put "Zeta" first, since 'Z' is 90 and 'a' is 97,
        // so this order shows that names are compared without regard to case.
        assertTrue(names.indexOf("alpha") >= 0 && names.indexOf("alpha") < names.indexOf("Zeta"));
        // Clock is installed as a system app, so the Dashboard leaves it out.
        assertFalse(names.contains("Clock"));

        SearchView search = (SearchView) ((Toolbar) dash.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        search.setIconified(false);
        // "ZET" matches "Zeta" despite the case difference, and the filtered list holds that one
        // row.
        search.setQuery("ZET", false);
        assertEquals(List.of("Zeta"), rows(dash));
        // Clearing the query restores the full list before the refresh step.
        search.setQuery("", false);

        Host.install("com.example.beta", "Beta", "1.0", false, new byte[]{4});
        ((SwipeRefreshLayout.OnRefreshListener) dash).onRefresh();
        names = rows(dash);
        assertTrue(names.indexOf("alpha") < names.indexOf("Beta") && names.indexOf("Beta") < names.indexOf("Zeta"));
        // The spinner has to be off once the reload has finished.
        assertFalse(((SwipeRefreshLayout) dash.findViewById(R.id.refresh_layout)).isRefreshing());

        assertEquals(D_List.class.getName(), menuItem(dash, R.id.action_backup).getComponent().getClassName());
        assertEquals(AppSystem.class.getName(), menuItem(dash, R.id.systemapp).getComponent().getClassName());
        assertEquals(PrivacyPolicy.class.getName(), menuItem(dash, R.id.p_policy).getComponent().getClassName());
        // The share item starts a chooser, and the EXTRA_INTENT extra holds the send intent that
        // carries the store link.
        Intent share = menuItem(dash, R.id.share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.tallavik.shareapp"));
        assertEquals("market://details?id=com.tallavik.shareapp", menuItem(dash, R.id.rate).getDataString());
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", menuItem(dash, R.id.more).getDataString());
    }

    @Test
    public void oneSelectedAppOffersEveryActionAndEachActsOnIt() {
        Host.device();
        Host.install("com.example.notes", "Notes", "1.0", false, new byte[]{1});
        ComponentName main = new ComponentName("com.example.notes", "com.example.notes.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(Host.app().getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(Host.app().getPackageManager()).addIntentFilterForActivity(main, launcher);
        Dashboard dash = start(Dashboard.class, true);

        rows(dash, "Notes");
        // With one app selected, all eight actions are visible.
        assertEquals(FABS.length, openMenu(dash).size());
        // No app names are passed, so the selection made just above is used.
        Intent settings = act(dash, R.id.fab_app_info);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.example.notes", settings.getDataString());
        assertEquals("market://details?id=com.example.notes", act(dash, R.id.fab_open_playstore, "Notes").getDataString());
        assertEquals(main, act(dash, R.id.fab_open_app, "Notes").getComponent());
        Intent uninstall = act(dash, R.id.fab_delete, "Notes");
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.notes", uninstall.getDataString());
        Intent link = act(dash, R.id.fab_share_link, "Notes").getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(link.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.example.notes"));
    }

    @Test
    public void severalSelectedAppsAreBackedUpAndSharedAsApks() throws Exception {
        Host.device();
        shadowOf(Host.app()).grantPermissions(STORAGE);
        Host.install("com.example.notes", "Notes", "1.0", false, new byte[]{1, 2, 3});
        Host.install("com.example.maps", "Maps", "2.5", false, new byte[]{4, 5});
        Dashboard dash = start(Dashboard.class, true);

        rows(dash, "Notes", "Maps");
        // With two apps selected, only the three actions that can handle several apps remain, in
        // FABS order.
        assertEquals(List.of(R.id.fab_share_link, R.id.fab_share_apk, R.id.fab_backup), openMenu(dash));
        // A backup starts no activity and reports its progress through dialogs.
        assertNull(act(dash, R.id.fab_backup));
        boolean progressShown = false;
        // The progress dialog may already be gone, so every dialog shown is searched for the
        // progress view.
        for (Dialog d : ShadowDialog.getShownDialogs()) progressShown |= d.findViewById(R.id.cpProgress) != null;
        assertTrue(progressShown);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.txtDone) != null);
        // Each APK is copied byte for byte to Name_version.apk in the backup folder.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(Constant.BACKUP_FOLDER, "Notes_1.0.apk").toPath()));
        assertArrayEquals(new byte[]{4, 5}, Files.readAllBytes(new File(Constant.BACKUP_FOLDER, "Maps_2.5.apk").toPath()));

        Intent share = act(dash, R.id.fab_share_apk, "Notes", "Maps");
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        // Every shared URI comes from the app's own content provider authority, and the read grant
        // flag lets the receiving app open it.
        for (Uri uri : uris) assertEquals("com.tallavik.shareapp.provider", uri.getAuthority());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void overlappingLoadsChangeTheListOnTheMainThreadAndListEachAppOnce() {
        Host.device();
        Host.install("com.example.notes", "Notes", "1.0", false, new byte[]{1});
        Host.install("com.example.clock", "Clock", "1.0", true, new byte[]{2});
        for (Class<? extends Activity> screen : List.of(Dashboard.class, AppSystem.class)) {
            Activity a = start(screen, true);
            List<Runnable> background = new ArrayList<>();
            // Queued background work is held in a list, so both refreshes start before either load
            // runs, which makes the two loads overlap.
            ShadowPausedAsyncTask.overrideExecutor(background::add);
            ((SwipeRefreshLayout.OnRefreshListener) a).onRefresh();
            ((SwipeRefreshLayout.OnRefreshListener) a).onRefresh();
            RecyclerView list = a.findViewById(R.id.my_recycler_view);
            background.forEach(Runnable::run);
            // Running the background parts alone must not touch the adapter, because the list is
            // only updated once the main thread runs.
            assertEquals(0, list.getAdapter().getItemCount());
            // The immediate executor is restored for later screens, and rows() then idles the main
            // thread so the queued results are applied.
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            List<String> names = rows(a);
            // The two overlapping loads must not leave any app listed twice.
            assertEquals(names.stream().distinct().count(), names.size());
            assertTrue(names.contains(screen == Dashboard.class ? "Notes" : "Clock"));
        }
    }

    @Test
    public void aBackupThatCannotReadTheApkSaysSoAndSharesNothing() {
        Host.device();
        shadowOf(Host.app()).grantPermissions(STORAGE);
        // Deleting the APK at publicSourceDir leaves an installed app whose file cannot be read.
        new File(Host.install("com.example.notes", "Notes", "1.0", false, new byte[]{1}).applicationInfo.publicSourceDir).delete();
        new File(Host.install("com.example.clock", "Clock", "1.0", true, new byte[]{2}).applicationInfo.publicSourceDir).delete();
        Dashboard dash = start(Dashboard.class, true);
        assertNull(act(dash, R.id.fab_backup, "Notes"));
        assertEquals("Backup Failed", ShadowToast.getTextOfLatestToast());
        // A failed backup never reaches the done dialog.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.txtDone));

        // Sharing an APK from AppSystem goes through the same copy step, so it fails with the same
        // toast and starts nothing.
        assertNull(act(start(AppSystem.class, true), R.id.fab_share_apk, "Clock"));
        assertEquals("Backup Failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedStoragePermissionExplainsOrSendsToSettingsAndGrantBacksUp() {
        Host.device();
        Host.install("com.example.notes", "Notes", "1.0", false, new byte[]{1});
        Dashboard dash = start(Dashboard.class, true);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

        act(dash, R.id.fab_backup, "Notes");
        // The first backup attempt without permission asks for both storage permissions.
        assertArrayEquals(STORAGE, shadowOf(dash).getLastRequestedPermission().requestedPermissions);
        // When the rationale flag is set, a denial shows the explanation dialog.
        shadowOf(Host.app().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        dash.onRequestPermissionsResult(200, STORAGE, denied);
        assertEquals("Permission Must Be Required For Backup Apk or Delete Apk From Storage",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        shadowOf(Host.app().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], false);
        // Without the rationale flag, the denial shows a dialog whose positive button leads to
        // this app's settings page.
        dash.onRequestPermissionsResult(200, STORAGE, denied);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        Intent settings = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.tallavik.shareapp", settings.getDataString());

        shadowOf(Host.app()).grantPermissions(STORAGE);
        // A granted result continues the pending backup of Notes.
        dash.onRequestPermissionsResult(200, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Host.idle(1000);
        assertTrue(new File(Constant.BACKUP_FOLDER, "Notes_1.0.apk").exists());
    }

    @Test
    public void tourRunsOnTheFirstStartOnly() {
        Host.device();
        // Passing false keeps the stored flag, so the first start runs the tour and then clears
        // the flag.
        Dashboard first = start(Dashboard.class, false);
        assertFalse(new PrefManager(Host.app()).isFirstTimeTap());
        // The tour leaves the floating menu visible on the first start.
        assertEquals(View.VISIBLE, first.findViewById(R.id.menu_fab).getVisibility());
        assertTrue(hasTour(first));

        Dashboard second = start(Dashboard.class, false);
        // On the second start the menu is hidden until an app is selected, and no tour appears.
        assertEquals(View.GONE, second.findViewById(R.id.menu_fab).getVisibility());
        assertFalse(hasTour(second));
    }

    private static boolean hasTour(Activity a) {
        // A tour target view is attached as a direct child of the window's decor view, so only
        // that level is scanned.
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) if (decor.getChildAt(i) instanceof TapTargetView) return true;
        return false;
    }

    @Test
    public void backAsksBeforeFinishing() {
        Host.device();
        Dashboard dash = start(Dashboard.class, true);
        dash.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // Cancel dismisses the exit dialog and keeps the activity running.
        exit.findViewById(R.id.txtCancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(dash.isFinishing());
        dash.onBackPressed();
        // A second back press shows a new dialog, and Done finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtDone).performClick();
        assertTrue(dash.isFinishing());
    }

    @Test
    public void appSystemListsSystemAppsAndRefusesToUninstallThem() {
        Host.device();
        Host.install("com.example.notes", "Notes", "1.0", false, new byte[]{1});
        Host.install("com.example.clock", "Clock", "1.0", true, new byte[]{2});
        Host.install("com.example.alarm", "alarm", "1.0", true, new byte[]{3});
        AppSystem sys = start(AppSystem.class, true);
        List<String> names = rows(sys);
        // Lower-case "alarm" sorting before "Clock" shows the same case-insensitive order as on
        // the Dashboard.
        assertTrue(names.indexOf("alarm") >= 0 && names.indexOf("alarm") < names.indexOf("Clock"));
        assertFalse(names.contains("Notes"));

        // Deleting a system app starts no uninstall and shows a toast instead.
        assertNull(act(sys, R.id.fab_delete, "Clock"));
        assertEquals("You can't uninstall system default app.", ShadowToast.getTextOfLatestToast());
        assertEquals(D_List.class.getName(), menuItem(sys, R.id.action_backup).getComponent().getClassName());

        shadowOf(Host.app()).grantPermissions(STORAGE);
        // Two separate shares each carry exactly one URI, so the second share does not pile onto
        // the first.
        for (int share = 0; share < 2; share++) {
            assertEquals(1, act(sys, R.id.fab_share_apk, "Clock").getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        }
    }
}
