/*
 * Shows a two-page ViewPager for matching a food's calories: a manual page and a food database
 * page, both taken from the shared CalorieMatchFragmentFactory instance, with two text tabs to
 * switch between them. initData stores the food name and unit from the launch bundle in public
 * fields. A tab click hides the keyboard, resets both tabs, then highlights the clicked one and
 * shows its page. onDestroy removes the factory's fragments from the fragment manager and then
 * clears the factory.
 */
package com.qualetix.staffs.mission.ui.calorie.match

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.qualetix.staffs.mission.R
import com.qualetix.staffs.mission.factory.CalorieMatchFragmentFactory
import com.qualetix.staffs.mission.vm.CalorieMatchVM
import com.qualeza.bloodsugar2.basicres.adapter.PageFragmentAdapter
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.qualeza.bloodsugar2.common.util.KeyboardUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import kotlinx.android.synthetic.main.activity_calorie_match.*

/**
 * @description: 饮食-热量匹配页
 */
class CalorieMatchActivity : BaseMvvmActivityV2<CalorieMatchVM>() {
    // Pages in tab order: index 0 is the manual page and index 1 is the database page, matching
    // the indices used in onTabClick.
    private val fragmentList: ArrayList<Fragment> = ArrayList(4)
    var mFoodName = ""
    var mUnit = ""

    override fun bindLayout(): Int = R.layout.activity_calorie_match

    override fun viewModelClass(): Class<CalorieMatchVM> = CalorieMatchVM::class.java

    override fun initData(bundle: Bundle?) {
        // A null bundle or a missing key leaves the field as an empty string.
        mFoodName = bundle?.getString("foodName") ?: ""
        mUnit = bundle?.getString("unit") ?: ""
    }

    override fun doBusiness() {
        fragmentList.add(CalorieMatchFragmentFactory.instance.getCMManualFragment())
        fragmentList.add(CalorieMatchFragmentFactory.instance.getCMFoodDatabaseFragment())

        // With only two pages, a limit of 1 keeps the other page created while one is shown.
        vp.offscreenPageLimit = 1
        vp.adapter = PageFragmentAdapter(supportFragmentManager, fragmentList)
    }

    override fun observeViewModel(viewModel: CalorieMatchVM?) {
    }

    override fun initEvent() {
        super.initEvent()
        tv_ai.setOnClickListener { onTabClick(it) }
        tv_food_database.setOnClickListener { onTabClick(it) }
    }

    private fun onTabClick(view: View) {
        KeyboardUtils.hideSoftInput(this)
        // Both tabs are reset before one is highlighted, so exactly one tab ends up selected.
        setTransparency()
        when (view.id) {
            R.id.tv_ai -> {
                // Passing false jumps to the page without the scroll animation.
                vp.setCurrentItem(0, false)
                tv_ai.setTextColor(ColorUtils.getColor(R.color.main))
                tv_ai_line.visibility = View.VISIBLE
            }

            R.id.tv_food_database -> {
                vp.setCurrentItem(1, false)
                tv_food_database.setTextColor(ColorUtils.getColor(R.color.main))
                tv_food_database_line.visibility = View.VISIBLE
            }
        }
    }

    /** Resets both tabs to the unselected state. */
    private fun setTransparency() {
        tv_ai.setTextColor(ColorUtils.getColor(R.color.message_title_font))
        tv_food_database.setTextColor(ColorUtils.getColor(R.color.message_title_font))
        // line
        tv_ai_line.visibility = View.GONE
        tv_food_database_line.visibility = View.GONE
    }

    override fun onDestroy() {
        // commitAllowingStateLoss avoids an exception if the state was already saved. Both
        // removals happen before the factory is cleared and before super.onDestroy.
        supportFragmentManager.beginTransaction().remove(CalorieMatchFragmentFactory.instance.getCMManualFragment()).commitAllowingStateLoss()
        supportFragmentManager.beginTransaction().remove(CalorieMatchFragmentFactory.instance.getCMFoodDatabaseFragment()).commitAllowingStateLoss()
        CalorieMatchFragmentFactory.instance.removeAllFragment()
        super.onDestroy()
    }

}
