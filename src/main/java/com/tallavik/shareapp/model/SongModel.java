/*
 * Holds one song entry for the songs list row: name, URL, size, length and author as display-ready
 * strings, plus a Bitmap image.
 */
package com.tallavik.shareapp.model;

import android.graphics.Bitmap;

public class SongModel {
    private String songName;
    private String songUrl;
    private String songSize;
    private String songLength;
    private String author;
    /**
     * Unlike the text fields, the image is a decoded Bitmap held in memory, so each entry keeps
     * its picture reachable for as long as the model is referenced.
     */
    private Bitmap image;

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public String getSongSize() {
        return songSize;
    }

    public void setSongSize(String songSize) {
        this.songSize = songSize;
    }

    public String getSongLength() {
        return songLength;
    }

    public void setSongLength(String songLength) {
        this.songLength = songLength;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
