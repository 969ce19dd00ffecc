/*
 * Base activity for screens with a title bar above tabs backed by a ViewPager. initView looks up
 * the title bar and hands it to the subclass, then sets a pager adapter that reads the subclass's
 * fragments and tabTitles lists and links the TabLayout to the pager. Both lists are read by the
 * same position index, so tabTitles needs at least as many entries as fragments.
 */
package com.qualeza.bloodsugar2.basicres.ui.tab

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel

/**
 *包含tab的页面
 */
abstract class TabActivity<VM : BaseViewModel> : BaseMvvmActivityV2<VM>() {

    override fun bindLayout(): Int {
        return R.layout.activity_tab
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        super.initView(savedInstanceState, contentView)
        val bar = findViewById<TitleBar>(R.id.titlebar) // 为TabActivity统一处理获取TitleBar
        initTitleBar(bar)

        // Keeps up to three pages on each side of the current one alive, so switching among nearby
        // tabs does not recreate their views.
        findViewById<ViewPager>(R.id.vp).offscreenPageLimit = 3
        findViewById<ViewPager>(R.id.vp).adapter = TabPagerAdapter(this.supportFragmentManager)
        // The tabs are built from the adapter's page titles, giving one tab per fragment.
        findViewById<TabLayout>(R.id.tab).setupWithViewPager(findViewById(R.id.vp))
    }

    abstract fun initTitleBar(titlebar: TitleBar)

    protected fun getTab(): TabLayout? {
        return findViewById(R.id.tab)
    }

    protected fun getViewPager(): ViewPager? {
        return findViewById(R.id.vp)
    }

    protected fun getTitleBar(): TitleBar? {
        return findViewById(R.id.titlebar)
    }

    abstract val fragments: List<Fragment>

    abstract val tabTitles: List<String>

    private inner class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        // Hands back the entry from fragments rather than constructing a new fragment.
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitles[position]
        }
    }
}
