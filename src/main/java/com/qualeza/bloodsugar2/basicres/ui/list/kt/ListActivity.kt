/*
 * Base list screen driven by an AbstractListViewModel: it places a SmartRefreshLayout inside a
 * LoadingPage, fills a RecyclerView through a subclass-built adapter, and reacts to three integer
 * LiveData streams from the view model. initViewModel registers observers that close refresh
 * animations, redraw the list or switch the loading, content, error and empty views. initView
 * wires the title, the retry and swipe listeners and the list, then turns gestures on or off by
 * view model type. doBusiness starts the first page load.
 */
package com.qualeza.bloodsugar2.basicres.ui.list.kt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.ui.list.kt.base.AbstractListViewModel
import com.qualeza.bloodsugar2.basicres.ui.list.kt.base.DataListViewModel
import com.qualeza.bloodsugar2.basicres.ui.list.kt.base.NoPageListViewModel
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

abstract class ListActivity<RESP, BEAN, VM : AbstractListViewModel<RESP, BEAN>> :
    BaseMvvmActivityV2<VM>() {

    /**
     * Built lazily, so the view model already exists when its dataHolder.data list is passed to
     * createAdapter.
     */
    val adapter by lazy { createAdapter(viewModel.dataHolder.data) }

    override fun bindLayout(): Int = R.layout.activity_base_list_loading

    override fun initViewModel() {
        super.initViewModel()

        // Maps status codes to SmartRefreshLayout finish calls; srlFinishLoadMoreFalse ends the
        // pull-down refresh, not a load-more. Null or unknown codes are ignored.
        viewModel.mLiveSrl.observe(this, object : Observer<Int?> {
            override fun onChanged(status: Int?) {
                when (status) {
                    viewModel.srlFinishLoadMoreFalse -> {
                        getSrl()!!.finishRefresh()
                    }
                    viewModel.srlFinishLoadMoreNoMoreData -> {
                        getSrl()!!.finishLoadMoreWithNoMoreData()
                    }
                    viewModel.srlFinishLoadMoreTrue -> {
                        getSrl()!!.finishLoadMore(true)
                    }
                    viewModel.srlFinishLoadMoreFailed -> {
                        getSrl()!!.finishLoadMore(false)
                    }
                    else -> {
                    }
                }
            }
        })

        viewModel.mLiveAdapter.observe(this, object : Observer<Int?> {
            override fun onChanged(status: Int?) {
                // Only the adapterNotifyDataChange code causes a full redraw; any other value is
                // ignored.
                if (status == viewModel.adapterNotifyDataChange) {
                    adapter.notifyDataSetChanged()
                }
            }
        })

        // 1, 0, -1 and 2 select the loading, content, error and empty views
        viewModel.loadState.observe(this, object : Observer<Int?> {
            override fun onChanged(status: Int?) {
                when (status) {
                    1 -> {
                        findViewById<LoadingPage>(R.id.loading_page).showLoading()
                    }
                    0 -> {
                        findViewById<LoadingPage>(R.id.loading_page).showContent()
                    }
                    -1 -> {
                        findViewById<LoadingPage>(R.id.loading_page).showError(LoadingPage.ErrorType.BAD_NETWORK)
                    }
                    2 -> {
                        // The empty view comes from emptyLayout(), inflated again each time state
                        // 2 arrives.
                        findViewById<LoadingPage>(R.id.loading_page).showTipsView(emptyLayout())
                    }
                    else -> {
                    }
                }
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {

        val bar = findViewById<TitleBar>(R.id.titlebar)
        initTitle(bar)

        val page = findViewById<LoadingPage>(R.id.loading_page)
        // The refresh layout becomes the page's content, so showContent() reveals the list; a
        // retry from the error view reloads from the first page.
        page.setContentView(getSrl()!!)
        page.setRetryAction(object : LoadingPage.RetryListener {
            override fun onRetry() {
                viewModel.loadRefresh()
            }
        })

        // Pull-down reloads from the start and pull-up asks for the next page; both results come
        // back through mLiveSrl.
        getSrl()!!.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel.loadRefresh()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel.loadMore()
            }
        })

        getRecv()!!.layoutManager = LinearLayoutManager(this)
        val decoration = itemDecoration()
        if (decoration != null) {
            getRecv()!!.addItemDecoration(decoration)
        }
        adapter.bindToRecyclerView(getRecv())

        // Both non-paged kinds disable load-more; NoPageListViewModel is checked first, and only a
        // DataListViewModel also sets refresh from its enableRefresh flag.
        if (viewModel is NoPageListViewModel<*, *>) {
            getSrl()!!.setEnableLoadMore(false)
        } else if (viewModel is DataListViewModel<*, *>) {
            getSrl()!!.setEnableLoadMore(false)
            getSrl()!!.setEnableRefresh((viewModel as DataListViewModel<*, *>).enableRefresh)
        }
    }

    override fun doBusiness() {
        viewModel.loadRefresh()
    }

    /**
     * 空布局
     */
    protected open fun emptyLayout(): View {
        return LayoutInflater.from(this)
            .inflate(LoadingPage.ErrorType.NO_DATA.layoutRes, null)
    }

    /**
     * Lookups return null if the layout lacks the id, but callers use !!, so a layout without recv
     * or srl fails at startup.
     */
    fun getRecv(): RecyclerView? = findViewById<RecyclerView>(R.id.recv)

    fun getSrl(): SmartRefreshLayout? = findViewById<SmartRefreshLayout>(R.id.srl)

    /**
     * Receives the view model's data list; the adapter is redrawn when mLiveAdapter signals
     * adapterNotifyDataChange.
     */
    protected abstract fun createAdapter(data: MutableList<BEAN>): BaseQuickAdapter<*, BaseViewHolder>

    /**
     * 列表子项的装饰变换
     */
    protected abstract fun itemDecoration(): RecyclerView.ItemDecoration?

    fun getTitleBar(): TitleBar? = findViewById<TitleBar>(R.id.titlebar)

    /**
     * Called from initView with the title bar found by its id.
     */
    protected abstract fun initTitle(titlebar: TitleBar)
}
