/*
 * Static helpers that the app's screens call for toasts, network checks, size, date and duration
 * text, file copies, reading the backup folder and binding native ads. Further helpers build the
 * intents that show, open, share, view in the store or uninstall an app. Each method works only on
 * its arguments and the platform, except ViewAppInformation, which leaves the chosen app in
 * AppController for the Info screen it starts. loadBackupAPK reads Constant.BACKUP_APK_FOLDER and
 * turns each .apk there into a BackupModel row, taking label, version and icon from the archive
 * when it parses.
 */
package com.tallavik.shareapp.utill;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tallavik.shareapp.AppController;
import com.tallavik.shareapp.R;
import com.tallavik.shareapp.activity.Info;
import com.tallavik.shareapp.model.AppDataModel;
import com.tallavik.shareapp.model.BackupModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Utils {

    /**
     * Uses the short toast length; any Context works, such as an Activity.
     */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Delegates to MyUtils, which is true only when an active network exists and reports itself
     * connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        return MyUtils.isConnectingToInternet(context);
    }

    /**
     * Unlike the other helpers this is an instance method, so callers need a Utils object; the
     * AdView must already have its size and unit id set before loadAd is called.
     */
    public void LoadAdBanner(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Bytes as KB below 1 MB, as MB below 1 GB, else as GB, with two decimals.
     */
    public static String Kbsize(double size) {
        // Divides by 1024 three times and picks the largest unit whose value is at least 1, so
        // 1536 bytes gives kb 1.5 and mb about 0.0015 and prints "1.50 KB", while 1610612736 bytes
        // gives gb 1.5 and "1.50 GB". Anything under 1024 bytes still prints as KB, so 512 bytes
        // gives "0.50 KB"; DecimalFormat uses the default locale's decimal separator.
        DecimalFormat format = new DecimalFormat("0.00");
        double kb = size / 1024;
        double mb = kb / 1024;
        double gb = mb / 1024;
        if (gb >= 1) {
            return format.format(gb) + " GB";
        } else if (mb >= 1) {
            return format.format(mb) + " MB";
        }
        return format.format(kb) + " KB";
    }

    /**
     * Parses the string as epoch milliseconds, so a non-numeric value throws
     * NumberFormatException; the text is formatted in the device's default time zone.
     */
    public static String convertmilisecondddmmyyy(String milliseconds) {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(Long.parseLong(milliseconds)));
    }

    /**
     * Same parse as above, with the time added on a 24-hour clock.
     */
    public static String convertmilisecondddmmyyyhhmmss(String milliseconds) {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(Long.parseLong(milliseconds)));
    }

    /**
     * A duration in milliseconds as mm:ss, or hh:mm:ss from one hour on.
     */
    public static String AudiFileDuration(long milliseconds) {
        // Keeps whole seconds only, dropping any remainder below 1000 ms. For 3725000 ms: seconds
        // 3725, hours 1, minutes (3725 % 3600) / 60 = 2, seconds 5, giving "01:02:05"; 65000 ms
        // gives 0 hours and "01:05".
        long seconds = milliseconds / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Copies the file at path into folder under its own name, creating the folder when needed.
     */
    public static boolean copyFile(String path, String folder) {
        // The copy keeps the source's file name, so copying the same file into the same folder
        // again replaces the earlier copy.
        File source = new File(path);
        File dir = new File(folder);
        // When mkdirs cannot create the folder, opening the output stream below throws and the
        // method returns false.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // try-with-resources closes both streams on every path. FileOutputStream truncates an
        // existing target, so a shorter source leaves none of the old file's bytes. A missing
        // source throws FileNotFoundException, which is an IOException, so the method yields
        // false.
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(new File(dir, source.getName()))) {
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of file, which ends the loop; the data is moved in chunks of
            // at most 1024 bytes.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The .apk files of the backup folder, with label, version and icon read from the archive when
     * it parses, else the file name alone.
     */
    public static ArrayList<BackupModel> loadBackupAPK(Context context) {
        ArrayList<BackupModel> apkList = new ArrayList<>();
        // listFiles returns null when the folder is missing or is not a directory, and the method
        // then gives an empty list.
        File[] files = new File(Constant.BACKUP_APK_FOLDER).listFiles();
        if (files == null) {
            return apkList;
        }
        PackageManager pm = context.getPackageManager();
        for (File file : files) {
            // The extension check ignores case, so "App.APK" is kept; files with any other
            // extension are skipped.
            if (!file.getName().toLowerCase().endsWith(".apk")) {
                continue;
            }
            BackupModel backupModel = new BackupModel();
            // These defaults remain when the archive can't be parsed: the file name stands in as
            // the label and the version stays empty.
            backupModel.setName(file.getName());
            backupModel.setVersion("");
            // Gives null for a file that is not a readable package, such as text saved under an
            // .apk name.
            PackageInfo info = pm.getPackageArchiveInfo(file.getPath(), 0);
            if (info != null && info.applicationInfo != null) {
                ApplicationInfo appInfo = info.applicationInfo;
                // Both source paths must point at the archive so that loadLabel and loadIcon can
                // read the resources of a package that is not installed.
                appInfo.sourceDir = file.getPath();
                appInfo.publicSourceDir = file.getPath();
                backupModel.setName(appInfo.loadLabel(pm).toString());
                backupModel.setVersion(info.versionName);
                backupModel.setIcon(appInfo.loadIcon(pm));
            }
            // Size, file and path are set whether or not the archive parsed.
            backupModel.setApp_memory(file.length());
            backupModel.setFile(file);
            backupModel.setPath(file.getPath());
            apkList.add(backupModel);
        }
        return apkList;
    }

    public static void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Each asset view is registered with the NativeAdView before setNativeAd is called. The
        // layout must contain these ids with these view types, or the casts below fail.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // A native ad may come without an icon, so the image view is filled only when one is
        // present and otherwise keeps what the layout gives it.
        if (nativeAd.getIcon() != null) {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
        }
        // The media content goes into the registered MediaView before the ad is attached.
        mediaView.setMediaContent(nativeAd.getMediaContent());
        adView.setNativeAd(nativeAd);
    }

    /**
     * Keeps the app for the info screen and opens it.
     */
    public static void ViewAppInformation(Activity activity, AppDataModel appDataModel) {
        // The model travels through AppController, not the intent, so it must be set before the
        // activity starts; Info reads it from there.
        AppController.setAppDataModel(appDataModel);
        activity.startActivity(new Intent(activity, Info.class));
    }

    public static void OpenAppInPlayStore(Activity activity, String packageName) {
        // Tries the store app's market scheme first. When nothing handles it, startActivity throws
        // ActivityNotFoundException and the store's web page for the same package opens instead.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException ex) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void OpenAppDirectly(Activity activity, String packageName) {
        // Gives null when the package has no launcher activity or is not installed, and that case
        // gets the toast instead of a start.
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent == null) {
            showToast(activity, "This app can't be opened !!");
            return;
        }
        activity.startActivity(launchIntent);
    }

    public static void Share_Link(Activity activity, String appName, String packageName) {
        // A plain-text message with the app name and the store web page for the package, sent
        // through a chooser under a fixed subject.
        String link_text = "Download :: " + appName + " from market and enjoy " + "\nBelow is installation link " + "\n\nhttp://play.google.com/store/apps/details?id=" + packageName + "\n";
        Intent sharingInt = new Intent(Intent.ACTION_SEND);
        sharingInt.setType("text/plain");
        sharingInt.putExtra(Intent.EXTRA_SUBJECT, "Share App");
        sharingInt.putExtra(Intent.EXTRA_TEXT, link_text);
        activity.startActivity(Intent.createChooser(sharingInt, "Share via....."));
    }

    /**
     * Asks the system to uninstall the package; system apps are refused with a toast.
     */
    public static void deleteApp(Activity activity, String packageName) {
        try {
            // NameNotFoundException here means the package is not installed, and that case gets
            // the retry toast.
            PackageInfo info = activity.getPackageManager().getPackageInfo(packageName, 0);
            // FLAG_SYSTEM is one bit of the flags mask; only when it is clear does the system
            // uninstall prompt open for the package: URI.
            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                activity.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
            } else {
                showToast(activity, "You can't uninstall system default app.");
            }
        } catch (PackageManager.NameNotFoundException e) {
            showToast(activity, "Can't Uninstall now !! please try again later");
        }
    }
}
