// Stand-in for MNUpdateAPK 2.x (not served): with(context).setApkUrl(url).setCallBack(cb)
// .startDownload() downloads the APK with java.net on a background thread into the app's
// cache (or setApkPath) and reports start, progress, completion, failure or cancel on the main
// thread. installAPK opens the system installer through a FileProvider; the permission helpers
// check / open the "install unknown apps" setting (API 26+).
package com.maning.updatelibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class InstallUtils {

    public interface DownloadCallBack {
        void onStart();

        void onComplete(String path);

        void onLoading(long total, long current);

        void onFail(Exception e);

        void cancle();
    }

    public interface InstallCallBack {
        void onSuccess();

        void onFail(Exception e);
    }

    public interface InstallPermissionCallBack {
        void onGranted();

        void onDenied();
    }

    private static volatile boolean downloading;
    private static volatile boolean cancelled;

    private final Context context;
    private String apkUrl;
    private String apkPath;
    private DownloadCallBack callBack;

    private InstallUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static InstallUtils with(Context context) {
        return new InstallUtils(context);
    }

    public InstallUtils setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public InstallUtils setApkPath(String apkPath) {
        this.apkPath = apkPath;
        return this;
    }

    public InstallUtils setCallBack(DownloadCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public static boolean isDownloading() {
        return downloading;
    }

    public static void cancleDownload() {
        cancelled = true;
    }

    public void startDownload() {
        final Handler main = new Handler(Looper.getMainLooper());
        final DownloadCallBack cb = callBack;
        final File target = apkPath != null ? new File(apkPath)
                : new File(new File(context.getCacheDir(), "update"), "update.apk");
        downloading = true;
        cancelled = false;
        main.post(() -> {
            if (cb != null) {
                cb.onStart();
            }
        });
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                File dir = target.getParentFile();
                if (dir != null && !dir.exists() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                connection = (HttpURLConnection) new URL(apkUrl).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    throw new IOException("HTTP " + code + " for " + apkUrl);
                }
                final long total = connection.getContentLengthLong();
                long current = 0;
                long lastReport = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        if (cancelled) {
                            break;
                        }
                        out.write(buffer, 0, n);
                        current += n;
                        long now = System.currentTimeMillis();
                        if (now - lastReport > 200 || current == total) {
                            lastReport = now;
                            final long done = current;
                            main.post(() -> {
                                if (cb != null) {
                                    cb.onLoading(total, done);
                                }
                            });
                        }
                    }
                }
                downloading = false;
                if (cancelled) {
                    target.delete();
                    main.post(() -> {
                        if (cb != null) {
                            cb.cancle();
                        }
                    });
                    return;
                }
                final long size = current;
                main.post(() -> {
                    if (cb != null) {
                        cb.onLoading(total > 0 ? total : size, size);
                        cb.onComplete(target.getAbsolutePath());
                    }
                });
            } catch (final Exception e) {
                downloading = false;
                main.post(() -> {
                    if (cb != null) {
                        cb.onFail(e);
                    }
                });
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }, "apk-download").start();
    }

    /** Opens the system installer for the APK file. */
    public static void installAPK(Activity activity, String filePath, InstallCallBack callBack) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                throw new IOException("no APK at " + filePath);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uriOf(activity, file), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
            if (callBack != null) {
                callBack.onSuccess();
            }
        } catch (Exception e) {
            if (callBack != null) {
                callBack.onFail(e);
            }
        }
    }

    /**
     * This stub tries the package name plus ".updateFileProvider", the authority the library uses,
     * and retries with the package name plus ".provider" when that call throws
     * IllegalArgumentException.
     */
    private static Uri uriOf(Context context, File file) {
        String pkg = context.getPackageName();
        try {
            return FileProvider.getUriForFile(context, pkg + ".updateFileProvider", file);
        } catch (IllegalArgumentException notThatOne) {
            return FileProvider.getUriForFile(context, pkg + ".provider", file);
        }
    }

    /** Opens the download address in a browser (the fallback when installing fails). */
    public static void installAPKWithBrower(Context context, String downloadUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void checkInstallPermission(Activity activity, InstallPermissionCallBack callBack) {
        if (canInstall(activity)) {
            callBack.onGranted();
        } else {
            callBack.onDenied();
        }
    }

    /** Opens the "install unknown apps" setting; the answer comes when the activity is back. */
    public static void openInstallPermissionSetting(final Activity activity, final InstallPermissionCallBack callBack) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            callBack.onGranted();
            return;
        }
        final Application app = activity.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private boolean left;

            @Override
            public void onActivityPaused(Activity a) {
                if (a == activity) {
                    left = true;
                }
            }

            @Override
            public void onActivityResumed(Activity a) {
                if (a == activity && left) {
                    app.unregisterActivityLifecycleCallbacks(this);
                    checkInstallPermission(activity, callBack);
                }
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    app.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    private static boolean canInstall(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || context.getPackageManager().canRequestPackageInstalls();
    }
}
