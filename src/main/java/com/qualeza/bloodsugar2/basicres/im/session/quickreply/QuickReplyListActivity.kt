/*
 * Shows a paged list of quick replies that the user can add, edit, send back to the caller or
 * delete. The base class hooks run the setup: initData reads the title, initView sets the title
 * and builds the adapter, initEvent wires the listeners, and doBusiness starts the first load.
 * Every load calls viewModel.loadList with 1, 2 or 3 and the same loading page and refresh layout.
 * The LiveData observers put each result into the adapter and advance viewModel.page. Add and edit
 * open another screen with request code 20, and any result from it reloads the list from page 1.
 */
package com.qualeza.bloodsugar2.basicres.im.session.quickreply

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.bean.im.QuickReplyBean
import com.qualeza.bloodsugar2.basicres.im.adapter.QuickReplyListAdapter
import com.qualeza.bloodsugar2.basicres.im.vm.QuickReplyViewModel
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.basicres.widget.dialog.ConfirmPopups
import com.qualeza.bloodsugar2.basicres.widget.dialog.ConfirmXPopDialog
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_quick_reply_list.*

/**
 * 管理常用语
 */

class QuickReplyListActivity : BaseMvvmActivityV2<QuickReplyViewModel>() {
    lateinit var mAdapter: QuickReplyListAdapter
    // This default label is replaced by the "title" extra when one is given. It feeds the title
    // bar, the add and edit screen titles and both confirm messages.
    private var title = ColorUtils.getString(R.string.input_panel_quick_reply)

    override fun initData(bundle: Bundle?) {
        ARouter.getInstance().inject(this)

        if (bundle != null) {
            // Bundle.getString with a default also falls back when the key is absent or holds
            // null.
            title = bundle.getString("title", ColorUtils.getString(R.string.input_panel_quick_reply))
        }
    }

    override fun bindLayout(): Int {
        return R.layout.activity_quick_reply_list
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        titlebar.setTitle(title)
        setAdapter()
        // mAdapter is lateinit and initEvent registers on it, so setAdapter must run before that.
        // Otherwise reading it throws UninitializedPropertyAccessException.
        super.initView(savedInstanceState, contentView)
    }

    private fun setAdapter() {
        // loading_page wraps srl, and this same pair is passed to every loadList call.
        loading_page.setContentView(srl)
        recv.layoutManager = LinearLayoutManager(this)
        mAdapter = QuickReplyListAdapter()
        recv.adapter = mAdapter
    }

    override fun initEvent() {
        loading_page.setRetryAction(object : LoadingPage.RetryListener {
            override fun onRetry() {
                firstLoadList()
            }
        })
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshList()
            }
        })
        titlebar.setRightClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Type 0 opens the form empty for adding. Its result arrives in onActivityResult.
                ARouter.getInstance().build("/BaseCore/OperateQuickReplyActivity")
                        .withInt("type", 0)
                        .withString("title", "添加$title")
                        .navigation(this@QuickReplyListActivity, 20)
            }
        })

        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // Type 1 passes the tapped item's content and id for editing. If getItem returns
                // null, both extras are null.
                R.id.tv_modify -> ARouter.getInstance().build("/BaseCore/OperateQuickReplyActivity")
                        .withInt("type", 1)
                        .withString("content", mAdapter.getItem(position)?.content)
                        .withString("id", mAdapter.getItem(position)?.id)
                        .withString("title", "编辑$title")
                        .navigation(this@QuickReplyListActivity, 20)
                R.id.tv_send -> {
                    ConfirmPopups.showMessage("是否确认发送当前$title？", object : ConfirmXPopDialog.ConfirmDialogCallback {
                        override fun onConfirm(actionType: Int) {
                            // Hands the chosen content back to the activity that opened this list
                            // and closes it.
                            var intent = Intent()
                            intent.putExtra("content", mAdapter.getItem(position)?.content)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }

                        override fun onCancel(actionType: Int) {
                        }

                    })

                }

                R.id.tv_delete -> {
                    ConfirmPopups.showMessage("是否确认删除当前$title？", object : ConfirmXPopDialog.ConfirmDialogCallback {
                        override fun onConfirm(actionType: Int) {
                            // A null item id is sent as an empty string. Success comes back as "1"
                            // on resultLiveData.
                            viewModel.deleteReply(mAdapter.getItem(position)?.id ?: "")
                        }

                        override fun onCancel(actionType: Int) {
                        }
                    })
                }
            }
        }
    }

    override fun doBusiness() {
        firstLoadList()
    }

    override fun viewModelClass(): Class<QuickReplyViewModel> {
        return QuickReplyViewModel::class.java
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for every request and result code, so even a cancelled edit reloads the list.
        refreshList()
    }

    private fun firstLoadList() {
        viewModel.loadList(1, loading_page, srl)
    }

    fun refreshList() {
        // Resets the page before loading with mode 2. The observers then advance it, so after one
        // refresh the page is 2 and loadMore asks for page 2.
        viewModel.page = 1
        viewModel.loadList(2, loading_page, srl)
    }


    fun loadMore() {
        viewModel.loadList(3, loading_page, srl)
    }

    override fun observeViewModel(viewModel: QuickReplyViewModel?) {
        viewModel?.appendData?.observe(this, Observer<QuickReplyBean> { bean ->
            bean?.let {
                it.content?.run {
                    mAdapter.addData(this)
                }
            }
            // The page is advanced even when the bean or its content is null.
            viewModel.page++
        })

        viewModel?.replaceData?.observe(this, Observer<QuickReplyBean> { bean ->
            bean?.let {
                it.content?.run {
                    // Unlike the two append observers, this replaces the whole list.
                    mAdapter.replaceData(this)
                }
            }
            viewModel.page++
        })

        viewModel?.appendAltData?.observe(this, Observer<QuickReplyBean> { bean ->
            bean?.let {
                it.content?.run {
                    mAdapter.addData(this)
                }
            }
            viewModel.page++
        })

        viewModel?.resultLiveData?.observe(this, Observer<String> {
            // "0" shows the loading dialog and "-1" hides it. "1" hides it, shows a success toast
            // and reloads from page 1. Any other value is ignored.
            when (it) {
                "0" -> showLoading()
                "-1" -> dismissLoadingImmediately()
                "1" -> {
                    dismissLoadingImmediately()
                    ToastUtils.show("操作成功")
                    refreshList()
                }
            }
        })
    }
}
