/*
 * Holds one image entry for a list row: name, URL, size and date, all kept as ready-made strings,
 * so any formatting of size or date is done by whoever fills it.
 */
package com.tallavik.shareapp.model;

public class ImageModel {
    private String imageName;
    private String imageUrl;
    private String imageSize;
    private String date;

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageSize() {
        return imageSize;
    }

    public void setImageSize(String imageSize) {
        this.imageSize = imageSize;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
