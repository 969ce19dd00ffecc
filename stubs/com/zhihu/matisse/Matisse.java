// Stand-in for Matisse 0.5.x (not served): from(activity|fragment).choose(types) starts the
// picker settings (SelectionCreator); obtainResult / obtainPathResult read the picked items
// from the result Intent (Matisse's own result extras, or a system picker's data / clip data),
// drop what the app's filters refuse (with a toast) and keep at most maxSelectable.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private static Context appContext;

    private final WeakReference<Activity> activity;
    private final WeakReference<Fragment> fragment;

    private Matisse(Activity activity, Fragment fragment) {
        this.activity = new WeakReference<>(activity);
        this.fragment = new WeakReference<>(fragment);
        if (activity != null) {
            appContext = activity.getApplicationContext();
        }
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    Activity getActivity() {
        return activity.get();
    }

    Fragment getFragment() {
        return fragment.get();
    }

    /**
     * Unlike Matisse, which only returns its own selection extra, this also accepts a system
     * picker's clip data or single data uri, then drops items refused by the last picker's filters
     * (with a toast) and any beyond its maxSelectable.
     */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        List<Uri> extra = data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
        if (extra != null) {
            uris.addAll(extra);
        } else if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return applySelection(uris);
    }

    /**
     * When the path extra is absent, paths are built from the filtered uris: a file path, the
     * media store's path, or a copy in the cache dir. Matisse itself returns only the path extra.
     */
    public static List<String> obtainPathResult(Intent data) {
        if (data == null) {
            return new ArrayList<>();
        }
        List<String> paths = data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        if (paths != null) {
            return paths;
        }
        List<String> result = new ArrayList<>();
        for (Uri uri : obtainResult(data)) {
            String path = pathOf(uri);
            if (path != null) {
                result.add(path);
            }
        }
        return result;
    }

    private static List<Uri> applySelection(List<Uri> uris) {
        SelectionCreator spec = SelectionCreator.current;
        if (spec == null || appContext == null) {
            return uris;
        }
        List<Uri> kept = new ArrayList<>();
        for (Uri uri : uris) {
            if (kept.size() >= spec.maxSelectable) {
                break;
            }
            Item item = new Item(kept.size(), appContext.getContentResolver().getType(uri), 0, 0, uri);
            IncapableCause refused = null;
            for (Filter filter : spec.filters) {
                refused = filter.check(appContext, item);
                if (refused != null) {
                    break;
                }
            }
            if (refused != null) {
                Toast.makeText(appContext, refused.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                kept.add(uri);
            }
        }
        return kept;
    }

    /** The file behind the uri: its path, the media store's path, or a copy in the cache dir. */
    private static String pathOf(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        if (appContext == null) {
            return null;
        }
        ContentResolver resolver = appContext.getContentResolver();
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    return path;
                }
            }
        } catch (RuntimeException ignored) {
            // no DATA column: copy below
        }
        File dir = new File(appContext.getCacheDir(), "matisse");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File copy = new File(dir, System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
