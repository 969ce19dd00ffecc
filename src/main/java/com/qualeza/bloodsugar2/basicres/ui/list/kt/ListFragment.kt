/*
 * Shows a view model's list data in a RecyclerView inside a pull-to-refresh layout, wrapped by a
 * loading page that covers the loading, error and empty states. initViewModel subscribes to three
 * LiveData streams from the view model. They tell the refresh layout when to stop, the adapter
 * when to redraw, and the loading page which state to show. initView routes pull, load-more and
 * retry gestures back to the view model's loadRefresh and loadMore, and doBusiness starts the
 * first refresh. Subclasses supply the adapter and an optional item decoration.
 */
package com.qualeza.bloodsugar2.basicres.ui.list.kt

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.ui.list.kt.base.ListViewModel
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmFragmentV2
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

abstract class ListFragment<RESP, BEAN, VM : ListViewModel<RESP, BEAN>> : BaseMvvmFragmentV2<VM>() {

    /**
     * These views are looked up on every access rather than cached, so they are null until the
     * fragment's view exists, and the !! uses below throw if called earlier.
     */
    protected val loadingPage: LoadingPage?
        get() = view?.findViewById(R.id.loading_page)

    val srl: SmartRefreshLayout?
        get() = view?.findViewById(R.id.srl)

    val recv: RecyclerView?
        get() = view?.findViewById(R.id.recv)

    protected abstract fun itemDecoration(): RecyclerView.ItemDecoration?

    val adapter by lazy { adapter(currentViewModel().dataHolder.data) }

    /**
     * The lazy adapter calls this with the view model's own data list, so both share one list and
     * changes appear only after a notify signal.
     */
    protected abstract fun adapter(data: MutableList<BEAN>): BaseQuickAdapter<*, BaseViewHolder>

    override fun bindLayout() = R.layout.layout_loading_recv

    override fun initViewModel() {
        super.initViewModel()
        currentViewModel().mLiveSrl.observe(this, Observer {
            when (it) {
                // Values are matched against the view model's constants; a value matching none of
                // the four is ignored.
                currentViewModel().srlFinishLoadMoreFalse -> srl!!.finishRefresh()
                currentViewModel().srlFinishLoadMoreNoMoreData -> srl!!.finishLoadMoreWithNoMoreData()
                currentViewModel().srlFinishLoadMoreTrue -> srl!!.finishLoadMore(true)
                currentViewModel().srlFinishLoadMoreFailed -> srl!!.finishLoadMore(false)
            }
        })
        currentViewModel().mLiveAdapter.observe(this, Observer {
            // Only the notify-data-change code causes a full redraw, and any other value is
            // ignored.
            if (it == currentViewModel().adapterNotifyDataChange) {
                adapter.notifyDataSetChanged()
            }
        })
        currentViewModel().loadState.observe(this, Observer {
            when (it) {
                // Codes 1 (loading), -1 (network error), 0 (content) and 2 (no data) are handled,
                // and any other value leaves the page unchanged.
                1 -> loadingPage!!.showLoading()
                -1 -> loadingPage!!.showError(LoadingPage.ErrorType.BAD_NETWORK)
                0 -> loadingPage!!.showContent()
                2 -> loadingPage!!.showError(LoadingPage.ErrorType.NO_DATA)
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        // The refresh layout becomes the loading page's content, which the page swaps with its
        // loading and error views.
        loadingPage!!.setContentView(srl)
        loadingPage!!.setRetryAction(object : LoadingPage.RetryListener {
            override fun onRetry() {
                currentViewModel().loadRefresh()
            }
        })
        srl!!.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                currentViewModel().loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                currentViewModel().loadRefresh()
            }
        })
        recv!!.run {
            layoutManager = LinearLayoutManager(this@ListFragment.context)
            itemDecoration()?.let {
                addItemDecoration(it)
            }
            this@ListFragment.adapter.bindToRecyclerView(recv)
        }
    }

    /**
     * Results of this first load arrive through the observers registered in initViewModel.
     */
    override fun doBusiness() {
        currentViewModel().loadRefresh()
    }

}
