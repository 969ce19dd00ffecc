/*
 * Shows a two-page pager of daily-food lists, with one tab label per page that switches pages and
 * shows that page's count. doBusiness takes both pages from DailyFoodFragmentFactory, attaches
 * them to vp and asks DailyFoodVM for the counts. observeViewModel writes the counts into the two
 * labels, and a RefreshEvent of type "dailyFood" asks for them again. A tab click first resets
 * both tabs, then highlights the clicked one. On destroy, both fragments are removed from the
 * fragment manager before the factory drops them.
 */
package com.qualetix.staffs.mission.ui.dailyfood

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.qualetix.staffs.core.bean.mission.DailyFoodCountBean
import com.qualetix.staffs.mission.R
import com.qualetix.staffs.mission.factory.DailyFoodFragmentFactory
import com.qualetix.staffs.mission.vm.DailyFoodVM
import com.qualeza.bloodsugar2.basicres.adapter.PageFragmentAdapter
import com.qualeza.bloodsugar2.common.app.AppEvent.RefreshEvent
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import kotlinx.android.synthetic.main.activity_daily_food.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DailyFoodActivity:BaseMvvmActivityV2<DailyFoodVM>(){

    /**
     * Page order matters: index 0 is the tv_un_handle tab and index 1 is the tv_handled tab,
     * matching the setCurrentItem indices in onTabClick.
     */
    private val fragments = ArrayList<Fragment>(2)

    override fun initData(bundle: Bundle?) {
        // Turns on event-bus registration, which onEventRefresh needs in order to receive
        // RefreshEvent.
        setRegisterEventBus(true)
    }

    override fun bindLayout(): Int {
        return R.layout.activity_daily_food
    }

    override fun doBusiness() {
        fragments.add(DailyFoodFragmentFactory.instance.getUnHandleDailyFoodFragment())
        fragments.add(DailyFoodFragmentFactory.instance.getHandledDailyFoodFragment())

        // With only two pages, a limit of 1 keeps the neighbouring page alive, so neither list is
        // torn down when switching tabs.
        vp.offscreenPageLimit = 1
        vp.adapter = PageFragmentAdapter(supportFragmentManager, fragments)

        loadCount()
    }

    fun loadCount() {
        getViewModel().getCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRefresh(event: RefreshEvent) {
        // Other event types are ignored. The list fragments handle the same event, so one post
        // refreshes both the counts and the lists.
        if (event.type == "dailyFood") {
            getViewModel().getCount()
        }
    }

    override fun viewModelClass(): Class<DailyFoodVM> = DailyFoodVM::class.java

    override fun initEvent() {
        super.initEvent()

        tv_un_handle.apply {
            setOnClickListener {onTabClick(it)}
        }
        tv_handled.setOnClickListener {onTabClick(it)}
    }

    private fun onTabClick(view: View) {
        observeToast()
        when (view.id) {
            //未处理
            R.id.tv_un_handle -> {
                // Passing false jumps to the page without the scroll animation.
                vp.setCurrentItem(0, false)
                tv_un_handle.setTextColor(ColorUtils.getColor(R.color.main))
                tv_un_handle_line.visibility = View.VISIBLE
            }

            //已处理
            R.id.tv_handled -> {
                vp.setCurrentItem(1, false)
                tv_handled.setTextColor(ColorUtils.getColor(R.color.main))
                tv_handled_line.visibility = View.VISIBLE
            }
        }
    }

    // Resets both tabs to the unselected state
    private fun observeToast() {
        tv_un_handle.setTextColor(ColorUtils.getColor(R.color.message_title_font))
        tv_handled.setTextColor(ColorUtils.getColor(R.color.message_title_font))
        tv_un_handle_line.visibility = View.GONE
        tv_handled_line.visibility = View.GONE
    }

    override fun onDestroy() {
        // commitAllowingStateLoss is used because onDestroy can run after state is saved, when
        // commit() would throw. The factory is asked for each fragment again here, so the removal
        // depends on it returning the instances added in doBusiness.
        supportFragmentManager.beginTransaction()
            .remove(DailyFoodFragmentFactory.instance.getUnHandleDailyFoodFragment()).commitAllowingStateLoss()
        supportFragmentManager.beginTransaction()
            .remove(DailyFoodFragmentFactory.instance.getHandledDailyFoodFragment()).commitAllowingStateLoss()
        DailyFoodFragmentFactory.instance.removeAllFragment()
        super.onDestroy()
    }

    override fun observeViewModel(viewModel: DailyFoodVM?) {
        // bean may be null. String.format then prints "null" inside the parentheses. A count of 3
        // shows as "(3)" after the label text.
        viewModel?.mApiCount?.observe(this, Observer<DailyFoodCountBean?> { bean ->
            tv_un_handle.text = String.format("未处理(%s)", bean?.notHandledCount)
            tv_handled.text = String.format("已处理(%s)", bean?.handledCount)
        })
    }
}
