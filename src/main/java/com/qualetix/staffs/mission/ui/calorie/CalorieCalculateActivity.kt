/*
 * Shows a four-page pager of calorie calculation lists, with four text tabs that switch pages and
 * show per-status counts. Pages come from CalorieCalculateFragmentFactory in doBusiness and reach
 * the pager through PageFragmentAdapter. Counts arrive from CalorieCalculateVM's mApiCount, which
 * observeViewModel writes into the tab labels. On destroy, the factory's fragments are removed
 * from the fragment manager before the factory is cleared.
 */
package com.qualetix.staffs.mission.ui.calorie

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.qualetix.staffs.core.bean.mission.CalorieCalculateCountBean
import com.qualetix.staffs.mission.R
import com.qualetix.staffs.mission.factory.CalorieCalculateFragmentFactory
import com.qualetix.staffs.mission.vm.CalorieCalculateVM
import com.qualeza.bloodsugar2.basicres.adapter.PageFragmentAdapter
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import kotlinx.android.synthetic.main.activity_calorie_calculate.*

class CalorieCalculateActivity : BaseMvvmActivityV2<CalorieCalculateVM>() {

    // The order of this list sets the page index that each tab selects in onTabClicked, so
    // reordering the adds in doBusiness breaks the tab-to-page mapping.
    private val fragmentList = ArrayList<Fragment>(4)

    override fun bindLayout(): Int {
        return R.layout.activity_calorie_calculate
    }

    override fun initData(bundle: Bundle?) {
    }

    override fun doBusiness() {
        // Pages are added as all, not calculated, calculated and rejected, which are pager indices
        // 0 to 3.
        fragmentList.add(CalorieCalculateFragmentFactory.instance.getCalorieCalculateAllFragment())
        fragmentList.add(CalorieCalculateFragmentFactory.instance.getCalorieCalculateUnCalculateFragment())
        fragmentList.add(CalorieCalculateFragmentFactory.instance.getCalorieCalculateCalculatedFragment())
        fragmentList.add(CalorieCalculateFragmentFactory.instance.getCalorieCalculateRejectFragment())
        // With four pages, a limit of 3 keeps every other page alive whichever page is shown, so
        // switching tabs does not recreate pages.
        vp.offscreenPageLimit = 3
        vp.adapter = PageFragmentAdapter(supportFragmentManager, fragmentList)
        // Requests the tab counts during setup, and onResume requests them again.
        viewModel.getCount()
    }

    override fun viewModelClass(): Class<CalorieCalculateVM> {
        return CalorieCalculateVM::class.java
    }

    override fun observeViewModel(viewModel: CalorieCalculateVM?) {
        // Each emitted count bean rewrites all four tab labels, with the count on a second line in
        // brackets.
        viewModel?.mApiCount?.observe(this, Observer<CalorieCalculateCountBean> {
            // A null bean or null field is formatted by %s as the text null.
            tv_all.text = String.format("全部\n(%s)", it?.allCount)
            tv_un_calculate.text = String.format("未计算\n(%s)", it?.notDoCount)
            tv_calculated.text = String.format("已计算\n(%s)", it?.finishCount)
            tv_rejected.text = String.format("已拒绝\n(%s)", it?.rejectCount)
        })
    }

    override fun initEvent() {
        super.initEvent()
        // All four tabs share one handler, which branches on the clicked view's id.
        tv_all.setOnClickListener(this::onTabClicked)
        tv_un_calculate.setOnClickListener(this::onTabClicked)
        tv_calculated.setOnClickListener(this::onTabClicked)
        tv_rejected.setOnClickListener(this::onTabClicked)
    }

    override fun onResume() {
        super.onResume()
        // Requests the counts again each time the activity resumes.
        viewModel.getCount()
    }

    private fun onTabClicked(view: View) {
        // Clearing every tab first leaves only the clicked tab highlighted, with its underline
        // visible.
        observeToast()
        when (view.id) {
            R.id.tv_all -> {
                // Passing false switches the page without the scroll animation.
                vp.setCurrentItem(0 , false)
                tv_all.setTextColor(resources.getColor(R.color.main))
                tv_all_line.visibility = View.VISIBLE
            }
            R.id.tv_un_calculate -> {
                vp.setCurrentItem(1 , false)
                tv_un_calculate.setTextColor(resources.getColor(R.color.main))
                tv_un_calculate_line.visibility = View.VISIBLE
            }
            R.id.tv_calculated -> {
                vp.setCurrentItem(2 , false)
                tv_calculated.setTextColor(resources.getColor(R.color.main))
                tv_calculated_line.visibility = View.VISIBLE
            }
            R.id.tv_rejected -> {
                vp.setCurrentItem(3 , false)
                tv_rejected.setTextColor(resources.getColor(R.color.main))
                tv_rejected_line.visibility = View.VISIBLE
            }
        }
    }

    // Resets all tabs to the unselected color and hides their underlines
    private fun observeToast() {
        tv_all.setTextColor(resources.getColor(R.color.message_title_font))
        tv_un_calculate.setTextColor(resources.getColor(R.color.message_title_font))
        tv_calculated.setTextColor(resources.getColor(R.color.message_title_font))
        tv_rejected.setTextColor(resources.getColor(R.color.message_title_font))
        tv_all_line.visibility = View.GONE
        tv_un_calculate_line.visibility = View.GONE
        tv_calculated_line.visibility = View.GONE
        tv_rejected_line.visibility = View.GONE
    }

    override fun onDestroy() {
        // Each page is removed in its own transaction. commitAllowingStateLoss lets these commits
        // go through after state is saved, where a plain commit would throw.
        supportFragmentManager.beginTransaction().remove(CalorieCalculateFragmentFactory.instance.getCalorieCalculateAllFragment()).commitAllowingStateLoss()
        supportFragmentManager.beginTransaction().remove(CalorieCalculateFragmentFactory.instance.getCalorieCalculateUnCalculateFragment()).commitAllowingStateLoss()
        supportFragmentManager.beginTransaction().remove(CalorieCalculateFragmentFactory.instance.getCalorieCalculateCalculatedFragment()).commitAllowingStateLoss()
        supportFragmentManager.beginTransaction().remove(CalorieCalculateFragmentFactory.instance.getCalorieCalculateRejectFragment()).commitAllowingStateLoss()
        // The removal transactions above read the fragments through the factory getters, so those
        // calls come before the factory is cleared.
        CalorieCalculateFragmentFactory.instance.removeAllFragment()
        super.onDestroy()
    }
}
