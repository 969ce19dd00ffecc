/*
 * Hosts three paged lists of remote blood-sugar control tasks behind three tab labels that show
 * per-status counts. doBusiness takes the three pages from a shared factory singleton, puts them
 * in a view pager and asks the view model for counts. observeViewModel writes each count into its
 * label whenever the LiveData changes. Tapping a label first resets all labels, then highlights
 * the chosen one and moves the pager. A RefreshEvent of type remotesugarcontrol reloads the counts
 * and the pending list, and onDestroy detaches the three shared fragments and clears the factory.
 */
package com.qualetix.staffs.mission.ui.remotesugarcontrol

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.qualetix.staffs.core.bean.mission.DailyFoodCountBean
import com.qualetix.staffs.mission.R
import com.qualetix.staffs.mission.factory.RemoteSugarControlFragmentFactory
import com.qualetix.staffs.mission.vm.RemoteSugarControlVM
import com.qualeza.bloodsugar2.basicres.adapter.PageFragmentAdapter
import com.qualeza.bloodsugar2.common.app.AppEvent.RefreshEvent
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2

import kotlinx.android.synthetic.main.activity_remote_sugar_control.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RemoteSugarControlSegmentControllerActivity : BaseMvvmActivityV2<RemoteSugarControlVM>() {
    /**
     * Order matters: index 0 is pending, 1 reviewed and 2 completed, matching the setCurrentItem
     * indices used in switchTab.
     */
    private var fragmentList = ArrayList<Fragment>(3)
    override fun initData(bundle: Bundle?) {
        // Without this registration onEventRefresh would receive no RefreshEvent posts.
        setRegisterEventBus(true)
    }

    override fun bindLayout(): Int {
        return R.layout.activity_remote_sugar_control
    }

    override fun doBusiness() {

        // The pages are the factory singleton's instances, so onEventRefresh and onDestroy can
        // reach the same objects through the factory.
        fragmentList.add(RemoteSugarControlFragmentFactory.instance.remoteSugarControlPendingFragment) // 代办
        fragmentList.add(RemoteSugarControlFragmentFactory.instance.remoteSugarControlReviewedFragment)//待审核
        fragmentList.add(RemoteSugarControlFragmentFactory.instance.remoteSugarControlCompletedFragment)//已完成


        // With three pages a limit of 2 keeps every page alive whichever one is shown, so none is
        // rebuilt while swiping.
        vp.offscreenPageLimit = 2
        vp.adapter = PageFragmentAdapter(
                supportFragmentManager, fragmentList
        )
        loadCount()
    }

    fun loadCount(){
        viewModel.getCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRefresh(event: RefreshEvent) {
        val tag = event.type
        // A null type is treated as an empty string, so it never matches.
        if ((tag ?: "") == "remotesugarcontrol") {
            viewModel.getCount()
            // Only the pending page is refreshed here; the completed page refreshes itself on the
            // same event, and the reviewed page keeps its current content while the counts update.
            RemoteSugarControlFragmentFactory.instance.remoteSugarControlPendingFragment.refreshList() // 刷新当前
        }
    }

    override fun viewModelClass(): Class<RemoteSugarControlVM> {
        return RemoteSugarControlVM::class.java
    }

    override fun observeViewModel(viewModel: RemoteSugarControlVM?) {
        // The activity is the lifecycle owner, so label updates arrive only while it is active and
        // stop once it is destroyed.
        viewModel?.mApiCount?.observe(this, object : Observer<DailyFoodCountBean> {
            /**
             * 动态显示数量
             */
            override fun onChanged(bean: DailyFoodCountBean?) {
                // Because %s formats null as text, a null bean or count shows as 待处理(null).
                tv_un_handle.text = String.format("待处理(%s)", bean?.notHandledCount)
                tv_handled.text = String.format("待审核(%s)", bean?.handledCount)
                tv_handled3.text = String.format("已完成(%s)", bean?.finishCount)
            }

        })
    }

    override fun initEvent() {
        super.initEvent()
        tv_un_handle.setOnClickListener { view -> switchTab(view) }
        tv_handled.setOnClickListener { view -> switchTab(view) }
        tv_handled3.setOnClickListener { view -> switchTab(view) }
    }

    private fun switchTab(view: View) {
        // All three tabs are reset before the tapped one is highlighted, so only one label keeps
        // the main colour and visible underline at a time.
        observeToast()
        when (view.id) {
            R.id.tv_un_handle -> {
                // Passing false switches pages without the scroll animation.
                vp.setCurrentItem(0, false)
                tv_un_handle.setTextColor(ColorUtils.getColor(R.color.main))
                tv_un_handle_line.visibility = View.VISIBLE
            }

            R.id.tv_handled -> {
                vp.setCurrentItem(1, false)
                tv_handled.setTextColor(ColorUtils.getColor(R.color.main))
                tv_handled_line.visibility = View.VISIBLE
            }
            R.id.tv_handled3 -> {
                vp.setCurrentItem(2, false)
                tv_handled3.setTextColor(ColorUtils.getColor(R.color.main))
                tv_handled_line3.visibility = View.VISIBLE
            }
        }
    }

    private fun observeToast() {
        tv_un_handle.setTextColor(resources.getColor(R.color.message_title_font))
        tv_handled.setTextColor(resources.getColor(R.color.message_title_font))
        tv_handled3.setTextColor(resources.getColor(R.color.message_title_font))
        tv_un_handle_line.visibility = View.GONE
        tv_handled_line.visibility = View.GONE
        tv_handled_line3.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each shared fragment is removed in its own transaction, and commitAllowingStateLoss lets
        // the commit go through even after the activity state has been saved.
        supportFragmentManager.beginTransaction().remove(RemoteSugarControlFragmentFactory.instance.remoteSugarControlPendingFragment).commitAllowingStateLoss()
        supportFragmentManager.beginTransaction().remove(RemoteSugarControlFragmentFactory.instance.remoteSugarControlReviewedFragment).commitAllowingStateLoss()
        supportFragmentManager.beginTransaction().remove(RemoteSugarControlFragmentFactory.instance.remoteSugarControlCompletedFragment).commitAllowingStateLoss()
        // This runs after the removals, which still read the fragment instances from the factory.
        RemoteSugarControlFragmentFactory.instance.removeAllFragment()
    }

}
