/*
 * Application subclass that, when the process starts, stores itself in a static field, runs the
 * app's helper initializers, and installs a Logger adapter. The adapter routes records either to
 * tagged pretty-print formats or to plain Logcat. Debug builds also log one line of device and
 * channel info.
 */
package com.qualeza.bloodsugar2.common;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.qualeza.bloodsugar2.common.frame.AppContext;
import com.qualetix.staffs.main.AppConfig;
import com.qualeza.bloodsugar2.common.util.AppInfo;
import com.qualeza.bloodsugar2.common.util.CrashHandler;
import com.qualeza.bloodsugar2.common.util.Utils;

public class BaseApplication extends Application {

    /**
     * Set in onCreate, so getContext() and getApplication() return null before the framework calls
     * onCreate.
     */
    private static Application instance;
    public static Context getContext(){
        return instance;
    }

    public Application getApplication() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before the init calls below so that any of them reaching getContext() sees this
        // instance.
        instance = this;
        Utils.init(this);
        CrashHandler.init();
        initLogger();
        AppContext.init(this);
        if(AppConfig.DEBUG)
            logAppInfo();
    }

    private void initLogger(){
        // Clearing first stops a repeated call from stacking duplicate adapters, which would print
        // each record more than once.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new LogAdapter() {
            private final FormatStrategy teamLogger = PrettyFormatStrategy.newBuilder()
                    .showThreadInfo(false)
                    .methodCount(0).tag("idt-team").build();
            private final FormatStrategy netLogger = PrettyFormatStrategy.newBuilder()
                    .showThreadInfo(false)
                    .methodCount(0).tag("idt-net").build();
            // Of the three formats, only this one prints thread info.
            private FormatStrategy threadLogger = PrettyFormatStrategy.newBuilder()
                    .showThreadInfo(true)
                    .methodCount(0).tag("idt-thread").build();

            // Every record passes only when AppConfig.DEBUG is set; level and tag are ignored.
            @Override
            public boolean isLoggable(int i, String s) {
                return AppConfig.DEBUG;
            }

            @Override
            public void log(int level, String tag, String msg){
                // Caller tags get an "idt-" prefix, and a null tag becomes "idt-log". For example,
                // tag "net" becomes "idt-net" and goes to netLogger, while tag "idt-net" becomes
                // "idt-idt-net" and falls to the default branch.
                String itag = "idt-";
                if (tag == null){
                    itag += "log";
                } else{
                    itag += tag;
                }
                switch (itag) {
                    case "idt-net":
                        netLogger.log(level, itag, msg);
                        break;
                    case "idt-team":
                        teamLogger.log(level, itag, msg);
                        break;
                    case "idt-thread":
                        threadLogger.log(level, itag, msg);
                        break;
                    case "idt-log":
                        Log.println(level, itag, msg);
                        break;
                    default:
                        Log.println(level, itag, msg);
                }
            }
        });
    }

    private void logAppInfo(){
        String cur = AppInfo.getMacAddress();
        // pkg is the same value with colons removed and lowercased; for example "AB:CD" becomes
        // "abcd".
        String pkg = cur.replace(":", "").toLowerCase();
        String channel = AppInfo.getChannel();
        Logger.d((Object) ("initApp: " + cur + "    " + pkg + "    " + channel));
    }
}
