/*
 * Decides at launch which guide screen, if any, to open, using boolean flags stored through
 * SpHelper. The version flag's key includes the app version name and reads as true when absent, so
 * each new version counts as pending until markVersionGuideShown stores false. goToGuide does not
 * store that flag on the version branch; someone else has to call markVersionGuideShown.
 */
package com.qualeza.bloodsugar2.basicres.util;

import android.app.Activity;
import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.qualeza.bloodsugar2.common.util.AppInfo;
import com.qualeza.bloodsugar2.common.util.SpHelper;

/**
 * <pre>
 * 功 能:引导页工具
 * </pre>
 */
public class GuideHelper {

    public static void goToGuide(Activity activity, Class newInstallGuideClass, Class versionGuideClass) {
        // isNewInstallGuideNeeded returns false as written, so this branch, which marks the
        // version guide shown before launching, is not reached and only the version branch can
        // open a screen.
        if (isNewInstallGuideNeeded()) {
            markVersionGuideShown();
            if (null != newInstallGuideClass) {
                Logger.t("guide").d("goGuideActivity : 进入新安装引导");
                Intent intent = new Intent(activity, newInstallGuideClass);
                // The GuideType enum travels as a Serializable extra under GUIDE_TYPE_KEY, and the
                // guide screen reads it back with that key.
                intent.putExtra(GuideConstants.GUIDE_TYPE_KEY, GuideType.NEW_INSTALL_GUIDE);
                activity.startActivity(intent);
            }
        } else if (isVersionGuideNeeded()) {
            if (null != versionGuideClass) {
                Logger.t("guide").d("goGuideActivity : 进入版本引导");
                Intent intent = new Intent(activity, versionGuideClass);
                intent.putExtra(GuideConstants.GUIDE_TYPE_KEY, GuideType.VERSION_GUIDE);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * 是否需要显示引导页
     *
     * @return true or false
     */
    public static boolean shouldShowGuide() {
        return isNewInstallGuideNeeded() || isVersionGuideNeeded();
    }

    /**
     * 是否需要新安装引导页
     *
     * @return true or false
     */
    private static boolean isNewInstallGuideNeeded() {
        return false;
    }

    /**
     * 是否有新安装引导页
     *
     * @return true or false
     */
    private static boolean isNewInstallGuidePending() {
        // Reads as pending until markNewInstallGuideShown stores false, because FLAG_ON is the
        // default for a missing key.
        return SpHelper.getInstance().getBoolean("showNewInstallGuide", GuideConstants.FLAG_ON);
    }

    /**
     * 标记已显示新安装引导页
     */
    public static void markNewInstallGuideShown() {
        SpHelper.getInstance().put("showNewInstallGuide", GuideConstants.FLAG_OFF);
    }


    /**
     * 是否需要版本引导页
     *
     * @return true or false
     */
    private static boolean isVersionGuideNeeded() {
        return isVersionGuidePending();
    }

    /**
     * 是否有版本引导页
     *
     * @return true or false
     */
    private static boolean isVersionGuidePending() {
        // After an upgrade the new version name gives a key with no stored value, so FLAG_ON makes
        // the version guide pending again.
        return SpHelper.getInstance().getBoolean("showVersionGuide" + AppInfo.getVersionName(), GuideConstants.FLAG_ON);
    }

    /**
     * 标记显示版本引导页
     */
    public static void markVersionGuideShown() {
        SpHelper.getInstance().put("showVersionGuide" + AppInfo.getVersionName(), GuideConstants.FLAG_OFF);
    }

    //引导类型
    public enum GuideType {
        /**
         * getValue exposes 1 and 2 for callers that need an int instead of the enum.
         */
        NEW_INSTALL_GUIDE(1),
        VERSION_GUIDE(2);
        private final int value;

        GuideType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public interface GuideConstants {
        String GUIDE_TYPE_KEY = "GuideType";
        boolean FLAG_ON = true;
        boolean FLAG_OFF = false;
    }
}
