package com.qualeza.bloodsugar2.common;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.c.a.f_2;
import com.qualeza.bloodsugar2.common.frame.AppContext;
import com.qualeza.bloodsugar2.common.util.AppInfo;
import com.qualeza.bloodsugar2.common.util.CrashHandler;
import com.qualeza.bloodsugar2.common.util.Utils;

public class BaseApplication extends Application {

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

        // getContext() returns null until this line runs, so it is set before the init calls
        // below.
        instance = this;
        Utils.init(this);
        CrashHandler.init();
        initLogger();
        // AppContext.init runs before logAppInfo, which only runs in debug builds.
        AppContext.init(this);
        if(AppConfig.isDebug)
            logAppInfo();
    }

    private void initLogger(){
        com.c.a.j.a();
        com.c.a.j.a(new com.c.a.g_2() {
            private final f_2 teamLogger = com.c.a.l.a()
                    .a(false)
                    .a(0).a("idt-team").a();
            private final f_2 netLogger = com.c.a.l.a()
                    .a(false)
                    .a(0).a("idt-net").a();
            private f_2 threadLogger = com.c.a.l.a()
                    .a(true)
                    .a(0).a("idt-thread").a();

            // Every record passes only when AppConfig.isDebug is set; level and tag are ignored.
            @Override
            public boolean a(int i, String s) {
                return AppConfig.isDebug;
            }

            @Override
            public void a(int level, String tag, String msg){
                // A null tag becomes "idt-log"; any other tag gets the prefix, so "net" routes to
                // netLogger.
                String itag = "idt-";
                if (tag == null){
                    itag += "log";
                } else{
                    itag += tag;
                }
                switch (itag) {
                    case "idt-net":
                        netLogger.a(level, itag, msg);
                        break;
                    case "idt-team":
                        teamLogger.a(level, itag, msg);
                        break;
                    case "idt-thread":
                        threadLogger.a(level, itag, msg);
                        break;
                    // "idt-log" and unmatched tags both go straight to Logcat.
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
        // The MAC without colons, lowercased: "AA:BB:CC:00:11:22" becomes "aabbcc001122"; a null
        // MAC throws here.
        String pkg = cur.replace(":", "").toLowerCase();
        String channel = AppInfo.getChannel();
        com.c.a.j.a((Object) ("initApp: " + cur + "    " + pkg + "    " + channel));
    }
}
