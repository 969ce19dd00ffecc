package com.qualeza.bloodsugar2.basicres.widget.ninegridview;

import android.content.Context;

import java.util.List;

/** The pictures of a NineGridView and what a tap on one does (override onImageItemClick). */
public class NineGridViewAdapter {
    protected final Context context;
    private final List<ImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    public void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
    }
}
