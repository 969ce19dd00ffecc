/*
 * Router service for the main module that supplies the app logo and handles logout.
 */
package com.qualetix.staffs.main.router

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.main.R
import com.qualetix.staffs.main.auth.AuthManager
import com.qualetix.staffs.service.IMainService
import com.qualeza.bloodsugar2.common.util.ActivityUtils

class MainService : IMainService {
    override fun init(context: Context?) {
    }

    override fun resIdAppLogo(): Int = R.mipmap.ic_app_logo_nurse

    override fun logout(context: Context) {
        // Auth state is cleared first. Then the login screen opens by route, and the other
        // activities are finished, leaving the login activity named by its class.
        AuthManager.logout(context)
        ARouter.getInstance().build("/StaffsMain/LoginActivity").navigation()
        ActivityUtils.finishOtherActivities("com.qualetix.staffs.main.ui.login.LoginActivity")
    }
}
