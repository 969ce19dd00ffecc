/*
 * Embeds the cgmTutorial web page, built from the app path by H5Helper, in fl_cgm_tutorial, and
 * routes the next button to the serial-number input.
 */
package com.qualetix.staffs.contact.ui.cgmpages

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.contact.R
import com.qualetix.staffs.core.H5Helper
import com.qualeza.bloodsugar2.lib_base.base.ui.BaseActivity

/** Set-up step 2: how to wear the sensor (the tutorial web page); "next" asks for the sensor code. */
class WearingTutorialsActivity : BaseActivity() {

    override fun bindLayout(): Int = R.layout.contact_activity_cgm_tutorials

    override fun initData(savedInstanceState: Bundle?) {}

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        // Added only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            val tutorial = WearingTutorialsGraphicFragment()
            tutorial.INTENT_KEY_IN_URL = H5Helper.appPath("/modules/cds.html#/cgmTutorial").done()
            supportFragmentManager.beginTransaction().add(R.id.fl_cgm_tutorial, tutorial).commit()
        }
        findViewById<Button>(R.id.bt_cgm_tutorial_next).setOnClickListener {
            ARouter.getInstance().build("/StaffsContact/SensorBindInputActivity").navigation(this)
        }
    }

    override fun doBusiness() {}
}
