/*
 * Hosts a two-page pager of visit fragments taken from the shared SubsequentVisitFragmentFactory
 * instance: the unmarked list at index 0 and the marked list at index 1. doBusiness fills the list
 * and adapter and then asks the view model for counts. observeViewModel writes those counts into
 * the two tab labels, and a "subsequentVisit" RefreshEvent requests them again. Tab clicks go
 * through switchTab, and the title bar's right action opens the marked page's filter dialog. On
 * destroy, the factory's fragments are removed and its cache is cleared.
 */
package com.qualetix.staffs.mission.ui.subsequentvisit

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.qualetix.staffs.mission.R
import com.qualetix.staffs.mission.factory.SubsequentVisitFragmentFactory
import com.qualetix.staffs.mission.viewmodel.SubsequentVisitViewModel
import com.qualeza.bloodsugar2.basicres.adapter.PageFragmentAdapter
import com.qualeza.bloodsugar2.common.app.AppEvent.RefreshEvent
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import kotlinx.android.synthetic.main.activity_subsequent_visit.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 后续访查-主页面
 */
class SubsequentVisitActivity : BaseMvvmActivityV2<SubsequentVisitViewModel>() {
    /**
     * Index order matters: switchTab and the title bar handler treat index 1 as the marked page.
     */
    private val fragmentList = ArrayList<Fragment>(2)

    override fun initData(bundle: Bundle?) {
        // Without this registration, onEventRefresh would never receive RefreshEvent.
        setRegisterEventBus(true)
    }

    override fun bindLayout(): Int {
        return R.layout.activity_subsequent_visit
    }

    override fun doBusiness() {
        fragmentList.add(SubsequentVisitFragmentFactory.instance.getSubsequentVisitUnMarkFragment())
        fragmentList.add(SubsequentVisitFragmentFactory.instance.getSubsequentVisitMarkedFragment())

        // With only two pages, a limit of 1 keeps both fragments alive while switching.
        vp.setOffscreenPageLimit(1)
        vp.adapter = PageFragmentAdapter(supportFragmentManager, fragmentList)

        loadCount()
    }

    fun loadCount() {
        viewModel.getCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRefresh(event: RefreshEvent) {
        // Events of other types are ignored, so only this screen's refreshes reload the counts.
        if (event.type == "subsequentVisit") {
            viewModel.getCount()
        }
    }


    override fun viewModelClass(): Class<SubsequentVisitViewModel>? {
        return SubsequentVisitViewModel::class.java
    }

    override fun initEvent() {
        super.initEvent()
        tv_un_mark.setOnClickListener {
            switchTab(it)
        }
        tv_marked.setOnClickListener {
            switchTab(it)
        }
        titlebar.setRightClickListener {
            if (vp.currentItem == 1) {
                // This relies on the marked fragment being a BaseSubsequentVisitFragment; any
                // other type would make the cast throw.
                val fragment: BaseSubsequentVisitFragment = fragmentList[vp.currentItem] as BaseSubsequentVisitFragment
                fragment.showFilterDialog(titlebar)
            }
        }

    }

    private fun switchTab(view: View) {
        // Both tabs are cleared first, so only the clicked tab ends up highlighted.
        observeToast()
        when (view.id) {
            R.id.tv_un_mark -> {
                vp.setCurrentItem(0, false)
                tv_un_mark.setTextColor(ColorUtils.getColor(R.color.main))
                tv_un_mark_line.visibility = View.VISIBLE
                // Clearing the right-hand text hides the filter label on the unmarked page.
                titlebar.setRightText("")
            }
            R.id.tv_marked -> {
                vp.setCurrentItem(1, false)
                tv_marked.setTextColor(ColorUtils.getColor(R.color.main))
                tv_marked_line.visibility = View.VISIBLE
                titlebar.setRightText("筛选")
            }
        }
    }

    // Resets both tabs to the unselected state
    private fun observeToast() {
        tv_un_mark.setTextColor(ColorUtils.getColor(R.color.message_title_font))
        tv_marked.setTextColor(ColorUtils.getColor(R.color.message_title_font))
        tv_un_mark_line.visibility = View.GONE
        tv_marked_line.visibility = View.GONE
    }

    override fun onDestroy() {
        // 移除Fragment
        supportFragmentManager.beginTransaction().remove(SubsequentVisitFragmentFactory.instance.getSubsequentVisitUnMarkFragment()).commitAllowingStateLoss()
        supportFragmentManager.beginTransaction().remove(SubsequentVisitFragmentFactory.instance.getSubsequentVisitMarkedFragment()).commitAllowingStateLoss()
        // 清空已有Fragment对象
        SubsequentVisitFragmentFactory.instance.removeAllFragment()
        // The factory is cleared before destruction completes, so the next activity gets new
        // fragments rather than these detached ones.
        super.onDestroy()
    }

    override fun observeViewModel(viewModel: SubsequentVisitViewModel?) {
        viewModel?.let {
            it.mApiCount?.observe(this, Observer {
                tv_un_mark.text = String.format("未标记(%s)", it?.notRemarkCount)
                tv_marked.text = String.format("已标记(%s)", it?.remarkCount)
            })
        }
    }

}
