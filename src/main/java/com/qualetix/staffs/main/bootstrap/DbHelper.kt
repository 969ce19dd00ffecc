package com.qualetix.staffs.main.bootstrap

import com.qualetix.staffs.core.StaffsApp
import com.qualetix.staffs.core.bean.contact.director.DaoSession
import com.qualeza.bloodsugar2.common.util.Utils

object DbHelper {

    fun getDaoSession(): DaoSession {
        // Cast fails unless the running Application is a StaffsApp.
        return (Utils.getApp() as StaffsApp).daoSession
    }

    /** Logout: every table of the session is emptied and its cached entities dropped. */
    fun deleteAll2() {
        getDaoSession().allDaos.forEach { it.deleteAll() }
        getDaoSession().clear()
    }

    fun deleteAll() {
        // Clears only patient rows.
        getDaoSession().patientDao.deleteAll()
    }
}
