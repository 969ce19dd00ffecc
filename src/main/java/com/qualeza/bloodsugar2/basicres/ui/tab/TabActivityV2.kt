/*
 * Provides a base activity that shows titled tabs over swipeable pages under a title bar.
 * Subclasses supply the title bar setup, the page fragments and the tab titles through abstract
 * hooks, which initView calls in that order. It then connects the ViewPager to an inner adapter
 * and links the TabLayout to it. The adapter reads the fragments and tabTitles lists directly, so
 * both must be assigned before it is attached.
 */
package com.qualeza.bloodsugar2.basicres.ui.tab

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel

abstract class TabActivityV2<VM : BaseViewModel> : BaseMvvmActivityV2<VM>() {

    lateinit var fragments: List<Fragment>
    lateinit var tabTitles: List<String>

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        super.initView(savedInstanceState, contentView)
        val titleBar = findViewById<TitleBar>(R.id.titlebar)
        initTitleBar(titleBar)

        fragments = initFragments()
        tabTitles = initTabTitles()
        // Keeps every other page alive. For example, three titles give a limit of 2. The limit
        // follows the title count, not the fragment count.
        findViewById<ViewPager>(R.id.vp).offscreenPageLimit = tabTitles.size - 1
        findViewById<ViewPager>(R.id.vp).adapter = MyFragmentAdapter(supportFragmentManager)
        findViewById<TabLayout>(R.id.tab).setupWithViewPager(findViewById<ViewPager>(R.id.vp))
    }

    override fun bindLayout(): Int {
        return R.layout.activity_tab
    }

    abstract fun initTabTitles(): MutableList<String>


    abstract fun initFragments(): MutableList<Fragment>

    abstract fun initTitleBar(titleBar: TitleBar)


    /**
     * The page count comes from fragments, while titles are looked up at the same position, so
     * tabTitles needs at least as many entries as fragments.
     */
    private inner class MyFragmentAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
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

    protected fun getTab(): TabLayout? {
        return findViewById(R.id.tab)
    }

    protected fun getViewPager(): ViewPager? {
        return findViewById(R.id.vp)
    }

    protected fun getTitleBar(): TitleBar? {
        return findViewById(R.id.titlebar)
    }

    protected fun setBgColor(color: Int) {
        findViewById<LinearLayout>(R.id.ll_content).setBackgroundColor(color)
    }

}
