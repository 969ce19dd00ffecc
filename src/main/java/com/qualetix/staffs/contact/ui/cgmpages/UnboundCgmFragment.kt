package com.qualetix.staffs.contact.ui.cgmpages

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.contact.R
import com.qualeza.bloodsugar2.lib_base.base.ui.BaseFragment

/**
 * The CGM page while no transmitter is bound: "start CGM monitoring" opens the set-up steps
 * (permissions, wearing tutorial, sensor code, pairing).
 */
class UnboundCgmFragment : BaseFragment() {

    override fun bindLayout(): Int = R.layout.contact_fragment_cgm_unbound

    override fun initData(savedInstanceState: Bundle?) {}

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        findViewById<Button>(R.id.bt_cgm_start).setOnClickListener {
            ARouter.getInstance().build("/StaffsContact/PermissionAcquisitionActivity").navigation(activity)
        }
    }

    override fun doBusiness() {}
}
