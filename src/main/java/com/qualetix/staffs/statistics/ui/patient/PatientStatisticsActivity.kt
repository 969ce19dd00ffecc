/*
 * Hosts a single patient statistics fragment and passes it the launch extras isCmnt, staffId,
 * staffName and roleId. initData copies the extras into fields. The lazy fragment property builds
 * its arguments from those fields when first read, so that first read must come after initData.
 * The activity itself loads and observes nothing.
 */
package com.qualetix.staffs.statistics.ui.patient

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.qualeza.bloodsugar2.basicres.ui.FragmentContainerActivity
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel as BaseMvvmViewModel

class PatientStatisticsActivity : FragmentContainerActivity<BaseMvvmViewModel>() {

    private var isCmnt = false

    private var staffId: String = ""

    private var staffName: String = ""

    private var roleId: Int = -1

    override fun initData(bundle: Bundle?) {
        // A null bundle or a missing key leaves the defaults in place: false, empty strings and
        // -1.
        bundle?.run {
            isCmnt = bundle.getBoolean("isCmnt", false)
            staffId = bundle.getString("staffId", "")
            staffName = bundle.getString("staffName", "")
            roleId = bundle.getInt("roleId", -1)

        }
    }

    override fun initTitleBar(titlebar: TitleBar) {
        titlebar.setTitle("患者统计")
    }

    override fun doBusiness() {

    }

    override fun observeViewModel(viewModel: BaseMvvmViewModel?) {

    }

    override fun viewModelClass(): Class<BaseMvvmViewModel>? {
        return BaseMvvmViewModel::class.java
    }

    override val fragment: Fragment by lazy {
        PatientStatisticsFragment().apply {
            arguments = Bundle().apply {
                putBoolean("isCmnt", isCmnt)
                putString("staffId", staffId)
                putString("staffName", staffName)
                putInt("roleId", roleId)
            }
        }
    }
}
