package com.qualeza.bloodsugar2.lib_x5web.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * The chooser a web page's file input opens: pick a file of the accepted type, or take a photo.
 * A photo is written to the capture Uri, which is read back when the camera returns no data.
 * From API 24 the camera gets that file as a content Uri of the app's "<package>.provider",
 * with a write grant, since another app may neither receive a file Uri nor write the app's cache.
 */
public final class FileChooserUtils {
    private static Uri captureUri;
    private static File captureFile;

    private FileChooserUtils() {
    }

    public static Intent createChooserIntent(Context context, String acceptType) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType(acceptType == null || acceptType.isEmpty() ? "image/*" : acceptType);
        File photo = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(),
                "web_capture_" + System.currentTimeMillis() + ".jpg");
        captureFile = photo;
        captureUri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".provider", photo) : Uri.fromFile(photo);
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Intent chooser = Intent.createChooser(pick, null);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        return chooser;
    }

    public static Uri getCaptureUri() {
        return captureUri;
    }

    /** The photo taken, if the camera wrote one; null otherwise. */
    public static Uri getPendingImageUri() {
        if (captureUri == null || !captureFile.exists()) {
            return null;
        }
        return captureUri;
    }
}
