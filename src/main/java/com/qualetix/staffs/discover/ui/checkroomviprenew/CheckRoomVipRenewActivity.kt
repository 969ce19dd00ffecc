/*
 * Hosts the VIP renew check-room screen as a two-page ViewPager, with one page for unhandled items
 * and one for handled items, both taken from the shared fragment factory. doBusiness fills the
 * page list, attaches the adapter and requests the counts. observeViewModel then writes those
 * counts into the two tab labels. A tab click first resets both tabs, then highlights the chosen
 * one and jumps to its page without animation. onDestroy removes the factory's fragments from the
 * fragment manager and tells the factory to drop them all.
 */
package com.qualetix.staffs.discover.ui.checkroomviprenew

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.qualetix.staffs.discover.R
import com.qualetix.staffs.discover.factory.CheckRoomVipRenewFragmentFactory
import com.qualetix.staffs.discover.viewmodel.CheckRoomVipRenewVM
import com.qualeza.bloodsugar2.basicres.adapter.PageFragmentAdapter
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import kotlinx.android.synthetic.main.activity_check_room_vip_renew.*

class CheckRoomVipRenewActivity : BaseMvvmActivityV2<CheckRoomVipRenewVM>() {

    // Capacity two matches the two pages added in doBusiness. Their order fixes page 0 as
    // unhandled and page 1 as handled, and btnClick depends on that order.
    private var mFragmentList = ArrayList<Fragment>(2)

    override fun bindLayout() = R.layout.activity_check_room_vip_renew

    override fun initData(bundle: Bundle?) {
    }

    override fun doBusiness() {

        mFragmentList.add(CheckRoomVipRenewFragmentFactory.instance.getUnHandleCheckRoomVipRenewFragment())
        mFragmentList.add(CheckRoomVipRenewFragmentFactory.instance.getHandledCheckRoomVipRenewFragment())

        // A limit of one keeps the neighbouring page alive, so with two pages both stay created.
        vp.setOffscreenPageLimit(1)
        vp.setAdapter(PageFragmentAdapter(supportFragmentManager, mFragmentList))

        loadCount()
    }

    override fun viewModelClass() = CheckRoomVipRenewVM::class.java

    override fun observeViewModel(viewModel: CheckRoomVipRenewVM?) {
        viewModel?.mApiCount?.observe(this) { countBean ->
            tv_un_handle.text = "待处理(${countBean?.notHandled ?: "0"})"
            tv_handled.text = "已处理(${countBean?.handled ?: "0"})"
        }
    }

    override fun initEvent() {
        super.initEvent()

        tv_un_handle.setOnClickListener {
            btnClick(it)
        }
        tv_handled.setOnClickListener {
            btnClick(it)
        }
    }

    // The result arrives asynchronously through mApiCount, so calling this again refreshes the tab
    // labels.
    fun loadCount() {
        viewModel.getCount()
    }

    private fun btnClick(view: View) {
        // Both tabs are reset first, so only the clicked tab ends up highlighted.
        setTransparency()

        when (view.id) {
            R.id.tv_un_handle -> {
                vp.setCurrentItem(0, false)
                tv_un_handle.setTextColor(ColorUtils.getColor(R.color.main))
                tv_un_handle_line.visibility = View.VISIBLE
            }
            R.id.tv_handled -> {
                vp.setCurrentItem(1, false)
                tv_handled.setTextColor(ColorUtils.getColor(R.color.main))
                tv_handled_line.visibility = View.VISIBLE
            }
        }
    }

    private fun setTransparency() {
        tv_un_handle.setTextColor(ColorUtils.getColor(R.color.message_title_font))
        tv_handled.setTextColor(ColorUtils.getColor(R.color.message_title_font))
        tv_un_handle_line.visibility = View.GONE
        tv_handled_line.visibility = View.GONE
    }

    // commitAllowingStateLoss avoids an exception when onDestroy runs after the activity state has
    // been saved.
    override fun onDestroy() {
        supportFragmentManager.beginTransaction()
            .remove(CheckRoomVipRenewFragmentFactory.instance.getUnHandleCheckRoomVipRenewFragment())
            .commitAllowingStateLoss()
        supportFragmentManager.beginTransaction()
            .remove(CheckRoomVipRenewFragmentFactory.instance.getHandledCheckRoomVipRenewFragment())
            .commitAllowingStateLoss()
        // The factory is cleared only after its fragments have been removed from the manager.
        CheckRoomVipRenewFragmentFactory.instance.removeAllFragment();

        super.onDestroy()
    }

}
