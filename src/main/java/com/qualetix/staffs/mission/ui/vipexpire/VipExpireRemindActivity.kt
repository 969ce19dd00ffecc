/*
 * Shows VIP-expiry reminders in two tabs, "about to expire" and "expired", each backed by a
 * fragment from a shared factory inside a non-swiping view pager. doBusiness fills the fragment
 * list, attaches the pager adapter and requests counts with type 0. observeViewModel then writes
 * those counts into the tab labels. Tab clicks reset both tabs, then select one page and highlight
 * it. The title bar's right button opens a quick menu whose actions go to whichever fragment the
 * pager is showing.
 */
package com.qualetix.staffs.mission.ui.vipexpire

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.qualetix.business.core.quickmenu.QuickMenuHelper.QuickItem
import com.qualetix.business.core.quickmenu.QuickMenuHelper
import com.qualetix.staffs.core.bean.mission.VipExpireRemindCountBean
import com.qualetix.staffs.mission.R
import com.qualetix.staffs.mission.factory.VipExpireRemindFragmentFactory
import com.qualetix.staffs.mission.viewmodel.VipExpireRemindVM
import com.qualeza.bloodsugar2.basicres.adapter.PageFragmentAdapter
import com.qualeza.bloodsugar2.basicres.widget.NoScrollViewPager
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2

class VipExpireRemindActivity : BaseMvvmActivityV2<VipExpireRemindVM>() {

    /**
     * The list order must match pager positions: index 0 is the unexpired fragment and index 1 the
     * expired one. showDialog and btnClick both depend on this order.
     */
    private var mFragmentList = ArrayList<Fragment>(2)

    override fun initData(bundle: Bundle?) {}

    override fun viewModelClass(): Class<VipExpireRemindVM> = VipExpireRemindVM::class.java

    override fun bindLayout(): Int = R.layout.activity_vip_expire_remind

    override fun initEvent() {
        super.initEvent()
        findViewById<TextView>(R.id.tv_un_expire)
            .setOnClickListener { btnClick(it) }
        findViewById<TextView>(R.id.tv_expired)
            .setOnClickListener { btnClick(it) }
        findViewById<TitleBar>(R.id.titlebar).setRightClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showDialog(v)
            }
        })
    }

    private fun showDialog(view: View) {
        val quickItems = ArrayList<QuickItem>()
        val itemOnClicks = ArrayList<View.OnClickListener>()
        quickItems.add(QuickItem("一键提醒", R.mipmap.ic_remind))
        itemOnClicks.add(View.OnClickListener {
            // The pager's current item is used directly as an index into mFragmentList. The cast
            // requires both entries to be BaseVipExpireRemindFragment instances.
            val viewHolder = mFragmentList[findViewById<NoScrollViewPager>(R.id.vp).currentItem]
            (viewHolder as BaseVipExpireRemindFragment).remindAll()
        })
        quickItems.add(QuickItem("筛选", R.drawable.ic_quick_filter))
        itemOnClicks.add(View.OnClickListener {
            val viewHolder =
                mFragmentList[findViewById<NoScrollViewPager>(R.id.vp).currentItem] as BaseVipExpireRemindFragment

            // The filter dialog belongs to the fragment on the current page, so filtering applies
            // to only one tab at a time. The fragment is given the title bar view.
            viewHolder.showFilterDialog(findViewById<TitleBar>(R.id.titlebar))
        })
        // quickItems and itemOnClicks are paired by index, so the first entry ("一键提醒") triggers
        // remindAll and the second ("筛选") triggers showFilterDialog.
        QuickMenuHelper.showQuickMenu(view, quickItems, itemOnClicks)
    }

    override fun doBusiness() {
        mFragmentList.add(VipExpireRemindFragmentFactory.instance.getVipExpireRemindUnExpireFragment())
        mFragmentList.add(VipExpireRemindFragmentFactory.instance.getVipExpireRemindExpiredFragment())
        // With only two pages, a limit of 1 keeps the other fragment alive while either page is
        // shown.
        findViewById<NoScrollViewPager>(R.id.vp).offscreenPageLimit = 1
        findViewById<NoScrollViewPager>(R.id.vp).adapter = PageFragmentAdapter(
            supportFragmentManager,
            mFragmentList
        )

        // Type 0 is the only case in which the observer updates both labels. Types 1 and 2 each
        // refresh a single label.
        viewModel.getCount(0)

    }

    private fun btnClick(v: View) {
        // Both tabs are reset first so that only the clicked one ends up highlighted. Without
        // this, the previously selected tab would keep its colour and underline.
        setTransparency()
        when (v.id) {
            R.id.tv_un_expire -> {
                // Passing false switches pages without a scroll animation.
                findViewById<NoScrollViewPager>(R.id.vp).setCurrentItem(
                    0,
                    false
                )
                findViewById<TextView>(R.id.tv_un_expire).setTextColor(
                    resources.getColor(
                        R.color.main
                    )
                )
                findViewById<TextView>(R.id.tv_un_expire_line).visibility = View.VISIBLE
            }
            R.id.tv_expired -> {
                findViewById<NoScrollViewPager>(R.id.vp).setCurrentItem(
                    1,
                    false
                )
                findViewById<TextView>(R.id.tv_expired).setTextColor(
                    resources.getColor(
                        R.color.main
                    )
                )
                findViewById<TextView>(R.id.tv_expired_line).visibility = View.VISIBLE
            }
        }
    }

    // Resets both tabs to the unselected look before one is highlighted.
    private fun setTransparency() {
        findViewById<TextView>(R.id.tv_un_expire)
            .setTextColor(resources.getColor(R.color.message_title_font))
        findViewById<TextView>(R.id.tv_expired)
            .setTextColor(resources.getColor(R.color.message_title_font))

        findViewById<TextView>(R.id.tv_un_expire_line).visibility = View.GONE
        findViewById<TextView>(R.id.tv_expired_line).visibility = View.GONE
    }

    override fun observeViewModel(viewModel: VipExpireRemindVM?) {
        viewModel?.mApiCount?.observe(this,
            object : Observer<VipExpireRemindCountBean?> {
                override fun onChanged(t: VipExpireRemindCountBean?) {
                    showCount(t)
                }

                fun showCount(result: VipExpireRemindCountBean?) {
                    // A null result matches no branch, and neither does any type other than 0, 1
                    // or 2, so the labels stay unchanged. For example, type 1 with unexpiredCount
                    // 5 sets the first label to "快过期(5)" and leaves the expired label as it was.
                    when (result?.type) {
                        0 -> {
                            findViewById<TextView>(
                                R.id.tv_un_expire
                            ).text = String.format("快过期(%s)", result?.unexpiredCount)
                            findViewById<TextView>(
                                R.id.tv_expired
                            ).text = String.format("已过期(%s)", result?.expiredCount)
                        }
                        1 -> {
                            findViewById<TextView>(
                                R.id.tv_un_expire
                            ).text = String.format("快过期(%s)", result?.unexpiredCount)
                        }
                        2 -> {
                            findViewById<TextView>(
                                R.id.tv_expired
                            ).text = String.format("已过期(%s)", result?.expiredCount)
                        }
                    }
                }
            })
    }

    override fun onDestroy() {
        // Each fragment is removed in its own transaction. commitAllowingStateLoss is used because
        // onDestroy can run after the activity's state has already been saved, when a plain commit
        // would throw.
        supportFragmentManager.beginTransaction()
            .remove(VipExpireRemindFragmentFactory.instance.getVipExpireRemindUnExpireFragment())
            .commitAllowingStateLoss()
        supportFragmentManager.beginTransaction()
            .remove(VipExpireRemindFragmentFactory.instance.getVipExpireRemindExpiredFragment())
            .commitAllowingStateLoss()
        // The fragments are fetched through the factory getters for removal before
        // removeAllFragment runs. Only after that is super.onDestroy called.
        VipExpireRemindFragmentFactory.instance.removeAllFragment()
        super.onDestroy()
    }
}
