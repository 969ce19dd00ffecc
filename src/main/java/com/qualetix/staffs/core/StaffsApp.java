package com.qualetix.staffs.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualetix.staffs.core.bean.contact.director.DaoMaster;
import com.qualetix.staffs.core.bean.contact.director.DaoSession;
import com.qualetix.staffs.main.AppConfig;
import com.qualeza.bloodsugar2.basicres.BasicCoreApplication;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The staff app's Application: the base inits of BasicCoreApplication, then the router.
 */
public class StaffsApp extends BasicCoreApplication {

    /** The id this app logs in to the back end with. */
    public static String appId = AppConfig.APPLICATION_ID;

    /**
     * The generated route tables (roots, providers and interceptors of each module): ARouter reads
     * them from its cache instead of scanning the APK's dex files.
     */
    static final String[] ROUTE_CLASSES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$staffs_message",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$staffs_message",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$staffs_core",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$staffs_core",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$staffs_mission",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$staffs_mission",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$staffs_main",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$staffs_main",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$staffs_discover",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$staffs_discover",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$staffs_statistics",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$staffs_statistics",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$staffs_moments",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$staffs_moments",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$staffs_contact",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$staffs_contact",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$basic_core",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$basic_core",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$staffs_bs",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$staffs_bs",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$staffs_mine",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$staffs_mine",
    };

    /** The app's greenDAO session (contacts and nursing plan caches), over "staffs.db". */
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "staffs.db").getWritableDb()).newSession();
        initRouter();
        // app usage time, reported in 10-second slices while a screen is in front (J08)
        registerActivityLifecycleCallbacks(new com.qualeza.bloodsugar2.basicres.misc.ActivityUsageTracker(new java.util.ArrayList<>()));
        // IM: SDK, UI kit and the app's chat screens
        com.qualeza.bloodsugar2.basicres.im.data.IMManager2.getInstance().init2(this);
        // push (the JPush SDK is a stand-in here, see README)
        com.qualetix.staffs.main.component.jpush.JPushHelper.initJPush(this, AppConfig.DEBUG);
        initOss();
    }

    /**
     * Uploads (lib.oss): the OSS client over the host named by the system property staffs.oss.host
     * or the app pref OssHost (its STS token server at <host>/sts), bucket "staffs", pictures under
     * img/ and files under file/. Without a host no client is set and uploads fail with an error.
     */
    private void initOss() {
        String host = System.getProperty("staffs.oss.host", com.qualetix.staffs.core.BaseStorage.getAppPrefs().getString("OssHost"));
        if (host == null || host.isEmpty()) {
            return;
        }
        com.alibaba.sdk.android.oss.OSS client = new com.qualeza.lib.oss.client.OssClientBuilder()
                .setEndpoint(host).buildWithAuthServer(this, host + "/sts");
        com.qualeza.lib.oss.OssManager.getInstance().init(this, java.net.URI.create(host).getAuthority(), client,
                new OssFolder("file/"), new OssFolder("img/"), new OssFolder("img/"));
    }

    /** Where uploads go: bucket "staffs", the folder, a time stamp and the file's own name. */
    private static final class OssFolder implements com.qualeza.lib.oss.callback.UrlProvider {
        private final String folder;

        OssFolder(String folder) {
            this.folder = folder;
        }

        @Override
        public String getEndpoint() {
            return "staffs";
        }

        @Override
        public String resolveUrl(String filename) {
            return folder + System.currentTimeMillis() + "_" + new java.io.File(filename).getName();
        }
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    @SuppressWarnings("deprecation")
    private void initRouter() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            SharedPreferences cache = getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE);
            cache.edit()
                    .putStringSet("ROUTER_MAP", new HashSet<>(Arrays.asList(ROUTE_CLASSES)))
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ARouter.init(this);
    }
}
