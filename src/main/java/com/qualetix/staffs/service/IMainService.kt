/*
 * Declares an ARouter provider offering logout and an app logo resource id.
 */
package com.qualetix.staffs.service

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

interface IMainService : IProvider {


    fun logout(context: Context)

    fun resIdAppLogo(): Int

}
