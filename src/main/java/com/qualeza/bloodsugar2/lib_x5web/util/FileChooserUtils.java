package com.qualeza.bloodsugar2.lib_x5web.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * The chooser a web page's file input opens: pick a file of the accepted type, or take a photo.
 * A photo is written to the capture Uri, which is read back when the camera returns no data.
 */
public final class FileChooserUtils {
    private static Uri captureUri;

    private FileChooserUtils() {
    }

    public static Intent createChooserIntent(Context context, String acceptType) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType(acceptType == null || acceptType.isEmpty() ? "image/*" : acceptType);
        File photo = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(),
                "web_capture_" + System.currentTimeMillis() + ".jpg");
        captureUri = Uri.fromFile(photo);
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        Intent chooser = Intent.createChooser(pick, null);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        return chooser;
    }

    public static Uri getCaptureUri() {
        return captureUri;
    }

    /** The photo taken, if the camera wrote one; null otherwise. */
    public static Uri getPendingImageUri() {
        if (captureUri == null || captureUri.getPath() == null || !new File(captureUri.getPath()).exists()) {
            return null;
        }
        return captureUri;
    }
}
