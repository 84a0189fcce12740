/*
 * Holds one video entry for the video list: name, URL, size, length and date, each as a string.
 * Size and length therefore arrive already formatted and are never parsed here.
 */
package com.tallavik.shareapp.model;

public class VideoModel {
    private String videoName;
    private String videoUrl;
    private String videoSize;
    private String videoLength;
    private String date;

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
