/*
 * Starts the X5 web engine for the whole app through QbSdk.initX5Environment. The callback does
 * nothing except log when the core and the view layer finish initializing.
 */
package com.qualeza.bloodsugar2.lib_x5web;

import android.app.Application;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

/**
 * 初始化腾讯X5组件
 *
 */
public class X5Initializer {

    /**
     * 初始化X5内核环境
     */
    public static void initialize(Application application) {

        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean loaded) {
                // The loaded flag is written to the debug log exactly as received and is not acted
                // on.
                Log.d("X5Log", " X5 onViewInitFinished is " + loaded);
            }

            @Override
            public void onCoreInitFinished() {
                Log.d("X5Log", " X5 onCoreInitFinished");
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(application, cb);
    }
}
