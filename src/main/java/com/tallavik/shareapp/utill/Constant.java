package com.tallavik.shareapp.utill;

import android.os.Environment;

public class Constant {
    private static final String ROOT_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ShareApp";
    public static final String BACKUP_APK_FOLDER = ROOT_FOLDER + "/Apk";
    /**
     * The old screens back up into the same folder as the Apps tab.
     */
    public static final String BACKUP_FOLDER = BACKUP_APK_FOLDER;
    public static final String BACKUP_VIDEO_FOLDER = ROOT_FOLDER + "/Video";
    public static final String BACKUP_IMAGE_FOLDER = ROOT_FOLDER + "/Images";
    public static final String BACKUP_SONG_FOLDER = ROOT_FOLDER + "/Songs";
    /**
     * Counts the old screens' starts; they show an interstitial at 4 and 10.
     */
    public static int AdCounter = 0;
}
