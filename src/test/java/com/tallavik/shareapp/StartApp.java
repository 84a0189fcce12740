/*
 * Walks the start of the app as a first-time user and saves a screenshot at each stop. A new-user
 * device and the local ads-properties server are set up first, then SplashActivity is built. The
 * host's clicks are played in order: the allow dialog, the settings result with access granted,
 * then the media permissions through Dexter. The app clock then moves past the splash delay. The
 * intent the splash started is used to build MainActivity. The shoot helper draws each screen into
 * a bitmap and writes it as a PNG.
 */
package com.tallavik.shareapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.tallavik.shareapp.activity.MainActivity;
import com.tallavik.shareapp.activity.SplashActivity;
import com.tallavik.shareapp.utill.SharedUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's start command, not a test (its name keeps a plain `mvn test` from running it):
 * runs the app from SplashActivity as a new user with the stand-in ads-properties server, plays
 * only the host's part and writes a PNG of each screen it reaches under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * The path is relative to the working directory, and shoot creates the folder on first use.
     */
    private static final File SCREENS = new File("target", "screens");

    @Test
    public void start() throws Exception {
        // With all-files access in errored mode, the splash opens its allow dialog on setup; the
        // first shot relies on that dialog existing.
        StartFlowTest.newUser();
        // Resources close in reverse order, the splash controller first, then the server, whose
        // close clears the shareapp.api property.
        try (AdsPropertiesServer server = AdsPropertiesServer.start();
             ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            // Queued main-thread work runs first so the dialog is built before getLatestDialog
            // reads it.
            Host.idle(0);
            Dialog allow = ShadowDialog.getLatestDialog();
            shoot(splash.get(), allow, "1-splash-allow-dialog.png");

            // The click pops the next started activity, the settings screen. Access must be
            // granted before the result is delivered, because the splash checks the mode when it
            // gets the result back.
            allow.findViewById(R.id.txt_update).performClick();
            Intent settings = shadowOf(Host.app()).getNextStartedActivity();
            StartFlowTest.allFilesAccess(AppOpsManager.MODE_ALLOWED);
            shadowOf(splash.get()).receiveResult(settings, Activity.RESULT_OK, null);
            StartFlowTest.answerPermissions(true);
            StartFlowTest.waitFor(() -> !SharedUtils.get(SharedUtils.native_ads_app_id).isEmpty());
            shoot(splash.get(), null, "2-splash.png");

            // StartFlowTest pins the MainActivity launch between 4700 and 4800 ms after the ids
            // arrive, so 4800 reaches it.
            Host.idle(4800);
            Intent next = shadowOf(Host.app()).getNextStartedActivity();
            if (next == null || !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                throw new IllegalStateException("the splash started " + next + ", not MainActivity");
            }
            // MainActivity is built from the splash's own intent, so any extras the splash put
            // there carry over.
            try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup()) {
                Host.idle(1000);
                shoot(main.get(), null, "3-main.png");
            }
        }
    }

    private static void shoot(Activity activity, Dialog dialog, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // The qualifiers give 360 by 640 dp at xhdpi, a 2x density, so the decor is about 720 by
        // 1280 px.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            // An alpha of 0x99 is 153 of 255, a 60% black dim over the activity, like a dialog's
            // dark backdrop.
            canvas.drawARGB(0x99, 0, 0, 0);
            // This centres the dialog window. For example, a 720 px decor and a 600 px dialog
            // shift it (720 - 600) / 2 = 60 px to the right.
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        SCREENS.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(SCREENS, name))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
