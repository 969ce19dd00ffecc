/*
 * Hosts child fragments in a ViewPager linked to a TabLayout, with the subclass supplying the
 * fragment list and the titles that match it. initView builds the adapter from both lists, and the
 * TabLayout creates one tab per page from the page titles.
 */
package com.qualeza.bloodsugar2.basicres.ui.tab

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmFragmentV2
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel

/**
 * The fragment form of TabActivity: child pages under tabs. The layout needs a TabLayout "tab"
 * and a ViewPager "vp"; fragments[i] is titled tabTitles[i].
 */
abstract class TabFragment<VM : BaseViewModel> : BaseMvvmFragmentV2<VM>() {

    /**
     * Must be the same size as tabTitles: getCount uses this list and getPageTitle indexes
     * tabTitles with the same position.
     */
    abstract val fragments: List<Fragment>

    abstract val tabTitles: List<String>

    val tabLayout: TabLayout?
        get() = view?.findViewById(R.id.tab)

    /**
     * Reports 0 while the fragment has no view.
     */
    val currentTabPosition: Int
        get() = tabLayout?.selectedTabPosition ?: 0

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        val pager = contentView!!.findViewById<ViewPager>(R.id.vp)
        // Keeps up to three pages on each side of the current one alive.
        pager.offscreenPageLimit = 3
        // Only the selected page reaches RESUMED and the others stop at STARTED, so an AFragmentV2
        // page runs doLazyBusiness only once its tab is first shown.
        pager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment = fragments[position]
            override fun getCount(): Int = fragments.size
            override fun getPageTitle(position: Int): CharSequence = tabTitles[position]
        }
        contentView.findViewById<TabLayout>(R.id.tab).setupWithViewPager(pager)
    }

    override fun doBusiness() {
    }
}
