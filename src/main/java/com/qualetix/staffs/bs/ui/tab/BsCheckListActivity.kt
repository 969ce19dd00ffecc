/*
 * Shows a four-tab screen of blood sugar records for one staff member, with each tab a
 * BsSingleListFragment that asks for a different BsListApiEnum list. initData stores the staff id
 * from the launch bundle, and the lazy fragment list copies it into each fragment's arguments. The
 * title bar button opens a quick menu whose batch action calls viewModel.bachHandle. The result
 * comes back through apiBachHandle, which reloads every tab on any success and shows the result
 * message in a tips dialog.
 */
package com.qualetix.staffs.bs.ui.tab

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.qualetix.business.core.quickmenu.QuickMenuHelper
import com.qualetix.staffs.bs.R
import com.qualetix.staffs.bs.ui.single.BsSingleListFragment
import com.qualetix.staffs.bs.util.MenuActions
import com.qualetix.staffs.bs.util.QuickTipsFactory
import com.qualetix.staffs.bs.vm.BsListVM
import com.qualetix.staffs.bs.vm.BsListVM.BsListApiEnum
import com.qualetix.staffs.core.bean.bs.BachHandleBean
import com.qualeza.bloodsugar2.basicres.ui.tab.TabActivity
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.common.widget.dialog.TipsDialog

class BsCheckListActivity : TabActivity<BsListVM>() {

    /**
     * The order must match fragments, because the selected tab index picks the fragment directly.
     */
    override val tabTitles = listOf("全部", "已达标", "未达标", "未处理")

    /**
     * The list is built on first read, so initData must already have set staffId by then;
     * otherwise every fragment gets an empty id.
     */
    override val fragments by lazy {
        listOf(
            createFragment(BsListApiEnum.ALL),
            createFragment(BsListApiEnum.STANDARD),
            createFragment(BsListApiEnum.NOT_STANDARD),
            createFragment(BsListApiEnum.NOT_HANDLE)
        )
    }

    private var staffId = ""

    private fun createFragment(listApi: BsListApiEnum): BsSingleListFragment {
        return BsSingleListFragment().apply {
            arguments = Bundle().apply {
                putInt("listApi", listApi.code)
                putString("staffId", staffId)
                putBoolean("isCmnt", true)
                putBoolean("isRemoveNewMsg", true)
            }
        }
    }

    override fun initData(bundle: Bundle?) {
        staffId = bundle?.getString("staffId") ?: ""
    }

    override fun initTitleBar(titlebar: TitleBar) {
        titlebar.run {
            setTitle("血糖流水")
            setRightDrawable(R.drawable.ic_quick_menu)
            setRightClickListener {
                showQuickDialog(it)
            }
        }
    }

    private fun showQuickDialog(view: View) {
        // The index is read once, when the menu opens, and the expand and collapse actions use
        // this captured value. It is 0 when there is no tab layout.
        val position = getTab()?.selectedTabPosition ?: 0
        // Tab 1 (已达标) gets only the batch item, while every other tab also gets expand and
        // collapse.
        val showExpand = position != 1

        // 一键审核
        val onCheck = View.OnClickListener {
            QuickMenuHelper.showQuickTipsDialog(this, QuickTipsFactory.check()) {
                // 调用一键审核
                viewModel.bachHandle("0", "4", "")
            }
        }

        //展开
        val onExpand = View.OnClickListener {
            QuickMenuHelper.showQuickTipsDialog(this, QuickTipsFactory.expand()) {
                fragments[position].foldAdvice(1) //展开方案
            }
        }

        //收起
        val onCollapse = View.OnClickListener {
            QuickMenuHelper.showQuickTipsDialog(this, QuickTipsFactory.collapse()) {
                fragments[position].foldAdvice(0) //折叠方案
            }
        }

        // Items and listeners are appended together, so each listener keeps the same index as its
        // item.
        val menuItems = mutableListOf(MenuActions.bachHandleItem())
        val menuListeners = mutableListOf(onCheck)
        if (showExpand) {
            menuItems.add(MenuActions.expandItem())
            menuItems.add(MenuActions.collapseItem())
            menuListeners.add(onExpand)
            menuListeners.add(onCollapse)
        }
        QuickMenuHelper.showQuickMenu(view, menuItems, menuListeners)
    }


    override fun viewModelClass(): Class<BsListVM> = BsListVM::class.java

    override fun doBusiness() {

    }

    override fun observeViewModel(viewModel: BsListVM) {

        viewModel.apiBachHandle.observe(this, Observer<BachHandleBean> {
            it ?: return@Observer
            val msg = it.result
            // Only a result with zero on both counts is a failure, so errorCount 2 with
            // successCount 0 still shows the ok image.
            val isFail = it.errorCount == 0 && it.successCount == 0
            // Any success can change every tab's contents, so all four lists reload, not just the
            // visible one.
            if (it.successCount > 0) {
                refreshAllList()
            }
            TipsDialog(this)
                .setTopImage(if (isFail) R.drawable.ic_tips_warning else R.drawable.ic_tips_ok)
                .setMessage(msg)
                .applySingleButtonStyle()
                .show()
        })

    }

    private fun refreshAllList() {
        fragments.forEach {
            // Fragments whose srl is still null are skipped.
            it.srl?.autoRefresh()
        }
    }
}
