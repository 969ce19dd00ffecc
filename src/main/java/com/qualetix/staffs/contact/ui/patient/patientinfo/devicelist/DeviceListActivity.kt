/*
 * Shows a patient's bound devices in two tabs, one for blood sugar and one for blood pressure.
 * Each tab is a fragment looked up by its ARouter path, and both receive the patient id read in
 * initData. The doBusiness and observeViewModel hooks do nothing here.
 */
package com.qualetix.staffs.contact.ui.patient.patientinfo.devicelist

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.contact.vm.patient.DeviceListVM
import com.qualeza.bloodsugar2.basicres.ui.tab.TabActivity
import com.qualeza.bloodsugar2.basicres.widget.TitleBar

class DeviceListActivity : TabActivity<DeviceListVM>() {

    private var mPatientId: String = ""

    /**
     * The list is lazy, so mPatientId is read when the list is first used. If the base class reads
     * fragments before initData runs, both fragments get an empty patientId.
     */
    override val fragments: List<Fragment> by lazy {
        listOf(
            ARouter.getInstance().build("/StaffsContact/BsDeviceListFragment")
                .withString("patientId", mPatientId)
                .navigation() as Fragment,
            ARouter.getInstance().build("/StaffsContact/BpDeviceListFragment")
                .withString("patientId", mPatientId)
                .navigation() as Fragment
        )
    }
    override val tabTitles: List<String> by lazy { listOf("血糖设备", "血压设备") }

    override fun initTitleBar(titlebar: TitleBar) {
        titlebar.setTitle("绑定设备")
    }

    override fun initData(bundle: Bundle?) {
        // A null bundle or a missing key gives an empty id instead of null.
        mPatientId = bundle?.getString("patientId").orEmpty()
    }

    override fun viewModelClass(): Class<DeviceListVM> = DeviceListVM::class.java

    override fun doBusiness() {
        // no-op
    }

    override fun observeViewModel(viewModel: DeviceListVM?) {
    }
}
