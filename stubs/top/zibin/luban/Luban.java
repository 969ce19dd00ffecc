// Stand-in for Luban 1.1.x (not served): with(context).load(paths)...launch() compresses each
// image on a background thread: files up to ignoreBy KB are passed on unchanged, larger ones
// are decoded (halved until the long side is at most 1920 px) and written as a JPEG (quality
// 60) into the target dir (default: the cache dir's luban_disk_cache). The listener is called
// on the main thread: onStart, then onSuccess(file) or onError per image.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    private static final int MAX_SIDE = 1920;
    private static final int QUALITY = 60;

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreSizeKb = 100;
        private String targetDir;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        public Builder load(File file) {
            paths.add(file.getAbsolutePath());
            return this;
        }

        public <T> Builder load(List<T> list) {
            for (T item : list) {
                if (item instanceof File) {
                    load((File) item);
                } else if (item != null) {
                    load(item.toString());
                }
            }
            return this;
        }

        public Builder ignoreBy(int sizeKb) {
            this.ignoreSizeKb = sizeKb;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            // If no paths were loaded, this stub starts no thread and calls no listener method,
            // while Luban reports that case through onError.
            for (final String path : new ArrayList<>(paths)) {
                new Thread(() -> {
                    main.post(() -> {
                        if (listener != null) {
                            listener.onStart();
                        }
                    });
                    try {
                        final File result = compress(new File(path));
                        main.post(() -> {
                            if (listener != null) {
                                listener.onSuccess(result);
                            }
                        });
                    } catch (final Exception e) {
                        main.post(() -> {
                            if (listener != null) {
                                listener.onError(e);
                            }
                        });
                    }
                }, "luban").start();
            }
        }

        private File compress(File source) throws IOException {
            if (!source.exists()) {
                throw new IOException("no such image: " + source);
            }
            if (source.length() <= ignoreSizeKb * 1024L) {
                return source;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
            int longSide = Math.max(bounds.outWidth, bounds.outHeight);
            int sample = 1;
            // Unlike Luban, which picks the sample size from fixed long-side thresholds and the
            // aspect ratio, this stub keeps doubling it until the long side fits in 1920 px: a
            // 4000 px side gives 2 (2000 px, still too big), then 4 (1000 px).
            while (longSide / sample > MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
            if (bitmap == null) {
                throw new IOException("not an image: " + source);
            }
            File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File target = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
            try (OutputStream out = new FileOutputStream(target)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                    throw new IOException("compress failed: " + source);
                }
            } finally {
                bitmap.recycle();
            }
            return target;
        }
    }
}
