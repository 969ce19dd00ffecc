/*
 * Hosts a two-page pager of the fragments that RwciFragmentFactory supplies for doctor-pending and
 * doctor-handled items, with two text tabs that switch pages and labels that show the view model's
 * counts. doBusiness fills the fragment list, attaches the adapter and requests the counts.
 * observeViewModel sends each count update to updateCounts, which rewrites both tab labels. On
 * destroy, both factory fragments are removed from the fragment manager before the factory is told
 * to remove all its fragments.
 */
package com.qualetix.staffs.discover.ui.rwci

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.qualetix.staffs.core.bean.discover.RwciCountBean
import com.qualetix.staffs.discover.R
import com.qualetix.staffs.discover.factory.RwciFragmentFactory
import com.qualetix.staffs.discover.vm.RwciVM as RwciViewModel
import com.qualeza.bloodsugar2.basicres.adapter.PageFragmentAdapter
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import kotlinx.android.synthetic.main.activity_rwci.*

class RwciActivity : BaseMvvmActivityV2<RwciViewModel>() {

    // Index 0 is the pending page and index 1 the handled page, matching the indices onTabClick
    // passes to setCurrentItem.
    private val fragmentList: ArrayList<Fragment> = ArrayList(2)

    override fun bindLayout(): Int = R.layout.activity_rwci

    override fun initData(bundle: Bundle?) {}

    override fun doBusiness() {
        with(fragmentList) {
            add(RwciFragmentFactory.instance.getUnHandleRwciFragment())
            add(RwciFragmentFactory.instance.getHandledRwciFragment())
        }

        with(vp) {
            // A limit of 2 keeps both pages attached, so switching tabs does not rebuild either
            // fragment.
            offscreenPageLimit = 2
            adapter = PageFragmentAdapter(supportFragmentManager, fragmentList)
        }

        loadCount()
    }

    // The counts come back through mApiCount, which observeViewModel watches, not as a return
    // value.
    fun loadCount() {
        viewModel.getCount()
    }

    override fun viewModelClass(): Class<RwciViewModel> = RwciViewModel::class.java

    override fun initEvent() {
        super.initEvent()
        tv_un_handle.setOnClickListener { onTabClick(it) }
        tv_handled.setOnClickListener { onTabClick(it) }
    }

    private fun onTabClick(view: View) {
        // Resetting both tabs first leaves only the clicked tab highlighted; a click from any
        // other view id leaves both tabs reset and the page unchanged.
        resetTabs()

        when (view.id) {
            R.id.tv_un_handle -> {
                // Passing false switches the page without the scroll animation.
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

    private fun resetTabs() {
        tv_un_handle.setTextColor(ColorUtils.getColor(R.color.message_title_font))
        tv_handled.setTextColor(ColorUtils.getColor(R.color.message_title_font))
        tv_un_handle_line.visibility = View.GONE
        tv_handled_line.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // commitAllowingStateLoss lets these removals go through even though onDestroy may run
        // after the activity state is saved, where a plain commit would throw.
        supportFragmentManager.beginTransaction().remove(RwciFragmentFactory.instance.getUnHandleRwciFragment()).commitAllowingStateLoss()
        supportFragmentManager.beginTransaction().remove(RwciFragmentFactory.instance.getHandledRwciFragment()).commitAllowingStateLoss()
        RwciFragmentFactory.instance.removeAllFragment()
    }

    override fun observeViewModel(viewModel: RwciViewModel?) {
        viewModel?.mApiCount?.observe(this, object : Observer<RwciCountBean> {
            override fun onChanged(t: RwciCountBean?) {
                updateCounts(t)
            }
        })
    }

    private fun updateCounts(bean: RwciCountBean?) {
        // A count of 3 gives "医生待处理(3)"; a null bean or null count prints "null" inside the
        // parentheses.
        tv_un_handle.text = String.format("医生待处理(%s)", bean?.notHandledCount)
        tv_handled.text = String.format("医生已处理(%s)", bean?.handledCount)
    }
}
