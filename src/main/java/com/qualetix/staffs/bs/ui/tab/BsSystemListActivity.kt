/*
 * Shows blood sugar records in two tabs that both load the ALL list for the staff id from the
 * launch bundle and differ only in the isCmnt flag each fragment receives. The title bar button
 * opens a quick menu with expand and collapse actions. Each action shows a tips dialog and calls
 * foldAdvice on the fragment of the tab that was selected when the menu opened.
 */
package com.qualetix.staffs.bs.ui.tab

import android.os.Bundle
import android.view.View
import com.qualetix.business.core.quickmenu.QuickMenuHelper
import com.qualetix.staffs.bs.R
import com.qualetix.staffs.bs.ui.single.BsSingleListFragment
import com.qualetix.staffs.bs.util.MenuActions
import com.qualetix.staffs.bs.util.QuickTipsFactory
import com.qualetix.staffs.bs.vm.BsListVM
import com.qualetix.staffs.bs.vm.BsListVM.BsListApiEnum
import com.qualeza.bloodsugar2.basicres.ui.tab.TabActivity
import com.qualeza.bloodsugar2.basicres.widget.TitleBar

class BsSystemListActivity : TabActivity<BsListVM>() {

    /**
     * Each pair is a tab title and its fragment's isCmnt flag; titles and fragments are both
     * mapped from this list, so they stay in the same order.
     */
    private val tabs = listOf(
        "出院随访" to false,
        "社区中心" to true
    )

    override val tabTitles = tabs.map { it.first }

    /**
     * The list is lazy, so staffId is read when the list is first used and initData must have run
     * by then.
     */
    override val fragments by lazy {
        tabs.map {
            createFragment(it.second)
        }
    }

    private var staffId = ""
    private var staffName = ""

    private fun createFragment(isCmnt: Boolean): BsSingleListFragment {
        return BsSingleListFragment().apply {
            arguments = Bundle().apply {
                // Unlike the check list screen, these arguments carry no isRemoveNewMsg flag.
                putInt("listApi", BsListApiEnum.ALL.code)
                putString("staffId", staffId)
                putBoolean("isCmnt", isCmnt)
            }
        }
    }

    override fun initData(bundle: Bundle?) {
        staffId = bundle?.getString("staffId") ?: ""
        staffName = bundle?.getString("staffName") ?: ""
    }

    override fun initTitleBar(titlebar: TitleBar) {
        titlebar.run {
            setTitle("血糖流水")
            setRightDrawable(R.drawable.ic_quick_menu)
            setRightClickListener {
                // The index is captured when the menu opens, so both dialogs act on it even if the
                // tab changes afterwards. It is 0 when there is no tab layout.
                val position = getTab()?.selectedTabPosition ?: 0
                //展开
                val onExpand = View.OnClickListener {
                    QuickMenuHelper.showQuickTipsDialog(
                        this@BsSystemListActivity,
                        QuickTipsFactory.expand()
                    ) {
                        fragments[position].foldAdvice(1) //展开方案
                    }
                }

                //收起
                val onCollapse = View.OnClickListener {
                    QuickMenuHelper.showQuickTipsDialog(
                        this@BsSystemListActivity,
                        QuickTipsFactory.collapse()
                    ) {
                        fragments[position].foldAdvice(0) //折叠方案
                    }
                }

                // Items and listeners are matched by position.
                QuickMenuHelper.showQuickMenu(
                    it,
                    listOf(
                        MenuActions.expandItem(),
                        MenuActions.collapseItem()
                    ),
                    listOf(onExpand, onCollapse)
                )
            }
        }
    }


    override fun viewModelClass(): Class<BsListVM> = BsListVM::class.java

    override fun doBusiness() {

    }

    override fun observeViewModel(viewModel: BsListVM) {

    }

}
