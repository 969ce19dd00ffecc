/*
 * Hosts three check-room lists (unhandled, handled, invalid) in a non-swiping view pager. Text
 * tabs switch the pages, and a count request fills each tab label. The fragments come from the
 * shared CheckRoomFragmentFactory instance, so onDestroy removes them from the fragment manager
 * before clearing the factory. loadCount can be called again at any time to re-request the counts;
 * the observer registered in observeViewModel then rewrites all three labels.
 */
package com.qualetix.staffs.discover.ui.checkroom

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.qualetix.staffs.discover.R
import com.qualetix.staffs.discover.factory.CheckRoomFragmentFactory
import com.qualetix.staffs.discover.viewmodel.CheckRoomVM
import com.qualeza.bloodsugar2.basicres.adapter.PageFragmentAdapter
import com.qualeza.bloodsugar2.basicres.widget.NoScrollViewPager
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2

class CheckRoomActivity: BaseMvvmActivityV2<CheckRoomVM>() {

    private val fragments: MutableList<Fragment> = ArrayList(3)

    override fun bindLayout(): Int {
        return R.layout.activity_check_room
    }

    override fun initData(bundle: Bundle?) {

    }

    override fun doBusiness() {
        // Added in tab order: 0 unhandled, 1 handled, 2 invalid. These positions must match the
        // indexes passed to setCurrentItem in onTabClick.
        fragments.add(CheckRoomFragmentFactory.instance.getUnHandleCheckRoomFragment())
        fragments.add(CheckRoomFragmentFactory.instance.getHandledCheckRoomFragment())
        fragments.add(CheckRoomFragmentFactory.instance.getUnAvailCheckRoomFragment())

        // An off-screen limit of 2 with three pages keeps every page attached from any position,
        // so switching tabs does not tear pages down.
        findViewById<NoScrollViewPager>(R.id.vp).setOffscreenPageLimit(2)
        findViewById<NoScrollViewPager>(R.id.vp).adapter = PageFragmentAdapter(supportFragmentManager, fragments)

        // Counts are requested once, after the pager is built; the mApiCount observer then updates
        // the tab texts.
        loadCount()
    }

    fun loadCount() {
        viewModel.getCount()
    }

    override fun viewModelClass() = CheckRoomVM::class.java

    override fun initEvent() {
        super.initEvent()
        findViewById<TextView>(R.id.tv_un_handle).setOnClickListener { onTabClick(it) }
        findViewById<TextView>(R.id.tv_handled).setOnClickListener { onTabClick(it) }
        findViewById<TextView>(R.id.tv_un_avail).setOnClickListener { onTabClick(it) }
    }

    /**
     * Every tab is first reset to the inactive colour with its underline hidden, then only the
     * clicked tab is highlighted. The pager jumps to that tab's page without a scroll animation.
     */
    private fun onTabClick(view: View) {
        resetTabColors()
        when (view.id) {
            R.id.tv_un_handle -> {
                findViewById<NoScrollViewPager>(R.id.vp).setCurrentItem(0, false)
                findViewById<TextView>(R.id.tv_un_handle).setTextColor(resources.getColor(R.color.main))
                findViewById<TextView>(R.id.tv_un_handle_line).visibility = View.VISIBLE
            }
            R.id.tv_handled -> {
                findViewById<NoScrollViewPager>(R.id.vp).setCurrentItem(1, false)
                findViewById<TextView>(R.id.tv_handled).setTextColor(resources.getColor(R.color.main))
                findViewById<TextView>(R.id.tv_handled_line).visibility = View.VISIBLE
            }
            R.id.tv_un_avail -> {
                findViewById<NoScrollViewPager>(R.id.vp).setCurrentItem(2, false)
                findViewById<TextView>(R.id.tv_un_avail).setTextColor(resources.getColor(R.color.main))
                findViewById<TextView>(R.id.tv_un_avail_line).visibility = View.VISIBLE
            }
        }
    }

    private fun resetTabColors() {
        findViewById<TextView>(R.id.tv_un_handle).setTextColor(resources.getColor(R.color.message_title_font))
        findViewById<TextView>(R.id.tv_handled).setTextColor(resources.getColor(R.color.message_title_font))
        findViewById<TextView>(R.id.tv_un_avail).setTextColor(resources.getColor(R.color.message_title_font))

        findViewById<TextView>(R.id.tv_un_handle_line).visibility = View.GONE
        findViewById<TextView>(R.id.tv_handled_line).visibility = View.GONE
        findViewById<TextView>(R.id.tv_un_avail_line).visibility = View.GONE
    }

    override fun onDestroy() {
        // The fragments are instances held by the factory, so each is removed explicitly.
        // commitAllowingStateLoss lets these commits go through even after the activity's state
        // has been saved.
        supportFragmentManager.beginTransaction().remove(CheckRoomFragmentFactory.instance.getUnHandleCheckRoomFragment()).commitAllowingStateLoss()
        supportFragmentManager.beginTransaction().remove(CheckRoomFragmentFactory.instance.getHandledCheckRoomFragment()).commitAllowingStateLoss()
        supportFragmentManager.beginTransaction().remove(CheckRoomFragmentFactory.instance.getUnAvailCheckRoomFragment()).commitAllowingStateLoss()
        super.onDestroy()
        // The factory's stored fragments are dropped only after the removals above and
        // super.onDestroy have run.
        CheckRoomFragmentFactory.instance.removeAllFragment()
    }

    /**
     * 绑定ViewModel
     */
    override fun observeViewModel(viewModel: CheckRoomVM?) {
        // %s formats a null count as "null". For example, a validNotHandle of 3 gives 待处理(3), and
        // a null result gives 待处理(null) on all three tabs.
        viewModel?.mApiCount?.observe(this) {
            findViewById<TextView>(R.id.tv_un_handle).text = String.format("待处理(%s)", it?.validNotHandle)
            findViewById<TextView>(R.id.tv_handled).text = String.format("已处理(%s)", it?.handled)
            findViewById<TextView>(R.id.tv_un_avail).text = String.format("已失效(%s)", it?.invalidNotHandle)
        }
    }
}
