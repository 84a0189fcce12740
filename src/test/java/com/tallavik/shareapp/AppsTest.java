/*
 * Robolectric tests of the installed-apps tab in MainActivity, the Info screen, the D_List backup
 * list and Utils.loadBackupAPK. Each test calls Host.device, sets up packages with Host.install
 * using archive bytes from apk(), then drives the UI. appsTab builds MainActivity and finds its
 * ApkFragment, sheet taps an app's row and a bottom-sheet button, and next pops the activity the
 * app started so its intent can be checked. Host.idle calls separate each step from the checks on
 * rows, toasts, dialogs and intents that follow it.
 */
package com.tallavik.shareapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.tallavik.shareapp.activity.D_List;
import com.tallavik.shareapp.activity.Info;
import com.tallavik.shareapp.activity.MainActivity;
import com.tallavik.shareapp.adapter.FileAdapter;
import com.tallavik.shareapp.adapter.MyAdapter;
import com.tallavik.shareapp.fragment.ApkFragment;
import com.tallavik.shareapp.model.AppDataModel;
import com.tallavik.shareapp.model.BackupModel;
import com.tallavik.shareapp.utill.Constant;
import com.tallavik.shareapp.utill.SharedUtils;
import com.tallavik.shareapp.utill.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppsTest {
    /** aapt's package of this app: a real APK with a compiled manifest. */
    private static byte[] apk() throws Exception {
        // Each call rereads the file, so comparisons see the same bytes that were given to the
        // install.
        return Files.readAllBytes(Paths.get("target", "resources.ap_"));
    }

    private static ApkFragment appsTab() {
        // setup takes the activity through create, start and resume; the fragment list is read
        // only after idling.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idle(100);
        for (Object f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ApkFragment) return (ApkFragment) f;
        }
        // Fails the test when the main screen holds no ApkFragment.
        throw new AssertionError("no Apps tab");
    }

    private static RecyclerView list(ApkFragment f) {
        return f.requireView().findViewById(R.id.recycleview);
    }

    private static List<AppDataModel> rows(ApkFragment f) {
        // This is the list the adapter shows; its null entries are ad slots, which is why callers
        // check for null.
        return ((MyAdapter) list(f).getAdapter()).mFilteredList;
    }

    private static void tap(RecyclerView rv, int position) {
        // Scrolling first gets the row bound, since findViewHolderForAdapterPosition gives null
        // for a position without a bound view holder.
        rv.scrollToPosition(position);
        Host.idle(100);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        Host.idle(100);
    }

    /** Taps the app's row and then the bottom sheet's button. */
    private static void sheet(ApkFragment f, String label, int button) {
        // Null rows are ad slots and are skipped; the first row whose label matches is tapped, and
        // the test fails when none does.
        List<AppDataModel> rows = rows(f);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) != null && rows.get(i).getApp_name().equals(label)) {
                tap(list(f), i);
                // The tap shows a bottom sheet, which is the latest dialog; there is a longer idle
                // after the button press than after the tap.
                ShadowDialog.getLatestDialog().findViewById(button).performClick();
                Host.idle(500);
                return;
            }
        }
        throw new AssertionError(label + " not listed");
    }

    private static List<String> labels(ApkFragment f) {
        List<String> labels = new ArrayList<>();
        // Ad slots become null labels, so label positions stay aligned with row positions.
        for (AppDataModel m : rows(f)) labels.add(m == null ? null : m.getApp_name());
        return labels;
    }

    private static Intent next() {
        // Pops the oldest activity start recorded by the application shadow, or gives null when
        // nothing was started since the last pop.
        return shadowOf(Host.app()).getNextStartedActivity();
    }

    @Test
    public void appsTabListsAppsByLabelAndReloadsOnPackageBroadcast() throws Exception {
        Host.device();
        Host.install("org.zeta", "Zeta", "1.0", false, apk());
        Host.install("org.alpha", "alpha", "2.0", false, apk());
        ApkFragment tab = appsTab();
        List<String> labels = labels(tab);
        // Ad slots are dropped before the order check. Case-insensitive order puts "alpha" before
        // "Zeta", which plain String order would reverse because 'Z' sorts before 'a'.
        labels.removeIf(l -> l == null);
        List<String> sorted = new ArrayList<>(labels);
        sorted.sort(String.CASE_INSENSITIVE_ORDER);
        assertEquals(sorted, labels);
        assertTrue(labels.containsAll(List.of("alpha", "Zeta")));

        // Removing the package and sending PACKAGE_REMOVED must make the tab reload by itself,
        // without onRefresh.
        shadowOf(Host.app().getPackageManager()).deletePackage("org.zeta");
        Host.app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:org.zeta")));
        Host.idle(100);
        assertTrue(labels(tab).contains("alpha") && !labels(tab).contains("Zeta"));

        Host.install("org.beta", "Beta", "1.0", false, apk());
        tab.onRefresh();
        // onRefresh empties the rows at once, and the reloaded list with the new package appears
        // only after idling.
        assertTrue(rows(tab).isEmpty());
        Host.idle(100);
        assertTrue(labels(tab).contains("Beta"));
    }

    @Test
    public void appsTabRegistersItsReceiversOnceAfterARotation() {
        Host.device();
        // recreate destroys and rebuilds the activity. A count of exactly one receiver for the
        // update action means the old registration is gone and the new instance registered only
        // once.
        Robolectric.buildActivity(MainActivity.class).setup().recreate();
        Host.idle(100);
        assertEquals(1, shadowOf(Host.app()).getRegisteredReceivers().stream()
                .filter(r -> r.intentFilter.hasAction("action.intent.UPDATE_LIST")).count());
    }

    @Test
    public void searchSkipsAdSlotsAndChangesRowsOnlyWhenPublished() throws Exception {
        Host.device();
        for (String label : new String[]{"Alpha", "Beta", "Gamma", "Zeta"}) {
            Host.install("org." + label.toLowerCase(), label, "1.0", false, apk());
        }
        ApkFragment tab = appsTab();
        // With four apps the list already holds an ad slot, which shows up as a null row.
        assertTrue(rows(tab).contains(null));
        // The upper-case query matches "Zeta", and the exact result holds no null, so ad slots
        // leave the filtered rows.
        BackupTest.search(list(tab), "ZE");
        assertEquals(List.of("Zeta"), labels(tab));
    }

    @Test
    public void backUpApkCopiesTheInstalledBytes() throws Exception {
        Host.device();
        Host.install("org.zeta", "Zeta", "1.0", false, apk());
        sheet(appsTab(), "Zeta", R.id.btnBackUpApk);
        // The backup is named label_version.apk and must hold exactly the installed archive's
        // bytes.
        assertArrayEquals(apk(), Files.readAllBytes(Paths.get(Constant.BACKUP_APK_FOLDER, "Zeta_1.0.apk")));
        assertEquals("Backup Completed", ShadowToast.getTextOfLatestToast());
        // Index 1 is the second dialog shown, after the bottom sheet, and it holds the copy
        // progress view.
        assertNotNull(ShadowDialog.getShownDialogs().get(1).findViewById(R.id.cpProgress));
    }

    @Test
    public void sheetActionsStartTheirIntents() throws Exception {
        Host.device();
        Host.install("org.zeta", "Zeta", "1.0", false, apk());
        Host.install("org.sys", "Sys", "1.0", true, apk());
        PackageInfo gone = Host.install("org.gone", "Gone", "1.0", false, apk());
        ShadowPackageManager pm = shadowOf(Host.app().getPackageManager());
        ApkFragment tab = appsTab();

        // With the installed archive deleted, the share's backup copy fails: the test expects a
        // "Backup Failed" toast and no started activity.
        assertTrue(new File(gone.applicationInfo.publicSourceDir).delete());
        sheet(tab, "Gone", R.id.btnShareApk);
        assertEquals("Backup Failed", ShadowToast.getTextOfLatestToast());
        assertNull(next());
        // A backup on its own starts no activity.
        sheet(tab, "Zeta", R.id.btnBackUpApk);
        assertNull(next());

        sheet(tab, "Zeta", R.id.btnShareApk);
        Intent send = next();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream is a content URI under the app's FileProvider authority, not a file path.
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.tallavik.shareapp.provider", stream.getAuthority());

        sheet(tab, "Zeta", R.id.btnShareApkLink);
        // Share_Link wraps the send intent in a chooser, so the text intent is read from the
        // chooser's EXTRA_INTENT.
        Intent text = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=org.zeta"));

        sheet(tab, "Zeta", R.id.btnUninstallApk);
        Intent delete = next();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:org.zeta", delete.getDataString());
        // Sys was installed with the system flag set, so deleteApp refuses it with a toast and
        // starts nothing.
        sheet(tab, "Sys", R.id.btnUninstallApk);
        assertNull(next());
        assertEquals("You can't uninstall system default app.", ShadowToast.getTextOfLatestToast());

        sheet(tab, "Zeta", R.id.btnApkInfo);
        assertEquals(new ComponentName(Host.app(), Info.class), next().getComponent());
        // ViewAppInformation has left the chosen app in AppController for Info to read.
        assertEquals("org.zeta", AppController.getAppDataModel().getPackgae_name());

        sheet(tab, "Zeta", R.id.btnViewInPlay);
        // While activity checks are off, the market intent is recorded even though nothing handles
        // it.
        assertEquals("market://details?id=org.zeta", next().getDataString());
        ComponentName browser = new ComponentName("org.browser", "org.browser.Main");
        pm.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        pm.addIntentFilterForActivity(browser, web);
        // With checks on and only a browser registered for https, the market intent throws
        // ActivityNotFoundException and OpenAppInPlayStore falls back to the web page.
        shadowOf(Host.app()).checkActivities(true);
        sheet(tab, "Zeta", R.id.btnViewInPlay);
        assertEquals("https://play.google.com/store/apps/details?id=org.zeta", next().getDataString());
        shadowOf(Host.app()).checkActivities(false);

        sheet(tab, "Zeta", R.id.btnOpenApp);
        // Zeta has no launcher activity yet, so getLaunchIntentForPackage gives null and the toast
        // shows instead.
        assertNull(next());
        assertEquals("This app can't be opened !!", ShadowToast.getTextOfLatestToast());
        ComponentName main = new ComponentName("org.zeta", "org.zeta.Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Once a MAIN/LAUNCHER activity is added for the package, the launch intent resolves to
        // that component.
        pm.addIntentFilterForActivity(main, launcher);
        sheet(tab, "Zeta", R.id.btnOpenApp);
        assertEquals(main, next().getComponent());
    }

    @Test
    public void infoShowsTheAppItsPermissionsAndFabActions() throws Exception {
        Host.device();
        // The backup and share actions below run with both storage permissions granted.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PackageInfo info = Host.install("org.zeta", "Zeta", "1.0", false, apk());
        // The permission and flag arrays are index-aligned: CAMERA carries the granted flag and
        // READ_CONTACTS carries 0. The package is installed again so the manager sees both arrays.
        info.requestedPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS};
        info.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED, 0};
        shadowOf(Host.app().getPackageManager()).installPackage(info);
        AppDataModel model = new AppDataModel();
        model.setApp_name("Zeta");
        model.setPackgae_name("org.zeta");
        model.setVersion_name("1.0");
        model.setFile(new File(info.applicationInfo.publicSourceDir));
        // Info reads its app from AppController, so the model must be set before the activity is
        // built.
        AppController.setAppDataModel(model);

        Info screen = Robolectric.buildActivity(Info.class).setup().get();
        Host.idle(100);
        assertEquals("Zeta", text(screen, R.id.app_name));
        assertEquals("Version : 1.0", text(screen, R.id.app_version));
        // The test expects both times to print as new Date(0), the epoch.
        assertEquals("Install Time : " + new Date(0), text(screen, R.id.app_installl_date));
        assertEquals("Update Time : " + new Date(0), text(screen, R.id.app_update_date));
        RecyclerView perms = screen.findViewById(R.id.my_recycler_view);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < perms.getChildCount(); i++) {
            shown.add(text(perms.getChildAt(i), R.id.textPermissionName) + "=" + text(perms.getChildAt(i), R.id.textPermission));
        }
        shown.sort(null);
        // Each row pairs the permission name without its prefix with Allowed or Denied, taken from
        // the granted flag. The rows are sorted because their order is not part of the check.
        assertEquals(List.of("CAMERA=Allowed", "READ_CONTACTS=Denied"), shown);

        screen.findViewById(R.id.fab_backup).performClick();
        Host.idle(500);
        assertArrayEquals(apk(), Files.readAllBytes(Paths.get(Constant.BACKUP_APK_FOLDER, "Zeta_1.0.apk")));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.txtDone));
        // Clears any start left over from the backup, so the next pop gives the share intent.
        next();
        screen.findViewById(R.id.fab_share_apk).performClick();
        Host.idle(500);
        Intent send = next();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        Uri stream = send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        assertEquals("com.tallavik.shareapp.provider", stream.getAuthority());
        // A second share still carries one stream, so earlier shares do not pile up.
        screen.findViewById(R.id.fab_share_apk).performClick();
        Host.idle(500);
        assertEquals(1, next().getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The toolbar's backup item opens the D_List backup list.
        screen.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.action_backup));
        assertEquals(new ComponentName(Host.app(), D_List.class), next().getComponent());
    }

    @Test
    public void infoEndsWithoutAnAppAndSaysWhenItsBackupFails() throws Exception {
        Host.device();
        AppController.setAppDataModel(null);
        // With no app in AppController, Info finishes during setup and shows the error toast.
        assertTrue(Robolectric.buildActivity(Info.class).setup().get().isFinishing());
        assertEquals("Encounterd problem please try again  !!!", ShadowToast.getTextOfLatestToast());

        shadowOf(Host.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File installed = new File(Host.install("org.zeta", "Zeta", "1.0", false, apk()).applicationInfo.publicSourceDir);
        AppDataModel model = new AppDataModel();
        model.setApp_name("Zeta");
        model.setPackgae_name("org.zeta");
        model.setVersion_name("1.0");
        model.setFile(installed);
        AppController.setAppDataModel(model);
        Info screen = Robolectric.buildActivity(Info.class).setup().get();
        Host.idle(100);
        // The archive is deleted after the screen has started, so the backup copy fails.
        installed.delete();
        screen.findViewById(R.id.fab_backup).performClick();
        Host.idle(500);
        assertEquals("Backup Failed", ShadowToast.getTextOfLatestToast());
        // The latest dialog has no done view, so no completion dialog was shown.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.txtDone));
    }

    @Test
    public void backupListSelectsSharesInstallsAndDeletes() throws Exception {
        Host.device();
        shadowOf(Host.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = new File(Constant.BACKUP_APK_FOLDER);
        folder.mkdirs();
        // This app's own package is saved as a backup file, so a real label and version can be
        // read from the archive.
        File backup = new File(folder, "ShareApp_3.3.apk");
        Files.write(backup.toPath(), apk());
        D_List screen = Robolectric.buildActivity(D_List.class).setup().get();
        Host.idle(100);
        RecyclerView rv = screen.findViewById(R.id.my_recycler_view);
        BackupModel row = ((FileAdapter) rv.getAdapter()).mFilteredList.get(0);
        assertEquals(backup, row.getFile());
        // Name and version come from the parsed archive, not from the file name.
        assertEquals("ShareApp 3.3", row.getName() + " " + row.getVersion());

        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a row selects it and shows the action menu; a refresh clears the selection and
        // hides the menu again.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.menu_fab).getVisibility());
        screen.onRefresh();
        Host.idle(100);
        assertEquals(View.GONE, screen.findViewById(R.id.menu_fab).getVisibility());
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        screen.findViewById(R.id.fab_share_apk).performClick();
        Host.idle(100);
        Intent send = next();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // Sharing from the backup list sends the selected files as a multiple-stream send, here
        // holding one.
        assertEquals(1, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        screen.findViewById(R.id.fab_app_install).performClick();
        Host.idle(100);
        Intent install = next();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent views the provider URI with the package-archive MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.tallavik.shareapp.provider", install.getData().getAuthority());

        screen.findViewById(R.id.fab_delete).performClick();
        Host.idle(100);
        // Deleting asks for confirmation; only the dialog's done button removes the file, after
        // which the no-data text shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtDone).performClick();
        Host.idle(100);
        assertTrue(!backup.exists());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtNodata).getVisibility());
    }

    @Test
    public void systemAppsAreHiddenOnlyWhenTheSettingIsFalse() throws Exception {
        Host.device();
        Host.install("org.zeta", "Zeta", "1.0", false, apk());
        Host.install("org.sys", "Sys", "1.0", true, apk());
        ApkFragment tab = appsTab();
        assertTrue(labels(tab).contains("Sys"));
        // Only the value "false" hides system apps; "true", like the unset empty value before it,
        // keeps Sys listed.
        SharedUtils.set(SharedUtils.System_app, "true");
        tab.onRefresh();
        Host.idle(100);
        assertTrue(labels(tab).contains("Sys"));
        SharedUtils.set(SharedUtils.System_app, "false");
        tab.onRefresh();
        Host.idle(100);
        assertTrue(!labels(tab).contains("Sys") && labels(tab).contains("Zeta"));
    }

    @Test
    public void adSlotsGoBeforeTheThirdAppAndEveryFifthAfter() throws Exception {
        Host.device();
        for (int i = 0; i < 8; i++) {
            Host.install("org.app" + i, "App " + i, "1", false, apk());
        }
        List<String> labels = labels(appsTab());
        List<Integer> slots = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            if (labels.get(i) == null) slots.add(i);
        }
        // Slots at 2 and 8 mean two apps come first, then five apps at positions 3 through 7 sit
        // between the slots.
        assertEquals(List.of(2, 8), slots);
    }

    @Test
    public void backupOverwritesAFileOfTheSameName() throws Exception {
        Host.device();
        // The installed archive is the three bytes "new", shorter than the backup already on disk.
        Host.install("org.zeta", "Zeta", "1.0", false, "new".getBytes());
        File old = new File(Constant.BACKUP_APK_FOLDER, "Zeta_1.0.apk");
        old.getParentFile().mkdirs();
        Files.write(old.toPath(), "an older and longer backup".getBytes());
        sheet(appsTab(), "Zeta", R.id.btnBackUpApk);
        // Exact equality shows the old file was truncated and not just partly overwritten.
        assertArrayEquals("new".getBytes(), Files.readAllBytes(old.toPath()));
    }

    @Test
    public void loadBackupApkNamesAFileThatIsNoApkByItsFileName() throws Exception {
        Host.device();
        File folder = new File(Constant.BACKUP_APK_FOLDER);
        folder.mkdirs();
        // broken.apk does not parse as a package archive, and notes.txt has another extension.
        Files.write(new File(folder, "broken.apk").toPath(), "no zip".getBytes());
        Files.write(new File(folder, "notes.txt").toPath(), "text".getBytes());
        List<BackupModel> list = Utils.loadBackupAPK(Host.app());
        assertEquals(1, list.size());
        // The unparsed archive keeps its file name as the label and gets an empty version, and the
        // text file is not listed.
        assertEquals("broken.apk", list.get(0).getName());
        assertEquals("", list.get(0).getVersion());
    }

    /**
     * Two overloads read a TextView's text, one from an activity and one from a row view.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
