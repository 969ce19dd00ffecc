package com.qualeza.bloodsugar2.basicres.widget.ninegridview;

/** One picture of a NineGridView: its address. */
public class ImageInfo {
    public String imageUrl;

    public ImageInfo(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
