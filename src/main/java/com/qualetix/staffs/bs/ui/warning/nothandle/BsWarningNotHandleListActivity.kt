/*
 * Shows the unhandled-warning list through BsSingleListFragment, choosing the WARNING_NOT_HANDLE
 * list API by its code, and puts a history icon in the title bar. The staffId read in initData
 * feeds both the fragment arguments and the route to the history screen.
 */
package com.qualetix.staffs.bs.ui.warning.nothandle

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.bs.R
import com.qualetix.staffs.bs.ui.single.BsSingleListFragment
import com.qualetix.staffs.bs.vm.BsListVM
import com.qualeza.bloodsugar2.basicres.ui.FragmentContainerActivity
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel

/**
 * Blood-sugar warnings nobody has handled yet (also opened from the blood-sugar alarm
 * notification); the history icon opens the handled ones.
 */
class BsWarningNotHandleListActivity : FragmentContainerActivity<BaseViewModel>() {

    private var staffId = ""

    override fun initData(bundle: Bundle?) {
        // A missing bundle or extra leaves staffId empty, and that empty string is then passed
        // both to the list and to the history screen.
        staffId = bundle?.getString("staffId") ?: ""
    }

    override val fragment: Fragment by lazy {
        BsSingleListFragment().apply {
            arguments = Bundle().apply {
                putInt("listApi", BsListVM.BsListApiEnum.WARNING_NOT_HANDLE.code)
                putString("staffId", staffId)
                putBoolean("isCmnt", true)
                putBoolean("isVisibleChat", true)
            }
        }
    }

    override fun initTitleBar(titlebar: TitleBar) {
        titlebar.setTitle("血糖预警")
        titlebar.setRightDrawable(R.drawable.ic_bs_history)
        titlebar.setRightClickListener {
            // Only staffId is forwarded, so the history screen opens without isDoctorProcessed or
            // measureId and shows its unfiltered list for that staff member.
            ARouter.getInstance().build("/GroupBs/BsWarningHistoryListActivity")
                .withString("staffId", staffId).navigation()
        }
    }

    override fun viewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun doBusiness() {}

    override fun observeViewModel(viewModel: BaseViewModel?) {}
}
