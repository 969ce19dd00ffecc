/*
 * Shows two order-list fragments as pages of a view pager, switched by two header tabs, with a
 * title-bar quick menu that acts on whichever page is showing. doBusiness fills the fragment list
 * from the shared factory and attaches the pager adapter. A tab click first resets both tabs to
 * the inactive style, then highlights the chosen tab and jumps to its page. The menu listeners
 * cast the current page to BaseOrderListFragment, so they depend on doBusiness having filled the
 * list. On destroy, the factory's fragments are removed from the fragment manager before the
 * factory drops them.
 */
package com.qualetix.staffs.discover.ui.order

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.qualetix.business.core.quickmenu.QuickMenuHelper
import com.qualetix.business.core.quickmenu.QuickMenuHelper.QuickItem
import com.qualetix.staffs.discover.R
import com.qualetix.staffs.discover.factory.OrderListFragmentFactory
import com.qualetix.staffs.discover.viewmodel.OrderListViewModel as OrderListVM
import com.qualeza.bloodsugar2.basicres.adapter.PageFragmentAdapter
import com.qualeza.bloodsugar2.basicres.widget.NoScrollViewPager
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2

class OrderListActivity : BaseMvvmActivityV2<OrderListVM>() {


    /**
     * Pages are kept in pager order: index 0 is the product order list and index 1 is the renew
     * order list. The menu listeners index this list with the pager's current item.
     */
    private val fragments = ArrayList<Fragment>(2)


    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun viewModelClass(): Class<OrderListVM> {
        return OrderListVM::class.java
    }

    override fun bindLayout(): Int {
        return R.layout.activity_order_list
    }

    override fun observeViewModel(viewModel: OrderListVM) {

    }


    override fun initEvent() {
        super.initEvent()
        findViewById<TextView>(R.id.tv_product_order).setOnClickListener {
            btnClick(it)
        }

        findViewById<TextView>(R.id.tv_renew_order).setOnClickListener {
            btnClick(it)
        }


        findViewById<TitleBar>(R.id.titlebar).setRightClickListener {
            showDialog(it)
        }
    }

    private fun showDialog(view: View) {
        val quickItems = mutableListOf<QuickItem>()
        val listeners = mutableListOf<View.OnClickListener>()

        // QuickMenuHelper pairs items with listeners by position, so each item and its listener
        // must be added in the same order.
        quickItems += QuickItem("标记已读", R.drawable.ic_quick_document_record)
        listeners += View.OnClickListener {
            val viewPager = findViewById<NoScrollViewPager>(R.id.vp)
            // With the pager on page 1, this marks everything read through the renew list
            // fragment's view model.
            val fragment =
                fragments[viewPager.currentItem] as BaseOrderListFragment


            fragment.currentViewModel.readAll()

        }
        quickItems += QuickItem("筛选", R.drawable.ic_quick_filter)
        listeners += View.OnClickListener {
            val viewPager = findViewById<NoScrollViewPager>(R.id.vp)
            val fragment =
                fragments[viewPager.currentItem] as BaseOrderListFragment

            val titlebar = findViewById<TitleBar>(R.id.titlebar)
            // The title bar is passed to the fragment, which uses it for its own filter dialog.
            fragment.showFilterDialog(titlebar)
        }

        QuickMenuHelper.showQuickMenu(view, quickItems, listeners)
    }

    override fun doBusiness() {
        fragments.add(
            OrderListFragmentFactory.instance
                .getProductOrderListFragment()
        )
        fragments.add(OrderListFragmentFactory.instance.getRenewOrderListFragment())
        // With only two pages, an offscreen limit of 1 keeps the other page alive, so switching
        // tabs does not rebuild it.
        findViewById<NoScrollViewPager>(R.id.vp).setOffscreenPageLimit(1)
        findViewById<NoScrollViewPager>(R.id.vp).setAdapter(
            PageFragmentAdapter(
                supportFragmentManager,
                fragments
            )
        )

    }


    private fun btnClick(view: View) {
        // Both tabs are reset first, so after the branch below only the clicked tab stays
        // highlighted.
        observeToast()
        when {
            view.id == R.id.tv_product_order -> {
                // Passing false jumps straight to the page with no scroll animation; the pager's
                // swipe behaviour comes from NoScrollViewPager.
                findViewById<NoScrollViewPager>(R.id.vp).setCurrentItem(0, false)
                findViewById<TextView>(R.id.tv_product_order).setTextColor(
                    resources.getColor(
                        R.color.main
                    )
                )
                findViewById<TextView>(R.id.tv_product_order_line).visibility = View.VISIBLE
            }
            view.id == R.id.tv_renew_order -> {
                findViewById<NoScrollViewPager>(R.id.vp).setCurrentItem(1, false)
                findViewById<TextView>(R.id.tv_renew_order).setTextColor(
                    resources.getColor(
                        R.color.main
                    )
                )
                findViewById<TextView>(R.id.tv_renew_order_line).visibility = View.VISIBLE
            }

        }

    }

    private fun observeToast() {
        findViewById<TextView>(R.id.tv_product_order).setTextColor(resources.getColor(R.color.message_title_font))
        findViewById<TextView>(R.id.tv_renew_order).setTextColor(resources.getColor(R.color.message_title_font))


        findViewById<TextView>(R.id.tv_product_order_line).visibility = View.GONE
        findViewById<TextView>(R.id.tv_renew_order_line).visibility = View.GONE

    }

    override fun onDestroy() {
        // commitAllowingStateLoss lets these removals go through even after the activity state has
        // been saved, which can already be the case while it is being destroyed.
        supportFragmentManager.beginTransaction().remove(OrderListFragmentFactory.instance.getProductOrderListFragment())
            .commitAllowingStateLoss()
        supportFragmentManager.beginTransaction().remove(OrderListFragmentFactory.instance.getRenewOrderListFragment()).commitAllowingStateLoss()
        // The factory is cleared only after both removals have been committed.
        OrderListFragmentFactory.instance.removeAllFragment()
        super.onDestroy()
    }
}
