// Stand-in for XPopup 2.x (not served): the app's image loading for the image viewer popup.
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public interface XPopupImageLoader {
    void loadImage(int position, Object uri, ImageView imageView);

    /** The image as a local file (for saving), or null when it is not available. */
    File getImageFile(Context context, Object uri);
}
