// Stand-in for Matisse 0.5.x (not served): one picked media item, as filters see it.
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

import com.zhihu.matisse.MimeType;

public class Item {
    public final long id;
    public final String mimeType;
    public final Uri uri;
    public final long size;
    public final long duration;

    /**
     * Takes the uri as given. Matisse's items instead build their content uri from the media id.
     */
    public Item(long id, String mimeType, long size, long duration, Uri uri) {
        this.id = id;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
        this.uri = uri;
    }

    public Uri getContentUri() {
        return uri;
    }

    public boolean isImage() {
        return MimeType.isImage(mimeType);
    }

    public boolean isVideo() {
        return MimeType.isVideo(mimeType);
    }
}
