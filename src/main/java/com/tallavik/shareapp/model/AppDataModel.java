/*
 * Carries one installed app's details for display: name, package name, version name and code, icon
 * and the APK file. getApp_memory derives the size from that file instead of storing it.
 */
package com.tallavik.shareapp.model;

import android.graphics.drawable.Drawable;

import java.io.File;

public class AppDataModel {
    private String app_name;
    private String packgae_name;
    private String version_name;
    private int version_code;
    private Drawable app_icon;
    private File file;

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getPackgae_name() {
        return packgae_name;
    }

    public void setPackgae_name(String packgae_name) {
        this.packgae_name = packgae_name;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public Drawable getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(Drawable app_icon) {
        this.app_icon = app_icon;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    /**
     * Size of the installed APK file in bytes.
     */
    public long getApp_memory() {
        // A null file gives 0 rather than throwing; File.length also yields 0 when the file does
        // not exist, so a missing APK and a zero-byte one look alike.
        return file != null ? file.length() : 0;
    }
}
