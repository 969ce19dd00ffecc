package com.qualetix.staffs.bs.ui.tab

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.qualeza.bloodsugar2.basicres.ui.FragmentContainerActivity
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel

/**
 * The blood-sugar monitoring centre as a screen of its own: hosts BsStandardListFragment (its tabs,
 * title bar and quick menu) and hands it the launch extras (staffId, optRoleId, isCmnt,
 * isVisibleNewMsg).
 */
class BsStandardListActivity : FragmentContainerActivity<BaseViewModel>() {

    /** The batch operations the back end knows, sent as their code. */
    enum class HandleType(val type: String) {
        LIKE("1"), READ("2"), COMMENT("3"), CHECK("4")
    }

    private var extras: Bundle? = null

    override fun initData(bundle: Bundle?) {
        extras = bundle
    }

    override val fragment: Fragment by lazy {
        BsStandardListFragment().apply { arguments = Bundle(extras ?: Bundle()) }
    }

    // The fragment brings its own title bar.
    override fun initTitleBar(titlebar: TitleBar) {
        titlebar.visibility = View.GONE
    }

    override fun viewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun doBusiness() {}

    override fun observeViewModel(viewModel: BaseViewModel?) {}
}
