/*
 * Drives SplashActivity under Robolectric through the device states a first start can meet.
 * Package-level helpers set the state: newUser, grantedUser and allFilesAccess set the app-op mode
 * and runtime permissions. answerPermissions plays Dexter's activity and the system's reply. Each
 * test points the app's API at a local HTTP server through the shareapp.api property. Because the
 * HTTP call runs off the main thread, waitFor and settle alternate main-looper idling with real
 * sleeps until an answer is handled.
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
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.karumi.dexter.DexterActivity;
import com.tallavik.shareapp.activity.MainActivity;
import com.tallavik.shareapp.activity.SplashActivity;
import com.tallavik.shareapp.utill.SharedUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /**
     * The shadow AppOpsManager stores modes by op code, uid and package, and the mode stored under
     * this code decides whether the splash treats all-files access as given.
     */
    private static final int OP_MANAGE_EXTERNAL_STORAGE = 92;
    /**
     * The order matters, because the first test compares it with assertArrayEquals against what
     * Dexter asked for.
     */
    private static final String[] MEDIA = {Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};

    /** A device with a new user: no all-files access, no runtime permissions, a network. */
    static void newUser() throws Exception {
        Host.device();
        // Errored mode means access is refused, which makes the splash open its allow dialog.
        allFilesAccess(AppOpsManager.MODE_ERRORED);
    }

    /** What the all-files access settings screen sets. */
    static void allFilesAccess(int mode) {
        shadowOf(Host.app().getSystemService(AppOpsManager.class))
                .setMode(OP_MANAGE_EXTERNAL_STORAGE, Process.myUid(), Host.app().getPackageName(), mode);
    }

    /**
     * Starts the activity Dexter asked for and answers its request as the system dialog would.
     * Returns the permissions asked for.
     */
    static String[] answerPermissions(boolean grant) {
        // Each getNextStartedActivity call removes that intent from the queue, so callers must not
        // have consumed Dexter's intent beforehand.
        Intent intent = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, and during those Dexter issues the permission
        // request read on the next line.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        // This drops the dialog intent so later checks such as
        // assertNull(getNextStartedActivity()) see only what the app itself starts.
        shadowOf(Host.app()).getNextStartedActivity(); // the system's permission dialog
        // A new int array is all zeros, which equals PERMISSION_GRANTED, so a grant leaves it as
        // is. A denial fills it with PERMISSION_DENIED, which is -1.
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            // The shadow application also records the grant, so later self-permission checks pass
            // along with the result array.
            shadowOf(Host.app()).grantPermissions(request.requestedPermissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return request.requestedPermissions;
    }

    /** Runs main-thread work while background work (the HTTP call) goes on, until done or 5 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline ends the wait without failing; the caller's next assertions report what
        // never happened.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Host.idle(0);
            // The real sleep gives the background thread wall-clock time to progress, since idling
            // the main looper does not advance it.
            Thread.sleep(20);
        }
        // A last idle runs any callback posted just as the condition became true.
        Host.idle(0);
    }

    /** Gives an answer on its way time to arrive: nothing observable changes when none comes. */
    private static void settle() throws InterruptedException {
        // The loop runs 25 passes of 20 ms, about half a second of real time for a request that
        // might still be in flight.
        for (int i = 0; i < 25; i++) {
            Host.idle(0);
            Thread.sleep(20);
        }
    }

    /**
     * With access and all three media permissions granted up front, the splash skips its dialog
     * and Dexter and goes straight to the server call.
     */
    private static void grantedUser() throws Exception {
        newUser();
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(Host.app()).grantPermissions(MEDIA);
    }

    @Test
    public void newUserReachesMainActivityThroughTheServer() throws Exception {
        newUser();
        try (AdsPropertiesServer server = AdsPropertiesServer.start();
             ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup()) {
            SplashActivity splash = c.get();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.txt_update).performClick();
            assertFalse(dialog.isShowing());
            Intent settings = shadowOf(Host.app()).getNextStartedActivity();
            assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
            assertEquals("package:com.tallavik.shareapp", settings.getData().toString());
            // The settings screen is started for a result under this request code, and the splash
            // matches it when receiveResult delivers the answer.
            assertEquals(2296, shadowOf(splash).getNextStartedActivityForResult().requestCode);

            // The mode must change before the result arrives, because the splash reads it on
            // return.
            allFilesAccess(AppOpsManager.MODE_ALLOWED);
            shadowOf(splash).receiveResult(settings, Activity.RESULT_OK, null);
            assertArrayEquals(MEDIA, answerPermissions(true));
            waitFor(() -> !SharedUtils.get(SharedUtils.native_ads_app_id).isEmpty());

            // Exactly one POST shows the splash fetched the properties once.
            assertEquals(1, server.requests());
            // Each id comes from the data object that ads-properties.json holds for the posted
            // app, stored field by field in SharedUtils.
            assertEquals("ca-app-pub-3940256099942544~3347511713", SharedUtils.get(SharedUtils.ads_app_id));
            assertEquals("ca-app-pub-3940256099942544/6300978111", SharedUtils.get(SharedUtils.banner_ads_app_id));
            assertEquals("ca-app-pub-3940256099942544/5224354917", SharedUtils.get(SharedUtils.reward_ads_app_id));
            assertEquals("ca-app-pub-3940256099942544/9257395921", SharedUtils.get(SharedUtils.app_open_ads_app_id));
            assertEquals("ca-app-pub-3940256099942544/1033173712", SharedUtils.get(SharedUtils.interstital_ads_app_id));
            assertEquals("ca-app-pub-3940256099942544/2247696110", SharedUtils.get(SharedUtils.native_ads_app_id));
            assertEquals(View.VISIBLE, splash.findViewById(R.id.progressbar).getVisibility());

            // Idling 4700 ms with no launch and then 100 ms more with one pins the splash delay
            // between 4700 and 4800 ms on the main-looper clock.
            Host.idle(4700);
            assertNull(shadowOf(Host.app()).getNextStartedActivity());
            Host.idle(100);
            Intent main = shadowOf(Host.app()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void otherCodeThanOkStaysOnTheSplash() throws Exception {
        grantedUser();
        // An empty apps object makes the server answer every app with code "404".
        try (AdsPropertiesServer server = AdsPropertiesServer.start(new JsonObject());
             ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup()) {
            // Waiting for the request and then settling lets the 404 reply reach the main thread
            // before the clock moves.
            waitFor(() -> server.requests() == 1);
            settle();
            Host.idle(4800);
            assertEquals(1, server.requests());
            assertNull(shadowOf(Host.app()).getNextStartedActivity());
            // Nothing is stored when the code is not "200", so the id stays an empty string.
            assertEquals("", SharedUtils.get(SharedUtils.ads_app_id));
            assertFalse(c.get().isFinishing());
            assertOffersRetry(c.get());
        }
    }

    @Test
    public void serverErrorOrNoServerOffersRetry() throws Exception {
        grantedUser();
        // Port 0 picks a free port, and a backlog of 0 takes the system default.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            // A length of -1 sends the 500 status with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        String url = "http://127.0.0.1:" + failing.getAddress().getPort() + "/";
        // The property is set by hand here, so the finally block must clear it for the tests that
        // follow.
        System.setProperty("shareapp.api", url);
        try (ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup()) {
            SplashActivity splash = c.get();
            // The snackbar view only exists once the failed call has been handled, so its presence
            // marks the end of the request.
            waitFor(() -> splash.findViewById(R.id.snackbar_text) != null);
            assertOffersRetry(splash);

            // Once the server stops, the retry gets a refused connection, which covers the
            // no-server case with the same snackbar.
            failing.stop(0);
            splash.findViewById(R.id.snackbar_action).performClick();
            assertEquals(View.VISIBLE, splash.findViewById(R.id.progressbar).getVisibility());
            // The progress bar shows during the retry and hides once that call fails.
            waitFor(() -> splash.findViewById(R.id.progressbar).getVisibility() == View.GONE);
            assertOffersRetry(splash);
        } finally {
            System.clearProperty("shareapp.api");
        }
    }

    private static void assertOffersRetry(SplashActivity splash) {
        // This also consumes the next started activity, so a second call in the same test checks
        // only what came after.
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
        assertEquals(View.GONE, splash.findViewById(R.id.progressbar).getVisibility());
        assertEquals("Something went wrong...!",
                ((TextView) splash.findViewById(R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void noNetworkShowsSnackbarWhoseRetryChecksAgain() throws Exception {
        grantedUser();
        ConnectivityManager cm = Host.app().getSystemService(ConnectivityManager.class);
        // A null active network means no connection, so the splash shows its snackbar before any
        // request and the server count stays at 0.
        shadowOf(cm).setActiveNetworkInfo(null);
        try (AdsPropertiesServer server = AdsPropertiesServer.start();
             ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup()) {
            Host.idle(0);
            SplashActivity splash = c.get();
            assertEquals(View.GONE, splash.findViewById(R.id.progressbar).getVisibility());
            assertEquals("No Internet Connection...!",
                    ((TextView) splash.findViewById(R.id.snackbar_text)).getText().toString());

            // The arguments describe a connected Wi-Fi network, so the retry's network check
            // passes this time.
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            splash.findViewById(R.id.snackbar_action).performClick();
            // The retry checks the network again and makes the call; the first id being stored
            // shows the reply was handled.
            waitFor(() -> !SharedUtils.get(SharedUtils.ads_app_id).isEmpty());
            assertEquals(1, server.requests());
            assertEquals(View.VISIBLE, splash.findViewById(R.id.progressbar).getVisibility());
        }
    }

    @Test
    public void declinedAllFilesAccessAsksNothingMore() throws Exception {
        newUser();
        try (ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup()) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // "Later" only closes the dialog, so no settings screen is queued.
            dialog.findViewById(R.id.txt_later).performClick();
            assertFalse(dialog.isShowing());
            assertNull(shadowOf(Host.app()).getNextStartedActivity());
        }
        // back from the settings screen without access: a toast, no permission request
        try (ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.txt_update).performClick();
            Intent settings = shadowOf(Host.app()).getNextStartedActivity();
            // A cancelled result with access still errored gives the toast, and Dexter is never
            // started.
            shadowOf(c.get()).receiveResult(settings, Activity.RESULT_CANCELED, null);
            assertEquals("Allow permission for storage access!", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(Host.app()).getNextStartedActivity());
        }
    }

    @Test
    public void deniedPermissionStaysOnTheSplash() throws Exception {
        newUser();
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        try (AdsPropertiesServer server = AdsPropertiesServer.start();
             ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup()) {
            // After a denial the splash never calls the server, so the request count checked below
            // stays at 0.
            answerPermissions(false);
            settle();
            // 4800 ms passes the launch window pinned in the first test, so no launch happens
            // here.
            Host.idle(4800);
            assertEquals(0, server.requests());
            assertNull(shadowOf(Host.app()).getNextStartedActivity());
            assertFalse(c.get().isFinishing());
        }
    }
}
