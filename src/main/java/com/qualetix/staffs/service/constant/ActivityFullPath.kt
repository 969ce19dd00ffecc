/*
 * Holds one compile-time constant, the fully qualified login activity class name.
 */
package com.qualetix.staffs.service.constant

object ActivityFullPath {

    const val LOGIN = "com.qualetix.staffs.main.ui.login.LoginActivity"

}
