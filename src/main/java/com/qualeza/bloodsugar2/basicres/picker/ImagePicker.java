package com.qualeza.bloodsugar2.basicres.picker;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

/** Opens the image picker (Matisse) for up to maxCount pictures; the result comes back under requestCode. */
public class ImagePicker {
    public static void pickImagesWithFilter(Matisse matisse, int maxCount, boolean countable, int requestCode) {
        matisse.choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .countable(countable)
                .maxSelectable(maxCount)
                .forResult(requestCode);
    }
}
