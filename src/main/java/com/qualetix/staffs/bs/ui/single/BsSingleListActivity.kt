/*
 * Shows a blood sugar list for staff by hosting one BsSingleListFragment inside a container
 * activity and adding a quick menu to its title bar. initData copies the launch extras into
 * fields, and both the fragment arguments and the title bar read those fields, so initData has to
 * run before either is built. Whether a staffId was passed decides if the fragment takes its
 * comment flag from the extras or from the role id. The expand and collapse entries in the quick
 * menu each show a tips dialog and then call the fragment's foldAdvice.
 */
package com.qualetix.staffs.bs.ui.single

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.qualetix.business.core.quickmenu.QuickMenuHelper
import com.qualetix.staffs.bs.R
import com.qualetix.staffs.bs.util.MenuActions
import com.qualetix.staffs.bs.util.QuickTipsFactory
import com.qualetix.staffs.bs.vm.BsListVM
import com.qualeza.bloodsugar2.basicres.misc.RoleChecks
import com.qualeza.bloodsugar2.basicres.ui.FragmentContainerActivity
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel

class BsSingleListActivity : FragmentContainerActivity<BaseViewModel>() {

    private var staffName: String = ""
    private var staffId: String = ""
    private var title: String = ""
    /**
     * Stays -1 when the extra is missing, and the RoleChecks calls then decide which menu entries
     * and fragment flags apply.
     */
    private var optRoleId: Int = -1
    private var isCmnt: Boolean = false
    private var isDoctorProcessed: String = ""
    override fun initData(bundle: Bundle?) {
        bundle?.apply {
            staffId = getString("staffId", "")
            staffName = getString("staffName", "")
            title = getString("title", "")
            optRoleId = getInt("optRoleId", -1)
            isCmnt = getBoolean("isCmnt")
            isDoctorProcessed = getString("isDoctorProcessed", "")
        }
    }

    override val fragment: Fragment
        get() = getBsSingleListFragment()

    override fun viewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun initTitleBar(titlebar: TitleBar) {
        // Uses the fixed fallback title when the extra is missing or empty.
        titlebar.setTitle(if (title.isNotEmpty()) title else "血糖流水")
        titlebar.setRightDrawable(R.drawable.ic_quick_menu)
        titlebar.setRightClickListener {
            val menuList = ArrayList<QuickMenuHelper.QuickItem>()
            val listeners = ArrayList<View.OnClickListener>()
            // menuList and listeners are matched by index, so each item and its listener must be
            // added together and in the same order.
            if (RoleChecks.isManagerRole(optRoleId)) {
                menuList.add(MenuActions.messageListItem())
                listeners.add(UnreadMessageClickListener)
            }
            menuList.add(MenuActions.expandAllItem())
            listeners.add(View.OnClickListener {
                QuickMenuHelper.showQuickTipsDialog(this, QuickTipsFactory.expand()) {
                    // 1 expands every entry and 0 collapses them, passed through foldListAdvice to
                    // the shared fragment.
                    foldListAdvice(1)
                }
            })
            menuList.add(MenuActions.collapseAllItem())
            listeners.add(View.OnClickListener {
                QuickMenuHelper.showQuickTipsDialog(this, QuickTipsFactory.collapse()) {
                    foldListAdvice(0)
                }
            })
            QuickMenuHelper.showQuickMenu(it, menuList, listeners)
        }
        // For example, staffId "" with isDoctorProcessed "0" keeps the menu button visible, while
        // any staffId or a value of "1" hides and disables it.
        val hiddenRightButton: Boolean = isSpecifyStaff() || isDoctorProcessed == "1"
        titlebar.mContainerRight.visibility = if (hiddenRightButton) View.GONE else View.VISIBLE
        titlebar.mContainerRight.isEnabled = !hiddenRightButton

    }

    override fun doBusiness() {
    }

    override fun observeViewModel(viewModel: BaseViewModel?) {
    }

    private fun foldListAdvice(fold: Int) {
        getBsSingleListFragment().foldAdvice(fold)
    }

    private fun isSpecifyStaff(): Boolean {
        return staffId.isNotEmpty()
    }

    /**
     * Lazy, so the fragment and its arguments are built once on first access, after initData has
     * filled the fields, and the fragment getter and foldListAdvice share that same instance.
     */
    private val fragmentLazy = lazy {
        BsSingleListFragment().apply {
            arguments = Bundle().apply {
                putInt("listApi", BsListVM.BsListApiEnum.ALL.code)
                putString("isDoctorProcessed", isDoctorProcessed)
                // Viewing one staff member takes isCmnt from the launch extras and hides the
                // new-message view; otherwise both flags come from the role id.
                if (isSpecifyStaff()) {
                    putString("staffId", staffId)
                    putBoolean("isCmnt", isCmnt)
                    putBoolean("isVisibleNewMsg", false)
                } else {
                    putBoolean("isCmnt", RoleChecks.isClinicalRole(optRoleId))
                    putBoolean("isVisibleNewMsg", RoleChecks.isManagerRole(optRoleId))
                }
            }
        }
    }

    protected fun getBsSingleListFragment(): BsSingleListFragment {
        return fragmentLazy.value
    }
}
