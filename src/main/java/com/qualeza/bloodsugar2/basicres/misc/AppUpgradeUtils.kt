/*
 * Checks for a newer app version and runs the upgrade flow. The upgrade service fills a LiveData
 * whose observer compares version codes and, if the server's is newer, shows a dialog that back
 * press and outside taps cannot close. Confirming downloads the APK with percentage progress shown
 * in the dialog, checks install permission, installs, and exits the app a second after success.
 * The nested functions share the top activity captured at call time and the dialog set by
 * showDialog.
 */
package com.qualeza.bloodsugar2.basicres.misc

import android.os.Handler
import android.view.Gravity
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.qualeza.bloodsugar2.basic.service.service.AppUpgradeService
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.bean.AppParam
import com.qualeza.bloodsugar2.basicres.widget.dialog.AppUpgradeDialog
import com.qualeza.bloodsugar2.basicres.widget.dialog.ConfirmPopups
import com.qualeza.bloodsugar2.basicres.widget.dialog.ConfirmXPopDialog
import com.qualeza.bloodsugar2.common.util.ActivityUtils
import com.qualeza.bloodsugar2.common.util.AppInfo
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.maning.updatelibrary.InstallUtils
import java.text.DecimalFormat
import kotlin.math.abs

object AppUpgradeUtils {

    /**
     * Resolved once through ARouter by path, when the object is first accessed.
     */
    private var appUpgradeService: AppUpgradeService? =
        ARouter.getInstance().build("/AppParam/AppUpgradeServiceImpl")
            .navigation() as AppUpgradeService

    fun checkAppVersion(isManual: Boolean) {
        // Stays null until showDialog runs, so the download callbacks reach its progress text
        // through safe calls.
        var appUpgradeDialog: AppUpgradeDialog? = null
        val activity = ActivityUtils.getTopActivity()
        val liveData = MutableLiveData<AppParam>()
        appUpgradeService?.checkUpgrade(liveData)

        fun installApk(path: String?) {
            InstallUtils.installAPK(activity, path, object : InstallUtils.InstallCallBack {
                override fun onSuccess() {
                    // Waits one second after a successful install hand-off before exiting the app.
                    Handler().postDelayed(
                        {
                            AppInfo.exitApp()
                        }, 1000
                    )
                }

                override fun onFail(e: Exception) {
                    // If the installer call fails, the same file path is handed to the
                    // browser-based install instead.
                    InstallUtils.installAPKWithBrower(activity, path)
                }

            })
        }

        fun checkInstallPermission(path: String?) {
            InstallUtils.checkInstallPermission(activity, object : InstallUtils.InstallPermissionCallBack {
                override fun onGranted() {
                    installApk(path)
                }

                // Without permission the user is prompted; confirming opens the system setting, a
                // refusal there exits the app, and cancelling the prompt does nothing.
                override fun onDenied() {
                    //没有权限
                    ConfirmPopups.showStyledConfirm(
                        "温馨提示",
                        "必须授权才能安装APK，请设置允许安装!",
                        Gravity.CENTER,
                        14f,
                        "确定",
                        object : ConfirmXPopDialog.ConfirmDialogCallback {
                            override fun onConfirm(position: Int) {
                                InstallUtils.openInstallPermissionSetting(activity, object : InstallUtils.InstallPermissionCallBack {
                                    override fun onGranted() {
                                        installApk(path)
                                    }

                                    override fun onDenied() {
                                        AppInfo.exitApp()
                                    }
                                })
                            }

                            override fun onCancel(position: Int) {

                            }
                        })
                }
            })
        }

        // Returns x/y as a percentage string: the two factors of 100.0 cancel and DecimalFormat's
        // % multiplies by 100, so 512 of 1024 gives 0.5, shown as 50.00%.
        fun percent(x: Long, y: Long): String {
            val result = x * 100.0 / (y * 100.0)
            val df = DecimalFormat("##.00%")
            // A ratio of practically zero is written as 0.00% because this pattern would otherwise
            // give .00%.
            return if (abs(result) < 1e-12) "0.00%" else df.format(result)
        }

        fun downloadApk(path: String) {
            InstallUtils.with(activity).setApkUrl(path).setCallBack(object : InstallUtils.DownloadCallBack {
                override fun onStart() {

                }

                override fun onLoading(total: Long, current: Long) {
                    appUpgradeDialog?.findViewById<TextView>(R.id.tv_update)
                        ?.text = percent(current, total)
                    com.orhanobut.logger.Logger.t("q").d("==" + current + "/" + total)
                }

                // The value delivered on completion is used as the APK path for the permission
                // check and the install.
                override fun onComplete(success: String?) {
                    checkInstallPermission(success)
                }

                override fun onFail(e: Exception?) {
                    appUpgradeDialog?.findViewById<TextView>(R.id.tv_update)
                        ?.text = "下载失败，请重试"
                    ToastUtils.showShort("下载失败，请检查网络后重试")
                }

                override fun cancle() {

                }

            }).startDownload()
        }

        // isForceUpgrade goes to the dialog unchanged; confirming starts the download with the APK
        // URL, or an empty string if there is none.
        fun showDialog(mAppBean: AppParam, isForceUpgrade: Int) {
            appUpgradeDialog = AppUpgradeDialog(activity)
            appUpgradeDialog?.setTitle("${AppInfo.getAppName()}${mAppBean.versionName.orEmpty()}")
                ?.setContent(mAppBean.content.orEmpty())
                ?.setForcedUpgrade(isForceUpgrade)
                ?.listenConfirm {
                    downloadApk(mAppBean.apkUrl.orEmpty())
                }

            // Back press and outside touches are turned off as ways to dismiss the dialog.
            XPopup.Builder(activity).autoDismiss(false).dismissOnBackPressed(false)
                .dismissOnTouchOutside(false).asCustom(appUpgradeDialog as BasePopupView?)
                .show()
        }

        liveData.observeForever(object : Observer<AppParam> {

            override fun onChanged(mAppBean: AppParam) {
                // Example: server 12 and installed 10 give 2, which forces the upgrade; 11 gives
                // 1, leaving the choice to the server's forcedUpgrade flag; 10 or lower shows a
                // toast only for manual checks.
                val diff = mAppBean.versionCode - AppInfo.getVersionCode()
                if (diff <= 0) {
                    if (isManual) ToastUtils.showShort("暂无更新")
                } else if (diff > 1) {
                    //强制更新
                    showDialog(mAppBean, 1)
                } else if (diff == 1) {
                    showDialog(mAppBean, mAppBean.forcedUpgrade)
                }
            }
        })
    }
}
