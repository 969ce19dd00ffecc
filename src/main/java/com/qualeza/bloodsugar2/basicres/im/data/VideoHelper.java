/*
 * Gets a video for a chat from the camera or the gallery and hands it on as a file in the app's
 * cache. showPicker starts the chosen screen with the caller's request code, and the caller must
 * route the matching onActivityResult data to handleCameraResult or handleGalleryResult. Both end
 * in deliver, which copies the content URI into a new timestamped .mp4 in the cache directory and
 * passes it to the listener with a display name.
 */
package com.qualeza.bloodsugar2.basicres.im.data;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a short video for a chat: recorded with the camera or chosen from the gallery; the file
 * (copied into the app's cache) and its display name go to the listener.
 */
public class VideoHelper {
    public interface VideoListener {
        void onVideoPicked(File file, String displayName);
    }

    private final Activity activity;
    private final VideoListener listener;

    public VideoHelper(Activity activity, VideoListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Asks camera or gallery; each starts its screen for the given request code. */
    public void showPicker(int cameraRequestCode, int galleryRequestCode) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍摄视频", "从相册选择"}, (dialog, which) -> {
                    if (which == 0) {
                        activity.startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), cameraRequestCode);
                    } else {
                        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), galleryRequestCode);
                    }
                })
                .show();
    }

    public void handleGalleryResult(Intent data) {
        deliver(data);
    }

    public void handleCameraResult(Intent data) {
        deliver(data);
    }

    private void deliver(Intent data) {
        // With no data or no URI, as after a cancelled capture, it returns quietly without calling
        // the listener.
        if (data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        String name = displayName(uri);
        // The file is named from the current time, e.g. video_<millis>.mp4; the .mp4 suffix is
        // used whatever the source format.
        File file = new File(activity.getCacheDir(), "video_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            // Copies in 8 KB blocks until read returns no more bytes.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            // Any failure to open or copy deletes the partial file and shows a toast; the listener
            // is not called.
            file.delete();
            Toast.makeText(activity, "视频读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Falls back to the cache file's own name when no display name was found.
        listener.onVideoPicked(file, name != null ? name : file.getName());
    }

    private String displayName(Uri uri) {
        // Asks the provider for the display-name column. A null cursor, an empty result or a
        // runtime error falls through to the URI's last path segment. A null value in the row is
        // returned as is, and deliver then uses the file name.
        try (Cursor c = activity.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                return c.getString(0);
            }
        } catch (RuntimeException ignored) {
        }
        return uri.getLastPathSegment();
    }
}
