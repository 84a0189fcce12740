/*
 * Drives MainActivity's video, image and song tabs against MediaStoreHost, a media store over real
 * files, and also calls a few Utils helpers directly. Each test runs with the default time zone
 * set to UTC, then restored, so date texts are fixed. Each test also starts from a fresh device
 * and an empty store. Rows are added before a page is shown, so its load sees them. page builds
 * one MainActivity per test, switches the pager and runs queued work. text, action and confirm
 * then read list rows and click through the dialog each row opens.
 */
package com.tallavik.shareapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tallavik.shareapp.activity.MainActivity;
import com.tallavik.shareapp.adapter.SongListAdapter;
import com.tallavik.shareapp.fragment.ImageFragment;
import com.tallavik.shareapp.fragment.SongFragment;
import com.tallavik.shareapp.fragment.VideoFragment;
import com.tallavik.shareapp.utill.Constant;
import com.tallavik.shareapp.utill.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.TimeZone;

/**
 * The shadow makes getBitmap decode what the resolver opens, so album art registered by art()
 * becomes a real bitmap in the songs test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaStoreHost.PlatformGetBitmap.class)
public class MediaTabsTest {
    /** 15/03/2024 10:20:30 UTC. */
    private static final long T0 = 1710498030L;
    /**
     * The default TimeZone is JVM-wide, so it is saved here and restored in tearDown to keep UTC
     * from leaking into other tests.
     */
    private TimeZone zone;
    /**
     * Stays null until the first page call builds the activity; JUnit creates a new instance for
     * each test method.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Host.device();
        // ROWS is static, so this clears rows left by earlier tests.
        MediaStoreHost.register();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void videosTabListsNewestFirstAndSharesOpensBacksUpAndDeletes() throws Exception {
        // The 2048-byte size yields "2.00 KB", and the nonzero byte at index 7 makes the backup
        // comparison notice a copy that is all zeros.
        byte[] bytes = new byte[2048];
        bytes[7] = 42;
        // The rows are inserted as old, new, mid with times T0, T0+200 and T0+100, while the list
        // must show them newest first: new, mid, old.
        File old = MediaStoreHost.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/old.mp4", new byte[10], T0, "duration", 61000L);
        File newest = MediaStoreHost.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/new.mp4", bytes, T0 + 200, "duration", 3600000L);
        MediaStoreHost.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/mid.mp4", new byte[10], T0 + 100, "duration", 0L);
        RecyclerView list = page(1, VideoFragment.class).findViewById(R.id.my_video_recycleview);

        // Three videos give four items, because an extra item of view type 0 sits at position 2;
        // that pushes old.mp4 to position 3.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(0, list.getAdapter().getItemViewType(2));
        assertEquals("new.mp4", text(list, 0, R.id.name));
        assertEquals("2.00 KB", text(list, 0, R.id.size));
        assertEquals("01:00:00", text(list, 0, R.id.length));
        // T0+200 seconds is 10:20:30 plus 3:20, which gives 10:23:50 UTC.
        assertEquals("15/03/2024 10:23:50", text(list, 0, R.id.date));
        assertEquals("mid.mp4", text(list, 1, R.id.name));
        assertEquals("old.mp4", text(list, 3, R.id.name));
        // 61000 ms is 1 minute 1 second, shown as mm:ss, while new.mp4's 3600000 ms reaches an
        // hour and gets hh:mm:ss.
        assertEquals("01:01", text(list, 3, R.id.length));

        checkShareAndOpen(list, newest, "video/*", "video/mp4");

        action(list, 0, R.id.btn_backup_video);
        // idle(300) also runs delayed work due within 300 ms, so the backup's progress can reach
        // 100 % and the dialog closes before the checks.
        Host.idle(300);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("100 %", ((TextView) progress.findViewById(R.id.tvPercentage)).getText().toString());
        assertFalse(progress.isShowing());
        assertEquals("Backup Successfully", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(bytes, Files.readAllBytes(Paths.get(Constant.BACKUP_VIDEO_FOLDER, "new.mp4")));

        action(list, 0, R.id.btn_delete_video);
        confirm(R.id.btn_delete_dialog);
        assertFalse(newest.exists());
        // After the newest video is deleted, only mid and old remain, and the extra item at
        // position 2 is gone as well, so the count falls from 4 to 2.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("mid.mp4", text(list, 0, R.id.name));
        assertTrue(old.exists());

        // old.mp4's row is still listed at position 1 after its file is removed, so backing it up
        // must report failure.
        assertTrue(old.delete());
        action(list, 1, R.id.btn_backup_video);
        Host.idle(300);
        assertEquals("Backup Failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imagesTabShowsGridWithAdSlotsAndSharesOpensBacksUpAndDeletes() throws Exception {
        File[] images = new File[8];
        for (int i = 0; i < 8; i++) {
            // Image i is 1024*(i+1) bytes and modified at T0+60*i, so img7 is the newest at 8 KB.
            images[i] = MediaStoreHost.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/img" + i + ".jpg", new byte[1024 * (i + 1)], T0 + 60 * i);
        }
        RecyclerView list = page(2, ImageFragment.class).findViewById(R.id.my_video_recycleview);

        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // In a two-column grid, eight images give ten items, with view type 0 at positions 2 and 8
        // and images everywhere else.
        assertEquals(10, list.getAdapter().getItemCount());
        for (int pos = 0; pos < 10; pos++) {
            assertEquals("slot " + pos, pos == 2 || pos == 8 ? 0 : 1, list.getAdapter().getItemViewType(pos));
        }
        assertEquals("img7.jpg", text(list, 0, R.id.name));
        assertEquals("8.00 KB", text(list, 0, R.id.size));
        assertEquals("15/03/2024", text(list, 0, R.id.date));
        assertEquals("img6.jpg", text(list, 1, R.id.name));
        assertEquals("img5.jpg", text(list, 3, R.id.name));

        checkShareAndOpen(list, images[7], "image/*", "image/*");

        // Position 1 is img6, so its backup copy must match img6's bytes.
        action(list, 1, R.id.btn_backup_video);
        Host.idle(300);
        assertEquals("100 %", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvPercentage)).getText().toString());
        assertEquals("Backup Successfully", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(Files.readAllBytes(images[6].toPath()), Files.readAllBytes(Paths.get(Constant.BACKUP_IMAGE_FOLDER, "img6.jpg")));

        action(list, 0, R.id.btn_delete_video);
        confirm(R.id.btn_cancel_dialog);
        assertTrue(images[7].exists());
        assertEquals(10, list.getAdapter().getItemCount());
        action(list, 0, R.id.btn_delete_video);
        confirm(R.id.btn_delete_dialog);
        assertFalse(images[7].exists());
        // Seven images remain, so the slot at position 8 drops out, leaving 7 images plus the slot
        // at 2.
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("img6.jpg", text(list, 0, R.id.name));

        // img6 is now at position 0; with its file gone, the backup must fail.
        assertTrue(images[6].delete());
        action(list, 0, R.id.btn_backup_video);
        Host.idle(300);
        assertEquals("Backup Failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchingBackToImagesChangesTheGridOnlyWhenTheLoadEnds() throws Exception {
        // a.jpg exists when the page first loads; b.jpg is added only afterwards.
        MediaStoreHost.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/a.jpg", new byte[10], T0);
        RecyclerView list = page(2, ImageFragment.class).findViewById(R.id.my_video_recycleview);
        MediaStoreHost.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/b.jpg", new byte[10], T0 + 60);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Leaving for page 3 and returning to page 2 starts a new load, but the adapter keeps its
        // old count of 1 until idle(100) lets that load finish.
        pager.setCurrentItem(3);
        pager.setCurrentItem(2);
        assertEquals(1, list.getAdapter().getItemCount());
        Host.idle(100);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void songsTabShowsNoDataThenSongsWithArtistAndArtAndItsActions() throws Exception {
        // With an empty store, the songs page shows its no-data text.
        View songs = page(3, SongFragment.class);
        assertEquals(View.VISIBLE, songs.findViewById(R.id.txtNodata).getVisibility());

        byte[] bytes = {1, 2, 3, 4, 5};
        // a.mp3 is 1536 bytes, which gives "1.50 KB", and has artist Band and album 1. b.mp3 is
        // newer, has no artist column, which gives "<Unknown>", and lasts 3599999 ms, just under
        // an hour, which gives "59:59".
        File named = MediaStoreHost.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music/a.mp3", new byte[1536], T0, "duration", 125000L, "artist", "Band", "album_id", 1L);
        File unknown = MediaStoreHost.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music/b.mp3", bytes, T0 + 10, "duration", 3599999L, "album_id", 2L);
        // Only album 1 gets art, taken from the app's own tab icon file.
        MediaStoreHost.art(1, Files.readAllBytes(Paths.get("src/main/res/drawable/ic_tab_song.png")));
        // Visiting page 2 and then page 3 again makes the songs page load again, now with the new
        // rows.
        page(2, ImageFragment.class);
        RecyclerView list = page(3, SongFragment.class).findViewById(R.id.my_songs_recycleview);

        assertEquals(View.GONE, songs.findViewById(R.id.txtNodata).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("b.mp3", text(list, 0, R.id.name));
        assertEquals("<Unknown>", text(list, 0, R.id.artist_name));
        assertEquals("59:59", text(list, 0, R.id.length));
        assertEquals("Band", text(list, 1, R.id.artist_name));
        assertEquals("1.50 KB", text(list, 1, R.id.size));
        Bitmap fallback = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_share);
        // Album 2 has no art, so its image must equal the decoded ic_share drawable; album 1's art
        // comes back 60 pixels wide.
        assertTrue(((SongListAdapter) list.getAdapter()).usersList.get(0).getImage().sameAs(fallback));
        assertEquals(60, ((SongListAdapter) list.getAdapter()).usersList.get(1).getImage().getWidth());

        checkShareAndOpen(list, unknown, "audio/*", "audio/*");

        // No idle(300) is needed here: the toast is already there after the idle(0) in action.
        action(list, 0, R.id.btn_backup_video);
        assertEquals("Backup Successfully", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(bytes, Files.readAllBytes(Paths.get(Constant.BACKUP_SONG_FOLDER, "b.mp3")));

        action(list, 0, R.id.btn_delete_video);
        confirm(R.id.btn_cancel_dialog);
        assertTrue(unknown.exists());
        action(list, 0, R.id.btn_delete_video);
        confirm(R.id.btn_delete_dialog);
        assertFalse(unknown.exists());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("a.mp3", text(list, 0, R.id.name));

        // The file is removed after the delete dialog opens and before it is confirmed; the list
        // still holds one item afterwards.
        action(list, 0, R.id.btn_delete_video);
        assertTrue(named.delete());
        confirm(R.id.btn_delete_dialog);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void sizeDurationAndDateTextsOnEdgeValues() {
        // 512 bytes gives 0.50 KB; the unit changes to MB at 1024*1024 bytes and to GB at 1024^3
        // bytes.
        assertEquals("0.00 KB", Utils.Kbsize(0));
        assertEquals("0.50 KB", Utils.Kbsize(512));
        assertEquals("1.00 KB", Utils.Kbsize(1024));
        assertEquals("1.00 MB", Utils.Kbsize(1024 * 1024));
        assertEquals("1.00 GB", Utils.Kbsize(1024 * 1024 * 1024));
        assertEquals("00:00", Utils.AudiFileDuration(0));
        assertEquals("59:59", Utils.AudiFileDuration(3599999));
        assertEquals("01:00:00", Utils.AudiFileDuration(3600000));
        // Millisecond 0 reads as 01/01/1970 only because setUp set the zone to UTC.
        assertEquals("01/01/1970", Utils.convertmilisecondddmmyyy("0"));
        assertEquals("15/03/2024 10:20:30", Utils.convertmilisecondddmmyyyhhmmss(T0 * 1000 + ""));
    }

    @Test
    public void copyFileCreatesTheMissingFolder() throws Exception {
        File source = Files.write(Host.SDCARD.resolve("x.mp3"), new byte[]{9, 8, 7}).toFile();
        File folder = Host.SDCARD.resolve("new/deeper").toFile();
        // The target folder chain new/deeper does not exist yet; the copy must create it and keep
        // the name x.mp3.
        assertTrue(Utils.copyFile(source.getPath(), folder.getPath()));
        assertArrayEquals(new byte[]{9, 8, 7}, Files.readAllBytes(new File(folder, "x.mp3").toPath()));
    }

    /**
     * Returns the view of the first attached fragment of the given type, after switching the pager
     * and running work due within 100 ms; if no such fragment exists, it throws AssertionError.
     */
    private View page(int index, Class<? extends Fragment> type) {
        if (activity == null) {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(index);
        Host.idle(100);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.requireView();
            }
        }
        throw new AssertionError(type);
    }

    private static String text(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null for rows not laid out, so callers only use
        // positions near the top of the list.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * A click on a row opens a dialog; the button is then clicked in the latest dialog, and
     * idle(0) runs whatever that click posted.
     */
    private static void action(RecyclerView list, int position, int button) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        Host.idle(0);
    }

    /**
     * Clicks a button in the confirmation dialog that the previous action opened.
     */
    private static void confirm(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        Host.idle(0);
    }

    /** Share and open hand over the file's FileProvider uri, readable by the receiving app. */
    private static void checkShareAndOpen(RecyclerView list, File file, String shareType, String openType) {
        // Both actions below use position 0, so the file passed in must be that list's first row.
        Uri uri = FileProvider.getUriForFile(Host.app(), "com.tallavik.shareapp.provider", file);
        action(list, 0, R.id.btn_share_video);
        Intent chooser = shadowOf(Host.app()).getNextStartedActivity();
        // Share goes through a chooser, so the ACTION_SEND intent is taken from its EXTRA_INTENT,
        // while open starts the view intent directly.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(shareType, send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        action(list, 0, R.id.btn_open_video);
        Intent view = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(uri, view.getData());
        assertEquals(openType, view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
