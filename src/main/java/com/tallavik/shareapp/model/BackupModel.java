/*
 * Describes one backed-up APK for listing: display name, version text, size, icon, and both a File
 * and a separate path string. Unlike AppDataModel, the size is stored through setApp_memory and is
 * not recomputed from the file, so it stays whatever the caller set, or 0 by default.
 */
package com.tallavik.shareapp.model;

import android.graphics.drawable.Drawable;

import java.io.File;

public class BackupModel {
    private String name;
    private String version;
    private long app_memory;
    private Drawable icon;
    private File file;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getApp_memory() {
        return app_memory;
    }

    public void setApp_memory(long app_memory) {
        this.app_memory = app_memory;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
