/*
 * Shows a paged list of moment reply comments with pull-to-refresh, load-more and retry. initView
 * builds the adapter and copies isUnread into the view model; the lazy first load, retry, refresh
 * and load-more each call getSubsequentVisitList with mode 1, 2 or 3. Three LiveData observers
 * replace or append rows, then store the last row's commentId in mMaxCommentId, the cursor that
 * load-more reuses.
 */
package com.qualetix.staffs.bs.ui.message

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualetix.staffs.bs.R
import com.qualetix.staffs.bs.adapter.MomentMessageListAdapter
import com.qualetix.staffs.bs.vm.BsMessageListVM
import com.qualetix.staffs.core.bean.MessageReplyCommentBean
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseLazyMvvmFragmentV2
import com.qualeza.bloodsugar2.lib_base.decoration.ColorDividerDecoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

open class BaseMomentMessageListFragment : BaseLazyMvvmFragmentV2<BsMessageListVM>() {

    /**
     * Assigned only in setAdapter; any access before that throws
     * UninitializedPropertyAccessException, so subclass click listeners depend on initView having
     * run.
     */
    lateinit var mAdapter: MomentMessageListAdapter

    /**
     * Read only in setRequestParam, so it must be set before initView runs to reach the view
     * model.
     */
    var isUnread = false

    override fun viewModelClass() = BsMessageListVM::class.java

    override fun doLazyBusiness() {
        firstLoadList()
    }

    override fun bindLayout(): Int = R.layout.fragment_base_moment_message_list

    override fun initView(savedInstanceState: Bundle?, rootView: View?) {
        setAdapter()
        setRequestParam()
    }

    private fun setAdapter() {
        requireView().findViewById<LoadingPage>(R.id.loading_page).setContentView(requireView().findViewById<SmartRefreshLayout>(R.id.srl))
        requireView().findViewById<RecyclerView>(R.id.recv).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recv).addItemDecoration(ColorDividerDecoration())
        mAdapter = MomentMessageListAdapter().apply { requireView().findViewById<RecyclerView>(R.id.recv).adapter = this }
    }

    override fun initEvent() {
        requireView().findViewById<LoadingPage>(R.id.loading_page).setRetryAction(object : LoadingPage.RetryListener {
            override fun onRetry() {
                firstLoadList()
            }
        })

        requireView().findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                /**重新加载**/
                refreshList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                /**加载更多**/
                loadMore()
            }
        })
    }

    open fun setRequestParam() {
        currentViewModel.isUnread = isUnread
    }

    private fun firstLoadList() {
        // The cursor is cleared here and in refreshList but not in loadMore, which sends the value
        // the observers last stored.
        currentViewModel.mMaxCommentId = ""
        currentViewModel.getSubsequentVisitList(
            1,
            requireView().findViewById<LoadingPage>(R.id.loading_page),
            requireView().findViewById<SmartRefreshLayout>(R.id.srl)
        )
    }

    /**
     * Also asks the host to reload its count; the cast throws ClassCastException unless the host
     * activity is BsMomentMessageActivity.
     */
    fun refreshList() {
        currentViewModel.mMaxCommentId = ""
        currentViewModel.getSubsequentVisitList(
            2,
            requireView().findViewById<LoadingPage>(R.id.loading_page),
            requireView().findViewById<SmartRefreshLayout>(R.id.srl)
        )
        (activity as BsMomentMessageActivity).loadCount()
    }

    /**
     * Mode 3 request; mMaxCommentId is left as is, so the view model still holds the last loaded
     * row's commentId.
     */
    fun loadMore() {
        currentViewModel.getSubsequentVisitList(
            3, requireView().findViewById<LoadingPage>(R.id.loading_page), requireView().findViewById<SmartRefreshLayout>(R.id.srl)
        )
    }

    // Each observer remembers the id of the last shown comment for paging
    override fun observeViewModel(viewModel: BsMessageListVM?) {
        if (viewModel == null) return

        viewModel.mApiFirstLoad?.observe(this, object : Observer<List<MessageReplyCommentBean>?> {
            override fun onChanged(it: List<MessageReplyCommentBean>?) {
                // A null list leaves rows untouched, yet the cursor below is still recomputed from
                // the current rows.
                it?.run { mAdapter.replaceData(this) }

                if (mAdapter.data.isNotEmpty()) {
                    // Example: rows with commentIds 30, 25, 21 store "21"; with no rows the
                    // previous cursor value stays.
                    viewModel.mMaxCommentId = mAdapter.data[mAdapter.data.size - 1].commentId.toString()
                }
            }
        })

        viewModel.mApiLoadmore?.observe(this, object : Observer<List<MessageReplyCommentBean>?> {
            override fun onChanged(it: List<MessageReplyCommentBean>?) {
                // Appends the next page, so the cursor moves to the new last row, e.g. from "21"
                // to "12" after adding 18 and 12.
                it?.run { mAdapter.addData(this) }
                if (mAdapter.data.isNotEmpty()) {
                    viewModel.mMaxCommentId = mAdapter.data[mAdapter.data.size - 1].commentId.toString()
                }
            }
        })

        viewModel.mApiRefresh?.observe(this, object : Observer<List<MessageReplyCommentBean>?> {
            override fun onChanged(it: List<MessageReplyCommentBean>?) {
                // A refresh starts from the top again, so it replaces the rows.
                it?.run { mAdapter.replaceData(this) }

                if (mAdapter.data.isNotEmpty()) {
                    viewModel.mMaxCommentId = mAdapter.data[mAdapter.data.size - 1].commentId.toString()
                }
            }
        })
    }

    /**
     * No bundle arguments are read; isUnread comes from the property instead.
     */
    override fun initData(bundle: Bundle?) {}
}
