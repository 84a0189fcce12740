/*
 * Keeps two boolean flags, first launch and first tap, in the private ShareApp preferences file.
 * Each setter writes its own flag through a shared editor and commits it at once, and each getter
 * reads the stored value directly.
 */
package com.tallavik.shareapp.utill;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private static final String IS_FIRST_TIME_TAP = "IsFirstTimeTap";
    private static final String PREF_NAME = "ShareApp";
    Context _context;
    SharedPreferences.Editor editor;
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    SharedPreferences pref;

    public PrefManager(Context context) {
        this._context = context;
        SharedPreferences sharedPreferences = this._context.getSharedPreferences(PREF_NAME, this.PRIVATE_MODE);
        this.pref = sharedPreferences;
        // One editor is created here and reused by both setters for the life of this object.
        this.editor = sharedPreferences.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        this.editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        // commit writes synchronously on the calling thread and returns only after the write
        // finishes.
        this.editor.commit();
    }

    public void setFirstTimeTap(boolean isFirstTime) {
        this.editor.putBoolean(IS_FIRST_TIME_TAP, isFirstTime);
        this.editor.commit();
    }

    public boolean isFirstTimeLaunch() {
        // Returns true when the key has never been written, so a fresh install counts as a first
        // launch until setFirstTimeLaunch(false) runs.
        return this.pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    public boolean isFirstTimeTap() {
        return this.pref.getBoolean(IS_FIRST_TIME_TAP, true);
    }
}
