/*
 * Shows quarterly Bs report lists as four pages in a view pager, with four text tabs above it that
 * switch pages and show a count for each list. The four page fragments come from the shared
 * QuarterlyBsReportFragmentFactory instance, not created here. initData subscribes the screen to
 * EventBus. A "subsequentVisit" refresh event asks the view model for new counts, and the observer
 * in observeViewModel writes them into the tab labels. onDestroy detaches the four fragments and
 * then resets the factory.
 */
package com.qualetix.staffs.mission.ui.bsreport

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.qualetix.staffs.core.bean.mission.QuarterlyBsReportCountBean
import com.qualetix.staffs.mission.R
import com.qualetix.staffs.mission.factory.QuarterlyBsReportFragmentFactory
import com.qualetix.staffs.mission.vm.QuarterlyBsReportVM
import com.qualeza.bloodsugar2.basicres.adapter.PageFragmentAdapter
import com.qualeza.bloodsugar2.common.app.AppEvent
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2

import kotlinx.android.synthetic.main.activity_quarterly_bs_report.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QuarterlyBsReportActivity : BaseMvvmActivityV2<QuarterlyBsReportVM>() {
    override fun initData(bundle: Bundle?) {
        setRegisterEventBus(true)
    }

    override fun bindLayout(): Int {
        return R.layout.activity_quarterly_bs_report
    }

    /**
     * Holds four pages in the order of the tabs: all, un-complete, un-send, sended. btnClick
     * relies on this order through indices 0 to 3.
     */
    private var mFragmentList = ArrayList<Fragment>(4)

    override fun doBusiness() {
        mFragmentList.add(QuarterlyBsReportFragmentFactory.instance.quarterlyBsReportAllFragment)
        mFragmentList.add(QuarterlyBsReportFragmentFactory.instance.quarterlyBsReportUnCompleteFragment)
        mFragmentList.add(QuarterlyBsReportFragmentFactory.instance.quarterlyBsReportUnSendFragment)
        mFragmentList.add(QuarterlyBsReportFragmentFactory.instance.quarterlyBsReportSendedFragment)
        // With four pages, a limit of 3 keeps every other page alive next to the one shown, so
        // switching tabs does not rebuild a page.
        vp.setOffscreenPageLimit(3)
        vp.setAdapter(PageFragmentAdapter(supportFragmentManager, mFragmentList))
        loadCount()
    }

    /**
     * The result does not come back here; it arrives through mApiCount, which observeViewModel
     * watches.
     */
    fun loadCount() {
        viewModel.getCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRefresh(event: AppEvent.RefreshEvent) {
        // A null type becomes an empty string, which matches no branch; only "subsequentVisit"
        // reloads the counts and all other types are ignored.
        when (event.type ?: "") {
            "subsequentVisit" -> {
                loadCount()
            }
        }
    }

    override fun viewModelClass(): Class<QuarterlyBsReportVM> {
        return QuarterlyBsReportVM::class.java
    }

    override fun initEvent() {
        super.initEvent()
        tv_all.setOnClickListener { btnClick(it) }
        tv_un_complete.setOnClickListener { btnClick(it) }
        tv_un_send.setOnClickListener { btnClick(it) }
        tv_sended.setOnClickListener { btnClick(it) }
    }

    private fun btnClick(v: View) {
        // The reset must run before a tab is highlighted; reversing the order would clear the new
        // highlight straight away.
        setTransparency()
        when (v.id) {
            R.id.tv_all -> {
                // Passing false jumps straight to the page without a scroll animation.
                vp.setCurrentItem(0, false)
                tv_all.setTextColor(resources!!.getColor(R.color.main))
                tv_all_line.visibility = View.VISIBLE
            }
            R.id.tv_un_complete -> {
                vp.setCurrentItem(1, false)
                tv_un_complete.setTextColor(resources!!.getColor(R.color.main))
                tv_un_complete_line.visibility = View.VISIBLE
            }
            R.id.tv_un_send -> {
                vp.setCurrentItem(2, false)
                tv_un_send.setTextColor(resources!!.getColor(R.color.main))
                tv_un_send_line.visibility = View.VISIBLE
            }
            R.id.tv_sended -> {
                vp.setCurrentItem(3, false)
                tv_sended.setTextColor(resources!!.getColor(R.color.main))
                tv_sended_line.visibility = View.VISIBLE
            }
        }
    }

    // Resets every tab to the unselected colour and hides all underlines
    private fun setTransparency() {
        tv_all.setTextColor(resources!!.getColor(R.color.message_title_font))
        tv_un_complete.setTextColor(resources!!.getColor(R.color.message_title_font))
        tv_un_send.setTextColor(resources!!.getColor(R.color.message_title_font))
        tv_sended.setTextColor(resources!!.getColor(R.color.message_title_font))
        tv_all_line.visibility = View.GONE
        tv_un_complete_line.visibility = View.GONE
        tv_un_send_line.visibility = View.GONE
        tv_sended_line.visibility = View.GONE
    }

    override fun onDestroy() {
        // Each fragment is removed in its own transaction, using commitAllowingStateLoss so the
        // commit does not throw if state was already saved. This happens before removeAllFragment
        // so the factory getters still return the attached instances.
        supportFragmentManager.beginTransaction().remove(QuarterlyBsReportFragmentFactory.instance.quarterlyBsReportAllFragment).commitAllowingStateLoss()
        supportFragmentManager.beginTransaction().remove(QuarterlyBsReportFragmentFactory.instance.quarterlyBsReportUnCompleteFragment).commitAllowingStateLoss()
        supportFragmentManager.beginTransaction().remove(QuarterlyBsReportFragmentFactory.instance.quarterlyBsReportUnSendFragment).commitAllowingStateLoss()
        supportFragmentManager.beginTransaction().remove(QuarterlyBsReportFragmentFactory.instance.quarterlyBsReportSendedFragment).commitAllowingStateLoss()
        QuarterlyBsReportFragmentFactory.instance.removeAllFragment()
        super.onDestroy()
    }

    override fun observeViewModel(viewModel: QuarterlyBsReportVM?) {
        // The observer is bound to this activity's lifecycle. If the view model or mApiCount is
        // null, no observer is added and the labels keep their layout text.
        viewModel?.mApiCount?.observe(this, object : Observer<QuarterlyBsReportCountBean> {
            override fun onChanged(data: QuarterlyBsReportCountBean?) {
                showCounts(data)
            }

            fun showCounts(bean: QuarterlyBsReportCountBean?) {
                // A null bean or null field is formatted by %s as "null". For example, allCount 12
                // gives the label, a line break, then "(12)".
                tv_all.text = String.format("全部\n(%s)", bean?.allCount)
                tv_un_complete.text = String.format("待完善\n(%s)", bean?.unCompleteCount)
                tv_un_send.text = String.format("待发送\n(%s)", bean?.unSendCount)
                tv_sended.text = String.format("已发送\n(%s)", bean?.sendedCount)
            }
        })
    }
}
