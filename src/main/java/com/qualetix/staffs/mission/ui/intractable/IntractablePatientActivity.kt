/*
 * Shows a three-page ViewPager of patient lists: all, unhandled and handled, in that order. The
 * pages come from the shared IntractablePatientFragmentFactory instance. The tab text views switch
 * pages and highlight the chosen tab. Counts requested from the view model come back through the
 * apiCount observer and are written into the tab titles. On destroy the shared fragments are
 * removed and the factory is told to removeAllFragment.
 */
package com.qualetix.staffs.mission.ui.intractable

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.qualetix.staffs.core.bean.mission.IntractablePatientCountBean
import com.qualetix.staffs.mission.R
import com.qualetix.staffs.mission.factory.IntractablePatientFragmentFactory
import com.qualetix.staffs.mission.viewmodel.IntractablePatientViewModel
import com.qualeza.bloodsugar2.basicres.adapter.PageFragmentAdapter
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import kotlinx.android.synthetic.main.activity_intractable_patient.*

/**
 * 难治性患者
 */
class IntractablePatientActivity :
    BaseMvvmActivityV2<IntractablePatientViewModel>() {

    // Insertion order in doBusiness sets the page indices 0, 1 and 2 that onTabClick selects with
    // setCurrentItem.
    private val fragmentList: ArrayList<Fragment> = ArrayList(3)

    override fun bindLayout(): Int {
        return R.layout.activity_intractable_patient
    }

    override fun initData(savedInstanceState: Bundle?) {}

    override fun doBusiness() {
        // These are the factory's shared fragment objects, which is why onDestroy removes them
        // explicitly.
        fragmentList.add(IntractablePatientFragmentFactory.instance.intractablePatientAllFragment)
        fragmentList.add(IntractablePatientFragmentFactory.instance.intractablePatientUnhandleFragment)
        fragmentList.add(IntractablePatientFragmentFactory.instance.intractablePatientHandledFragment)

        // A limit of 2 keeps both neighbouring pages alive, so all three fragments stay created
        // while the user switches tabs.
        vp.offscreenPageLimit = 2
        val pageFragmentAdapter =
            PageFragmentAdapter(supportFragmentManager, fragmentList)
        vp.adapter = pageFragmentAdapter
        // Counts arrive later through the apiCount observer registered in observeViewModel, not as
        // a return value.
        loadCount()
    }

    // This only starts the request; the tab titles change when apiCount emits.
    fun loadCount() {
        viewModel.loadCount()
    }

    override fun viewModelClass(): Class<IntractablePatientViewModel> {
        return IntractablePatientViewModel::class.java
    }

    override fun initEvent() {
        super.initEvent()
        tv_all.setOnClickListener { view: View ->
            onTabClick(
                view
            )
        }
        tv_unhandle.setOnClickListener { view: View ->
            onTabClick(
                view
            )
        }
        tv_handle.setOnClickListener { view: View ->
            onTabClick(
                view
            )
        }
    }

    // Resetting all tabs first leaves exactly the clicked tab highlighted. Pages change without a
    // scroll animation, and an unknown view id only clears the highlight.
    private fun onTabClick(view: View) {
        resetTabColors()
        when (view.id) {
            R.id.tv_all -> {
                vp.setCurrentItem(0, false)
                tv_all.setTextColor(resources!!.getColor(R.color.main))
                tv_all_line.visibility = View.VISIBLE
            }
            R.id.tv_unhandle -> {
                vp.setCurrentItem(1, false)
                tv_unhandle.setTextColor(resources!!.getColor(R.color.main))
                tv_unhandle_line.visibility = View.VISIBLE
            }
            R.id.tv_handle -> {
                vp.setCurrentItem(2, false)
                tv_handle.setTextColor(resources!!.getColor(R.color.main))
                tv_handle_line.visibility = View.VISIBLE
            }
        }
    }

    private fun resetTabColors() {
        tv_all.setTextColor(resources!!.getColor(R.color.message_title_font))
        tv_unhandle.setTextColor(resources!!.getColor(R.color.message_title_font))
        tv_handle.setTextColor(resources!!.getColor(R.color.message_title_font))
        tv_all_line.visibility = View.GONE
        tv_unhandle_line.visibility = View.GONE
        tv_handle_line.visibility = View.GONE
    }

    // Each shared fragment is removed in its own transaction, and state loss is allowed because
    // the activity is already being destroyed.
    override fun onDestroy() {
        super.onDestroy()
        supportFragmentManager
            .beginTransaction()
            .remove(IntractablePatientFragmentFactory.instance.intractablePatientAllFragment)
            .commitAllowingStateLoss()
        supportFragmentManager
            .beginTransaction()
            .remove(IntractablePatientFragmentFactory.instance.intractablePatientUnhandleFragment)
            .commitAllowingStateLoss()
        supportFragmentManager
            .beginTransaction()
            .remove(IntractablePatientFragmentFactory.instance.intractablePatientHandledFragment)
            .commitAllowingStateLoss()
        IntractablePatientFragmentFactory.instance.removeAllFragment()
    }

    override fun observeViewModel(viewModel: IntractablePatientViewModel?) {
        viewModel?.apiCount?.observe(this, object : Observer<IntractablePatientCountBean?> {
            override fun onChanged(o: IntractablePatientCountBean?) {
                updateTabTitles(o)
            }

            fun updateTabTitles(bean: IntractablePatientCountBean?) {
                // The all-tab figure is noDoneCount + doneCount. With a null bean, run is skipped
                // and %s prints null in each of the three titles.
                tv_all.text = String.format("全部(%s)", bean?.run { noDoneCount + doneCount })
                tv_unhandle.text = String.format("未处理(%s)", bean?.noDoneCount)
                tv_handle.text = String.format("已处理(%s)", bean?.doneCount)
            }
        })
    }
}
