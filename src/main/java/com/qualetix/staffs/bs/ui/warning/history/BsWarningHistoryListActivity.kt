/*
 * Hosts BsWarningListFragment under a title: initData keeps the launch extras, and the first read
 * of fragment copies them into the fragment's arguments with isCmnt and isVisibleChat forced to
 * true.
 */
package com.qualetix.staffs.bs.ui.warning.history

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.qualetix.staffs.bs.ui.warning.BsWarningListFragment
import com.qualeza.bloodsugar2.basicres.ui.FragmentContainerActivity
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel

/**
 * Blood-sugar warnings already handled (history), with the same actions as the feed. Extras:
 * staffId, isDoctorProcessed (a handling-state filter), measureId (show just that warning).
 */
class BsWarningHistoryListActivity : FragmentContainerActivity<BaseViewModel>() {

    private var extras: Bundle? = null

    override fun initData(bundle: Bundle?) {
        extras = bundle
    }

    override val fragment: Fragment by lazy {
        BsWarningListFragment().apply {
            // The copy keeps the two added flags out of the stored extras; a null extras yields
            // arguments holding only those two flags, and any caller value for them is
            // overwritten.
            arguments = Bundle(extras ?: Bundle()).apply {
                putBoolean("isCmnt", true)
                putBoolean("isVisibleChat", true)
            }
        }
    }

    override fun initTitleBar(titlebar: TitleBar) {
        titlebar.setTitle("血糖报警历史")
    }

    override fun viewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun doBusiness() {}

    override fun observeViewModel(viewModel: BaseViewModel?) {}
}
