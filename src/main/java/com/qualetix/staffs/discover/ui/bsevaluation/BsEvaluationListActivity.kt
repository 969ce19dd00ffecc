/*
 * Hosts two evaluation list pages, one for filled and one for unfilled entries, in a pager whose
 * tabs are switched through the two header layouts. The page fragments come from a shared factory
 * instance. The view model's count request runs during setup and again on each resume, and its
 * observed result refreshes the tab labels and the dot indicator. The title bar's right button
 * opens a quick menu chosen by the current page, and each menu action reaches that page's fragment
 * by its pager index. On destroy, the factory's fragments are removed from the fragment manager
 * before the factory is cleared.
 */
package com.qualetix.staffs.discover.ui.bsevaluation

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.qualetix.business.core.quickmenu.QuickMenuHelper
import com.qualetix.staffs.core.bean.discover.BsEvaluationCountBean
import com.qualetix.staffs.discover.R
import com.qualetix.staffs.discover.factory.BsEvaluationListFragmentFactory
import com.qualetix.staffs.discover.viewmodel.BsEvaluationListViewModel as BsEvaluationListVM
import com.qualeza.bloodsugar2.basicres.adapter.PageFragmentAdapter
import com.qualeza.bloodsugar2.basicres.constants.MemberLevel
import com.qualeza.bloodsugar2.basicres.widget.NoScrollViewPager
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.noober.background.view.BLTextView

class BsEvaluationListActivity :
    BaseMvvmActivityV2<BsEvaluationListVM>() {

    /**
     * The order here is relied on: the pager position is used as the index into this list, so
     * index 0 must be the filled page and index 1 the unfilled page.
     */
    private var fragmentList: ArrayList<Fragment> = ArrayList(2)

    override fun bindLayout(): Int {
        return R.layout.activity_bs_evaluation_list
    }

    override fun initData(bundle: Bundle?) {}

    override fun doBusiness() {

        // The filled page is added first so that pager item 0, the cl01 tab and the filled menu
        // all refer to the same page; the casts in the menus depend on this order.
        fragmentList.add(
            BsEvaluationListFragmentFactory.instance.getFilledBsEvaluationListFragment()
        )
        fragmentList.add(
            BsEvaluationListFragmentFactory.instance.getUnFillBsEvaluationListFragment()
        )
        // With only two pages, a limit of 1 keeps the other page alive while either page is shown.
        findViewById<NoScrollViewPager>(R.id.vp).offscreenPageLimit = 1
        findViewById<NoScrollViewPager>(R.id.vp).adapter =
            PageFragmentAdapter(supportFragmentManager, fragmentList)
        // onResume requests the count again, so the labels update each time the screen returns to
        // the foreground.
        viewModel.getCount()

    }

    override fun onResume() {
        super.onResume()
        viewModel.getCount()


    }

    override fun viewModelClass(): Class<BsEvaluationListVM> {
        return BsEvaluationListVM::class.java
    }

    override fun observeViewModel(viewModel: BsEvaluationListVM?) {
        // A null value is ignored; otherwise %s takes the count, so a filledCount of 3 shows the
        // filled label followed by "(3)".
        viewModel?.mApiCount?.observe(this, Observer<BsEvaluationCountBean> { it ->
            if (it != null) {
                findViewById<TextView>(R.id.tv_filled).text =
                    String.format("已填写" + "(%s)", it.filledCount)
                findViewById<TextView>(R.id.tv_un_fill).text =
                    String.format("未填写" + "(%s)", it.noFilledCount)
                // The dot is shown only when notCheckedCount is above zero; a value of 0 or below
                // hides it.
                findViewById<BLTextView>(R.id.tv_red_dot).visibility = if (it.notCheckedCount <= 0) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }
        )
    }

    override fun initEvent() {
        super.initEvent()
        findViewById<ConstraintLayout>(R.id.cl01).setOnClickListener { v ->
            btnClick(v)
        }
        findViewById<ConstraintLayout>(R.id.cl02).setOnClickListener { v ->
            btnClick(v)
        }
        // Pager item 0 gets the filled menu; any other position gets the unfilled menu.
        findViewById<TitleBar>(R.id.titlebar).setRightClickListener { v ->

            if (findViewById<NoScrollViewPager>(R.id.vp).currentItem == 0) {
                showFilledDialog(v)
            } else {
                showUnFillDialog(v)
            }

        }
    }

    /**
     * 已填写弹出框
     */
    private fun showFilledDialog(view: View) {
        val quickList = ArrayList<QuickMenuHelper.QuickItem>()
        val listeners = ArrayList<View.OnClickListener>()
        quickList.add(QuickMenuHelper.QuickItem("筛选患者", R.drawable.ic_quick_filter));
        // Listeners are matched to menu items by position, so every add to quickList needs a
        // matching add to listeners in the same order.
        listeners.add { _ ->
            val fg = fragmentList[findViewById<NoScrollViewPager>(R.id.vp).currentItem] as BaseBsEvaluationListFragment
            fg.showFilterDialog(findViewById<TitleBar>(R.id.titlebar))
        }
        QuickMenuHelper.showQuickMenu(view, quickList, listeners)

    }

    /**
     * 未填写弹出框
     */
    private fun showUnFillDialog(view: View) {
        val quickList = ArrayList<QuickMenuHelper.QuickItem>()
        val listeners = ArrayList<View.OnClickListener>()
        quickList.add(
            QuickMenuHelper.QuickItem(
                "提醒所有患者",
                R.mipmap.ic_remind
            )
        )
        // This cast holds only because this menu is opened when the current item is not 0, which
        // leaves index 1, the unfilled page.
        listeners.add { _ ->
            val fg = fragmentList[findViewById<NoScrollViewPager>(R.id.vp).currentItem] as UnFillBsEvaluationListFragment
            fg.remindAll("")
        }
        quickList.add(QuickMenuHelper.QuickItem("提醒基础会员", R.mipmap.ic_remind))
        // The three remind actions differ only in their argument: an empty string, or a
        // MemberLevel code converted to text.
        listeners.add { _ ->
            val fg = fragmentList[findViewById<NoScrollViewPager>(R.id.vp).currentItem] as UnFillBsEvaluationListFragment
            fg.remindAll(MemberLevel.BASE_PATIENT.code.toString())
        }
        quickList.add(QuickMenuHelper.QuickItem("提醒VIP会员", R.mipmap.ic_remind))
        listeners.add { _ ->
            val fg = fragmentList[findViewById<NoScrollViewPager>(R.id.vp).currentItem] as UnFillBsEvaluationListFragment
            fg.remindAll(MemberLevel.VIP.code.toString())
        }
        quickList.add(QuickMenuHelper.QuickItem("筛选患者", R.drawable.ic_quick_filter))
        listeners.add { _ ->
            val fg = fragmentList[findViewById<NoScrollViewPager>(R.id.vp).currentItem] as BaseBsEvaluationListFragment
            fg.showFilterDialog(findViewById<TitleBar>(R.id.titlebar))
        }
        QuickMenuHelper.showQuickMenu(view, quickList, listeners, 160)
    }


    private fun btnClick(v: View) {

        // Both tabs are reset first so that only the tab chosen below ends up highlighted and
        // underlined.
        resetTabs()

        when (v.id) {
            R.id.cl01 -> {
                // Passing false switches the page without a scroll animation.
                findViewById<NoScrollViewPager>(R.id.vp).setCurrentItem(0, false)
                findViewById<TextView>(R.id.tv_filled).setTextColor(ColorUtils.getColor(R.color.main))
                findViewById<TextView>(R.id.tv_filled_line).visibility = View.VISIBLE

            }
            R.id.cl02 -> {
                findViewById<NoScrollViewPager>(R.id.vp).setCurrentItem(1, false)
                findViewById<TextView>(R.id.tv_un_fill).setTextColor(ColorUtils.getColor(R.color.main))
                findViewById<TextView>(R.id.tv_un_fill_line).visibility = View.VISIBLE


            }
        }
    }

    private fun resetTabs() {

        findViewById<TextView>(R.id.tv_filled).setTextColor(
            ColorUtils.getColor(R.color.message_title_font))
        findViewById<TextView>(R.id.tv_un_fill).setTextColor(
            ColorUtils.getColor(R.color.message_title_font))
        findViewById<TextView>(R.id.tv_filled_line).visibility =
            View.GONE
        findViewById<TextView>(R.id.tv_un_fill_line).visibility =
            View.GONE

    }

    override fun onDestroy() {
        // commitAllowingStateLoss avoids the exception that a normal commit throws once the state
        // has been saved. removeAllFragment comes last so that the factory is cleared only after
        // both removals have been queued.
        super.onDestroy()
        supportFragmentManager.beginTransaction()
            .remove(BsEvaluationListFragmentFactory.instance.getFilledBsEvaluationListFragment())
            .commitAllowingStateLoss()
        supportFragmentManager.beginTransaction()
            .remove(BsEvaluationListFragmentFactory.instance.getUnFillBsEvaluationListFragment())
            .commitAllowingStateLoss()
        BsEvaluationListFragmentFactory.instance.removeAllFragment()


    }
}
