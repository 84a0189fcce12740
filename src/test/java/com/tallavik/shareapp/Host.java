package com.tallavik.shareapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.karumi.dexter.Dexter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * The host's part in the tests: the device's storage, installed packages, and letting queued
 * work run. Nothing here is app code.
 */
public final class Host {
    /** One shared-storage root for every test, as a device has one (Constant reads it once). */
    public static final Path SDCARD = Paths.get("target", "sdcard").toAbsolutePath();

    private Host() {
    }

    /**
     * A fresh, empty shared storage and background work that runs as soon as it is queued. Also
     * what a fresh app process has: no Dexter request left from an earlier test, and Retrofit,
     * which picks its callback thread by the VM name, delivering on the main looper as on a device.
     */
    public static void device() {
        ReflectionHelpers.setStaticField(Dexter.class, "instance", null);
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, Host.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        try {
            if (Files.exists(SDCARD)) {
                try (Stream<Path> paths = Files.walk(SDCARD)) {
                    paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
                }
            }
            Files.createDirectories(SDCARD);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        ShadowEnvironment.setExternalStorageDirectory(SDCARD);
        ShadowEnvironment.addExternalDir("sd");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs a package whose APK is a real file holding the given bytes. */
    public static PackageInfo install(String packageName, String label, String version, boolean system, byte[] apk) {
        try {
            Path dir = Files.createDirectories(SDCARD.resolveSibling("apps"));
            File file = Files.write(dir.resolve(packageName + ".apk"), apk).toFile();
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            info.versionName = version;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = packageName;
            info.applicationInfo.nonLocalizedLabel = label;
            info.applicationInfo.publicSourceDir = file.getPath();
            info.applicationInfo.sourceDir = file.getPath();
            info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
            shadowOf(app().getPackageManager()).installPackage(info);
            return info;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs what the main thread has queued, including delayed work due within millis. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
