package com.qualetix.staffs.bs.ui.detail

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.qualetix.staffs.bs.ui.single.BsSingleListFragment
import com.qualetix.staffs.bs.vm.BsListVM
import com.qualeza.bloodsugar2.basicres.ui.FragmentContainerActivity
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel

/**
 * One blood-sugar record (the one a reply message points at, extra "measureId"), shown as a one-row
 * feed so it can be liked, read, commented and checked like any other.
 */
class BsDetailActivity : FragmentContainerActivity<BaseViewModel>() {

    private var measureId = ""

    override fun initData(bundle: Bundle?) {
        measureId = bundle?.getString("measureId") ?: ""
    }

    override val fragment: Fragment by lazy {
        BsSingleListFragment().apply {
            arguments = Bundle().apply {
                putInt("listApi", BsListVM.BsListApiEnum.DETAIL.code)
                putString("momentId", measureId)
                putBoolean("isCmnt", true)
                putBoolean("isVisibleChat", true)
            }
        }
    }

    override fun initTitleBar(titlebar: TitleBar) {
        titlebar.setTitle("血糖详情")
    }

    override fun viewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun doBusiness() {}

    override fun observeViewModel(viewModel: BaseViewModel?) {}
}
