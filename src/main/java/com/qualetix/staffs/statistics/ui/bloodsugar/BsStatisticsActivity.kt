/*
 * Hosts a single blood-sugar statistics fragment. initData copies the launch bundle's isCmnt,
 * staffId, staffName and roleId into fields, and the lazy statisticsFragment later copies those
 * same fields into the fragment's arguments. Because the arguments are captured on first access,
 * initData has to run before fragment is first read, or the fragment is built with the defaults.
 */
package com.qualetix.staffs.statistics.ui.bloodsugar

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.qualeza.bloodsugar2.basicres.ui.FragmentContainerActivity
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel as BaseMvvmViewModel

class BsStatisticsActivity : FragmentContainerActivity<BaseMvvmViewModel>() {

    override val fragment: Fragment get() = currentFragment()

    private var isCmnt: Boolean = false
    private var staffId: String = ""
    private var staffName: String = ""
    private var roleId: Int = -1

    override fun initData(bundle: Bundle?) {
        setEnableClickBlankHideKeyboard(true)
        // A null bundle leaves every field at its default: false, empty strings, and -1 for
        // roleId.
        bundle?.let {
            isCmnt = bundle.getBoolean("isCmnt", false)
            staffId = bundle.getString("staffId", "")
            staffName = bundle.getString("staffName", "")
            roleId = bundle.getInt("roleId", -1)
        }
    }

    override fun initTitleBar(titlebar: TitleBar) {
        titlebar.setTitle("血糖统计")
    }

    override fun observeViewModel(viewModel: BaseMvvmViewModel?) {
    }

    override fun viewModelClass(): Class<BaseMvvmViewModel>? = BaseMvvmViewModel::class.java

    protected fun currentFragment() : BsStatisticsFragment= statisticsFragment

    override fun doBusiness() {
    }

    /**
     * The fragment is built once, so changes to the fields after the first access never reach it.
     */
    private val statisticsFragment: BsStatisticsFragment by lazy {
        BsStatisticsFragment().apply {
            arguments = Bundle().apply {
                putBoolean("isCmnt", isCmnt)
                putString("staffId", staffId)
                putString("staffName", staffName)
                putInt("roleId", roleId)
            }
        }
    }
}
