/*
 * Gives static entry points to Bugly's crash reporting (CrashReport) and in-app upgrade (Beta).
 * Each public method passes straight through to the Bugly API. checkUpgradeIfAvailable first
 * checks for stored upgrade info. configureBeta sets Beta's static flags, such as a 1000 ms check
 * period and a 5 * 1000 = 5000 ms init delay.
 */
package com.qualeza.lib.bugly;

import android.content.Context;
import android.os.Environment;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Bugly工具类
 */
public class BuglyUtils {

    /**
     * 初始化异常上报工具
     *
     * @param context
     * @param crashId       腾讯账号下的专属App的id
     * @param isDebug       是否为调试模式
     * @param userStrategy  非必需
     */
    public static void initCrashReport(Context context, String crashId, boolean isDebug, CrashReport.UserStrategy userStrategy) {
        // Only context, crashId and isDebug reach Bugly here.
        CrashReport.initCrashReport(context, crashId, isDebug);
    }

    /**
     * 手动触发升级检测
     */
    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        // Both flags go to Beta unchanged, and checkUpgradeIfAvailable passes false for each.
        Beta.checkUpgrade(isManual, isSilence);
    }

    /**
     * 已有升级信息时才触发升级检测
     */
    public static void checkUpgradeIfAvailable() {
        // When Beta has no upgrade info (null), no check starts. Otherwise a non-manual,
        // non-silent check runs.
        if (Beta.getUpgradeInfo() != null) {
            checkUpgrade(false, false);
        }
    }

    /**
     * 获取Beta实例对象
     *
     * @return Beta实例对象
     */
    public static Beta getBetaInstance() {
        // Returns Beta's shared instance and creates nothing new.
        return Beta.getInstance();
    }

    /**
     * 配置Beta
     */
    private static void configureBeta() {

        // 开启自动初始化
        Beta.autoInit = true;
        // 设置是否自动检查更新版本
        Beta.autoCheckUpgrade = true;
        // 设置检查间隔时间（毫秒）
        Beta.upgradeCheckPeriod = Long.valueOf(1000);
        // 设置初始化延时（毫秒）
        Beta.initDelay = 5 * 1000;
        // 设置下载保存路径为公共下载目录
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // 设置是否显示打断策略
        Beta.showInterruptedStrategy = true;
        // 设置是否显示Notification通知
        Beta.enableNotification = true;
        // 设置是否在wifi下自动下载
        Beta.autoDownloadOnWifi = false;
        // 设置是否显示apk信息
        Beta.canShowApkInfo = true;
        // 设置是否开启热更新
        Beta.enableHotfix = true;
    }
}
