/*
 * Shows new online patients in two tabs, unhandled and handled, on a pager that the user cannot
 * swipe. The pages are fragments taken from the NewPatientFragmentFactory singleton. Tapping a tab
 * label switches the page and highlights that tab. The view model's apiCount LiveData writes both
 * counts into the tab labels, and loadCount runs in doBusiness and again on every resume. On
 * destroy, the shared fragments are removed from the fragment manager and the factory is told to
 * drop them.
 */
package com.qualetix.staffs.mission.ui.newpatientonline

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.qualetix.staffs.mission.R
import com.qualetix.staffs.mission.factory.NewPatientFragmentFactory
import com.qualetix.staffs.mission.viewmodel.NewPatientOnlineViewModel
import com.qualeza.bloodsugar2.basicres.adapter.PageFragmentAdapter
import com.qualeza.bloodsugar2.basicres.widget.NoScrollViewPager
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2

class NewPatientOnlineActivity : BaseMvvmActivityV2<NewPatientOnlineViewModel>() {

    override fun bindLayout(): Int = R.layout.activity_new_patient_online

    override fun doBusiness() {
        // Page 0 is the unhandled list and page 1 the handled one, and btnClick's page indexes
        // depend on this order.
        mFragmentList.run {
            add(NewPatientFragmentFactory.instance.newPatientOnlineUnhandeFragment)
            add(NewPatientFragmentFactory.instance.newPatientOnlineHandedFragment)
        }
        findViewById<NoScrollViewPager>(R.id.vp).run {
            // With only two pages, a limit of 1 keeps the page next to the current one alive, so
            // neither list is torn down when the user switches tabs.
            offscreenPageLimit = 1
            adapter = PageFragmentAdapter(supportFragmentManager, mFragmentList)
        }
        viewModel.loadCount()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the counts each time the screen comes back to the foreground, for example
        // after another screen on top of it closes.
        viewModel.loadCount()
    }

    override fun initData(bundle: Bundle?) {

    }

    override fun viewModelClass(): Class<NewPatientOnlineViewModel> = NewPatientOnlineViewModel::class.java

    override fun initEvent() {
        super.initEvent()
        findViewById<TextView>(R.id.tv_unhandle).setOnClickListener {
            btnClick(it)
        }
        findViewById<TextView>(R.id.tv_handle).setOnClickListener {
            btnClick(it)
        }
    }

    private fun btnClick(v: View) {
        // Both tabs are reset first so that only the tapped one ends up highlighted; passing false
        // to setCurrentItem switches the page without animation.
        setTransparency()
        when (v.id) {
            R.id.tv_unhandle -> {
                findViewById<NoScrollViewPager>(R.id.vp).setCurrentItem(0, false)
                findViewById<TextView>(R.id.tv_unhandle).setTextColor(resources.getColor(R.color.main))
                findViewById<TextView>(R.id.tv_unhandle_line).visibility = View.VISIBLE
            }
            R.id.tv_handle -> {
                findViewById<NoScrollViewPager>(R.id.vp).setCurrentItem(1, false)
                findViewById<TextView>(R.id.tv_handle).setTextColor(resources.getColor(R.color.main))
                findViewById<TextView>(R.id.tv_handle_line).visibility = View.VISIBLE
            }
        }

    }

    private fun setTransparency() {
        findViewById<TextView>(R.id.tv_unhandle).setTextColor(resources.getColor(R.color.message_title_font))
        findViewById<TextView>(R.id.tv_handle).setTextColor(resources.getColor(R.color.message_title_font))
        findViewById<TextView>(R.id.tv_unhandle_line).visibility = View.GONE
        findViewById<TextView>(R.id.tv_handle_line).visibility = View.GONE
    }

    /**
     * Filled in doBusiness and handed to the pager adapter; it has room for the two pages.
     */
    private val mFragmentList = ArrayList<Fragment>(2)

    override fun observeViewModel(viewModel: NewPatientOnlineViewModel?) {
        viewModel?.apply {
            apiCount?.apply {
                observe(this@NewPatientOnlineActivity, Observer {
                    // For example, a noDoneCount of 3 gives "未处理(3)", while a null response makes
                    // %s print "null" in both labels.
                    findViewById<TextView>(R.id.tv_unhandle).text = String.format("未处理(%s)", it?.noDoneCount)
                    findViewById<TextView>(R.id.tv_handle).text = String.format("已处理(%s)", it?.doneCount)
                })
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // commitAllowingStateLoss lets the removal go through even after the state has been saved,
        // where commit would throw. The factory hands out the same fragment instances each time,
        // so they are detached from this manager before the factory drops them.
        supportFragmentManager.beginTransaction().remove(NewPatientFragmentFactory.instance.newPatientOnlineUnhandeFragment).commitAllowingStateLoss()
        supportFragmentManager.beginTransaction().remove(NewPatientFragmentFactory.instance.newPatientOnlineHandedFragment).commitAllowingStateLoss()
        NewPatientFragmentFactory.instance.removeAllFragment()
    }

}
