/*
 * Robolectric tests of BackupActivity, whose four tabs list the apk, video, image and song backup
 * folders named in Constant. Each test writes files with put, gives media files a duration in the
 * metadata shadow with duration, and starts the screen with start. It then selects a tab with page
 * and works on that tab's list: names and count read its rows, sheet taps a row and a bottom-sheet
 * button, and confirmDelete presses the delete confirmation. Started intents are checked for
 * action, type, FileProvider authority, the read-grant flag and the bytes their URI reads back.
 */
package com.tallavik.shareapp;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.ybq.android.spinkit.style.Wave;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.tallavik.shareapp.activity.BackupActivity;
import com.tallavik.shareapp.utill.Constant;
import com.tallavik.shareapp.utill.MyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    @Test
    public void screenShowsTintedTabsBannerAndCountsTabChanges() {
        Host.device();
        // The counter is a static field that keeps its value between tests, so it is reset to a
        // known start.
        MyUtils.MyAppCounter = 1;
        // try-with-resources closes the controller when the test ends.
        try (ActivityController<BackupActivity> c = start()) {
            BackupActivity a = c.get();
            TabLayout tabs = a.findViewById(R.id.tab_bar_layout);
            String[] names = {"Apk", "Video", "Images", "Songs"};
            int[] icons = {R.drawable.ic_tab_apk, R.drawable.ic_tab_video, R.drawable.ic_tab_image, R.drawable.ic_tab_song};
            for (int i = 0; i < 4; i++) {
                View tab = tabs.getTabAt(i).getCustomView();
                assertEquals(names[i], ((TextView) tab.findViewById(R.id.tab_name)).getText().toString());
                // getCreatedFromResId tells which drawable resource the shadow's drawable was made
                // from.
                assertEquals(icons[i], shadowOf(((ImageView) tab.findViewById(R.id.img_tab)).getDrawable()).getCreatedFromResId());
            }
            // The selected tab is white and the others are red_light, for both the icon filter and
            // the text color.
            assertTinted(a, 0);
            // The banner added by MyUtils.showBannerAds is the container's first child.
            assertTrue(((ViewGroup) a.findViewById(R.id.adViewContainer)).getChildAt(0) instanceof AdView);

            for (int i = 1; i < 4; i++) {
                page(a, i);
            }
            assertTinted(a, 3);
            // Starting from 1, the test expects 5 after moving to tabs 1, 2 and 3, and 2 after one
            // more change, so the count starts over once it reaches five.
            assertEquals(5, MyUtils.MyAppCounter);
            page(a, 0);
            assertTinted(a, 0);
            assertEquals(2, MyUtils.MyAppCounter);

            a.findViewById(R.id.img_back).performClick();
            // Pressing the back image finishes the activity.
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void apkListSharesInstallsAndDeletesAfterConfirm() throws Exception {
        Host.device();
        File first = put(Constant.BACKUP_APK_FOLDER, "first.apk");
        File second = put(Constant.BACKUP_APK_FOLDER, "second.apk");
        try (ActivityController<BackupActivity> c = start()) {
            BackupActivity a = c.get();
            View page = page(a, 0);
            // The loader uses the spin-kit Wave drawable and is hidden once the list has loaded.
            assertTrue(((ProgressBar) page.findViewById(R.id.spin_kit)).getIndeterminateDrawable() instanceof Wave);
            assertEquals(View.GONE, page.findViewById(R.id.loader_layout).getVisibility());
            // count is the adapter's item count, so two rows for two files means no ad slot here.
            assertEquals(2, count(page, R.id.my_recycler_view));

            sheet(page, R.id.my_recycler_view, "first.apk", R.id.btnShareApk);
            Intent share = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("com.tallavik.shareapp.provider", uri.getAuthority());
            // Left open: closing a provider stream needs java.io opened to Robolectric.
            InputStream in = a.getContentResolver().openInputStream(uri);
            // The stream reads back exactly the bytes of the first file.
            assertArrayEquals(Files.readAllBytes(first.toPath()), in.readAllBytes());

            sheet(page, R.id.my_recycler_view, "first.apk", R.id.btnInstallApk);
            Intent install = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // Install uses the same provider URI as the share.
            assertEquals(uri, install.getData());

            sheet(page, R.id.my_recycler_view, "first.apk", R.id.btnDeleteApk);
            // The file stays until the confirmation dialog's button is pressed, and only the
            // chosen file is removed.
            assertTrue(first.exists());
            confirmDelete();
            assertFalse(first.exists());
            assertTrue(second.exists());
            assertEquals(1, count(page, R.id.my_recycler_view));
        }
    }

    @Test
    public void refreshAfterTheLastApkIsGoneEmptiesTheList() throws Exception {
        Host.device();
        File only = put(Constant.BACKUP_APK_FOLDER, "only.apk");
        try (ActivityController<BackupActivity> c = start()) {
            View page = page(c.get(), 0);
            assertEquals(List.of("only.apk"), names(page, R.id.my_recycler_view));
            // The file is removed before the refresh; the tab-0 fragment, cast to the refresh
            // listener, must then empty the list and show the no-data text.
            assertTrue(only.delete());
            ((SwipeRefreshLayout.OnRefreshListener) fragment(c.get(), 0)).onRefresh();
            Host.idle(100);
            assertEquals(View.VISIBLE, page.findViewById(R.id.txtNodata).getVisibility());
            assertEquals(List.of(), names(page, R.id.my_recycler_view));
        }
    }

    @Test
    public void videoListHasAdSlotsAndSharesOpensDeletes() throws Exception {
        Host.device();
        for (String name : new String[]{"a.mp4", "b.mp4", "c.mp4"}) {
            // 65000 ms is 65 seconds with no hours, one minute and five seconds, shown as "01:05".
            duration(put(Constant.BACKUP_VIDEO_FOLDER, name), "65000");
        }
        try (ActivityController<BackupActivity> c = start()) {
            View page = page(c.get(), 1);
            // Three files plus an ad slot at position 2 make four rows.
            assertAdSlotAndLength(page, R.id.my_video_recycleview, "b.mp4", "01:05");
            mediaActions(c.get(), page, R.id.my_video_recycleview, new File(Constant.BACKUP_VIDEO_FOLDER, "b.mp4"), "video/*", "video/mp4");
        }
    }

    @Test
    public void imageListIsNewestFirstAndSharesOpensDeletes() throws Exception {
        Host.device();
        // Only the modification times set the order, so the newer file comes first.
        put(Constant.BACKUP_IMAGE_FOLDER, "old.png").setLastModified(1_000_000L);
        put(Constant.BACKUP_IMAGE_FOLDER, "new.png").setLastModified(2_000_000L);
        try (ActivityController<BackupActivity> c = start()) {
            View page = page(c.get(), 2);
            assertEquals(List.of("new.png", "old.png"), names(page, R.id.my_video_recycleview));
            mediaActions(c.get(), page, R.id.my_video_recycleview, new File(Constant.BACKUP_IMAGE_FOLDER, "old.png"), "image/*", "image/*");
        }
    }

    @Test
    public void songListHasAdSlotsAndSharesOpensDeletes() throws Exception {
        Host.device();
        for (String name : new String[]{"a.mp3", "b.mp3", "c.mp3"}) {
            // 3725000 ms is one hour, two minutes and five seconds, shown as "01:02:05".
            duration(put(Constant.BACKUP_SONG_FOLDER, name), "3725000");
        }
        try (ActivityController<BackupActivity> c = start()) {
            View page = page(c.get(), 3);
            assertAdSlotAndLength(page, R.id.my_songs_recycleview, "b.mp3", "01:02:05");
            mediaActions(c.get(), page, R.id.my_songs_recycleview, new File(Constant.BACKUP_SONG_FOLDER, "b.mp3"), "audio/*", "audio/*");
        }
    }

    @Test
    @Config(shadows = CountedRetriever.class)
    public void songScanLeavesOutAnUnreadableFileAndReleasesEveryRetriever() throws Exception {
        Host.device();
        for (String name : new String[]{"a.mp3", "b.mp3", "c.mp3"}) {
            put(Constant.BACKUP_SONG_FOLDER, name);
        }
        // The indices follow listFiles order so the expected names match the folder listing; the
        // middle file gets no duration.
        File[] listed = new File(Constant.BACKUP_SONG_FOLDER).listFiles();
        duration(listed[0], "1000");
        duration(listed[2], "1000");
        try (ActivityController<BackupActivity> c = start()) {
            // The counters are reset after start, so only the song tab's scan is counted.
            CountedRetriever.made = CountedRetriever.released = 0;
            View page = page(c.get(), 3);
            // The file without a duration is left out, and the other two keep their listing order.
            assertEquals(List.of(listed[0].getName(), listed[2].getName()), names(page, R.id.my_songs_recycleview));
            assertTrue(CountedRetriever.made > 0);
            // Equal counts mean every retriever made during the scan was released, including the
            // one that read the unreadable file.
            assertEquals(CountedRetriever.made, CountedRetriever.released);
        }
    }

    @Test
    public void videoAndSongSearchesSkipAdSlotsIgnoreCaseAndChangeRowsOnlyWhenPublished() throws Exception {
        Host.device();
        for (String name : new String[]{"a", "b", "c"}) {
            duration(put(Constant.BACKUP_VIDEO_FOLDER, name + ".mp4"), "1000");
            duration(put(Constant.BACKUP_SONG_FOLDER, name + ".mp3"), "1000");
        }
        try (ActivityController<BackupActivity> c = start()) {
            // Pairs of tab index and list id, for the video and song tabs.
            int[][] lists = {{1, R.id.my_video_recycleview}, {3, R.id.my_songs_recycleview}};
            for (int[] list : lists) {
                View page = page(c.get(), list[0]);
                // The upper-case query matches one lower-case name, which shows the search ignores
                // case.
                search((RecyclerView) page.findViewById(list[1]), "B.MP");
                assertEquals(1, count(page, list[1]));
                assertTrue(names(page, list[1]).get(0).startsWith("b.mp"));
            }
        }
    }

    /**
     * Runs the adapter's search. Its filtering step, which runs off the UI thread on a device (the
     * host runs both steps at once), must leave the rows as they are.
     */
    static void search(RecyclerView list, String query) {
        Filter filter = ((Filterable) list.getAdapter()).getFilter();
        int before = list.getAdapter().getItemCount();
        // performFiltering is protected, so reflection calls it directly, without the publish step
        // that filter runs afterwards.
        ReflectionHelpers.callInstanceMethod(filter, "performFiltering", ClassParameter.from(CharSequence.class, query));
        assertEquals(before, list.getAdapter().getItemCount());
        // The full filter then publishes its result, which the idle lets the list apply.
        filter.filter(query);
        Host.idle(100);
    }

    /** Counts the metadata retrievers made and released. */
    @Implements(MediaMetadataRetriever.class)
    public static class CountedRetriever extends ShadowMediaMetadataRetriever {
        /**
         * Static counters shared by every instance, which the test resets before it counts.
         */
        static int made, released;

        @Implementation
        protected void __constructor__() {
            made++;
        }

        @Implementation
        protected void release() {
            released++;
        }
    }

    @Test
    public void videoAndSongRowsChangeOnlyWhenTheReloadIsDone() throws Exception {
        Host.device();
        duration(put(Constant.BACKUP_VIDEO_FOLDER, "a.mp4"), "1000");
        duration(put(Constant.BACKUP_SONG_FOLDER, "a.mp3"), "1000");
        try (ActivityController<BackupActivity> c = start()) {
            Object[][] lists = {{1, R.id.my_video_recycleview, Constant.BACKUP_VIDEO_FOLDER, "b.mp4"},
                    {3, R.id.my_songs_recycleview, Constant.BACKUP_SONG_FOLDER, "b.mp3"}};
            for (Object[] list : lists) {
                View page = page(c.get(), (int) list[0]);
                // Switching to tab 0 means the later select on the media tab is a return to it.
                page(c.get(), 0);
                assertEquals(1, count(page, (int) list[1]));
                duration(put((String) list[2], (String) list[3]), "1000");
                ((TabLayout) c.get().findViewById(R.id.tab_bar_layout)).getTabAt((int) list[0]).select();
                // Right after the select the old single row is still shown; the new file appears
                // only after idling, so the rows change when the reload has finished.
                assertEquals(1, count(page, (int) list[1]));
                Host.idle(100);
                assertEquals(2, count(page, (int) list[1]));
            }
        }
    }

    @Test
    public void missingOrEmptyFoldersShowTheNoDataText() {
        Host.device();
        // The image and song folders exist but are empty and the other two are not created here,
        // so both missing and empty folders must show the no-data text with the loader hidden.
        new File(Constant.BACKUP_IMAGE_FOLDER).mkdirs();
        new File(Constant.BACKUP_SONG_FOLDER).mkdirs();
        try (ActivityController<BackupActivity> c = start()) {
            for (int i = 0; i < 4; i++) {
                View page = page(c.get(), i);
                assertEquals(View.VISIBLE, page.findViewById(R.id.txtNodata).getVisibility());
                assertEquals(View.GONE, page.findViewById(R.id.loader_layout).getVisibility());
            }
        }
    }

    @Test
    public void videoWithoutDurationIsLeftOutWithoutBreakingTheList() throws Exception {
        Host.device();
        put(Constant.BACKUP_VIDEO_FOLDER, "a.mp4");
        put(Constant.BACKUP_VIDEO_FOLDER, "b.mp4");
        File[] listed = new File(Constant.BACKUP_VIDEO_FOLDER).listFiles();
        // Only the first listed file gets a duration; the other is dropped while the list still
        // shows, with the no-data text hidden.
        duration(listed[0], "1000");
        try (ActivityController<BackupActivity> c = start()) {
            View page = page(c.get(), 1);
            assertEquals(List.of(listed[0].getName()), names(page, R.id.my_video_recycleview));
            assertEquals(View.GONE, page.findViewById(R.id.txtNodata).getVisibility());
        }
    }

    @Test
    public void imageListOfMoreThanTwoFilesIsNewestFirstAroundTheAdSlot() throws Exception {
        Host.device();
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            put(Constant.BACKUP_IMAGE_FOLDER, name);
        }
        File[] listed = new File(Constant.BACKUP_IMAGE_FOLDER).listFiles();
        for (int i = 0; i < listed.length; i++) {
            // Times of 1000000, 2000000 and 3000000 by listing order make listed[2] the newest, so
            // it must come first.
            listed[i].setLastModified(1_000_000L * (i + 1));
        }
        try (ActivityController<BackupActivity> c = start()) {
            View page = page(c.get(), 2);
            RecyclerView list = page.findViewById(R.id.my_video_recycleview);
            // Position 2 has view type 0, the ad slot, with the three names ordered around it.
            assertEquals(0, list.getAdapter().getItemViewType(2));
            assertEquals(List.of(listed[2].getName(), listed[1].getName(), listed[0].getName()),
                    names(page, R.id.my_video_recycleview));
        }
    }

    private static void assertAdSlotAndLength(View page, int listId, String name, String length) {
        // Three files and one slot give four rows, with the slot at position 2.
        assertEquals(4, count(page, listId));
        assertEquals(0, ((RecyclerView) page.findViewById(listId)).getAdapter().getItemViewType(2));
        assertEquals(length, ((TextView) row(page, listId, name).findViewById(R.id.length)).getText().toString());
    }

    private static void mediaActions(BackupActivity a, View page, int listId, File file, String shareType, String openType) throws Exception {
        String name = file.getName();
        int files = names(page, listId).size();
        Dialog sheet = sheet(page, listId, name, R.id.btn_share_video);
        // The media sheet's backup button is hidden in this list.
        assertEquals(View.GONE, sheet.findViewById(R.id.btn_backup_video).getVisibility());
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // The share goes through a chooser, whose EXTRA_INTENT holds the send intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(shareType, share.getType());
        assertReadable(a, share, share.getParcelableExtra(Intent.EXTRA_STREAM), file);

        sheet(page, listId, name, R.id.btn_open_video);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(openType, open.getType());
        assertReadable(a, open, open.getData(), file);

        sheet(page, listId, name, R.id.btn_delete_video);
        assertTrue(file.exists());
        confirmDelete();
        assertFalse(file.exists());
        assertFalse(names(page, listId).contains(name));
        // Exactly one row disappears.
        assertEquals(files - 1, names(page, listId).size());
    }

    /** The intent hands over a FileProvider uri that it grants and that reads the file. */
    private static void assertReadable(BackupActivity a, Intent intent, Uri uri, File file) throws Exception {
        assertEquals("com.tallavik.shareapp.provider", uri.getAuthority());
        // The read-grant flag must be set on the intent for the receiving app to open the content
        // URI.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The bytes read through the content resolver must equal the file's bytes.
        assertArrayEquals(Files.readAllBytes(file.toPath()), a.getContentResolver().openInputStream(uri).readAllBytes());
    }

    private static ActivityController<BackupActivity> start() {
        // The controller is returned after one idle, so callers find the first tab already loaded.
        ActivityController<BackupActivity> c = Robolectric.buildActivity(BackupActivity.class).setup();
        Host.idle(100);
        return c;
    }

    private static View page(BackupActivity a, int tab) {
        ((TabLayout) a.findViewById(R.id.tab_bar_layout)).getTabAt(tab).select();
        Host.idle(100);
        return fragment(a, tab).requireView();
    }

    private static Fragment fragment(BackupActivity a, int tab) {
        // Pager fragments are found by a tag of the form android:switcher:<pager id>:<position>.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab);
    }

    private static void assertTinted(BackupActivity a, int selected) {
        TabLayout tabs = a.findViewById(R.id.tab_bar_layout);
        for (int i = 0; i < 4; i++) {
            // getColor(int) is the form without a theme and resolves the plain color resource.
            int color = a.getResources().getColor(i == selected ? R.color.white : R.color.red_light);
            View tab = tabs.getTabAt(i).getCustomView();
            // Icons are tinted with an SRC_IN color filter, and each label takes the same color as
            // its icon.
            assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN), ((ImageView) tab.findViewById(R.id.img_tab)).getColorFilter());
            assertEquals(color, ((TextView) tab.findViewById(R.id.tab_name)).getCurrentTextColor());
        }
    }

    private static File put(String folder, String name) throws Exception {
        File file = new File(folder, name);
        file.getParentFile().mkdirs();
        // The content includes the name, so each file has distinct bytes that the byte checks can
        // tell apart.
        Files.write(file.toPath(), ("bytes of " + name).getBytes(UTF_8));
        return file;
    }

    private static void duration(File file, String millis) {
        // The metadata shadow gives this duration for the path, and a file never passed here has
        // no duration.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, millis);
    }

    private static int count(View page, int listId) {
        // The adapter count includes ad slots, not only the attached rows.
        return ((RecyclerView) page.findViewById(listId)).getAdapter().getItemCount();
    }

    private static List<String> names(View page, int listId) {
        RecyclerView list = page.findViewById(listId);
        List<String> names = new ArrayList<>();
        // Only attached children are read, skipping ad rows, which have no name view, and rows
        // that are not visible.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            if (name != null && list.getChildAt(i).getVisibility() == View.VISIBLE) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private static View row(View page, int listId, String name) {
        RecyclerView list = page.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.name);
            // contentEquals compares against the CharSequence without turning it into a String.
            if (text != null && name.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static Dialog sheet(View page, int listId, String name, int button) {
        // Taps the named row, requires its bottom sheet to be showing, presses the button and
        // returns the sheet.
        row(page, listId, name).performClick();
        Host.idle(100);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(button).performClick();
        Host.idle(100);
        return sheet;
    }

    private static void confirmDelete() {
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Presses the delete button of the latest dialog, which must be the confirmation that is
        // showing.
        confirm.findViewById(R.id.btn_delete_dialog).performClick();
        Host.idle(100);
    }
}
