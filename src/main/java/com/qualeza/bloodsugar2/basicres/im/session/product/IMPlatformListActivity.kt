/*
 * Shows the platforms whose products can be pushed into an IM chat and acts as a relay for the
 * product picker. Tapping a platform opens the product list for that platform and waits for its
 * result. An OK result carrying data is handed back to this screen's caller unchanged, and this
 * screen then closes. The view model loads the list into loading_page and srl, with the first
 * argument 1 for the first load and retries and 2 for pull-to-refresh. Its two LiveData lists both
 * feed the adapter, and mAdapter must be built in observeToast before initEvent attaches the click
 * listener.
 */
package com.qualeza.bloodsugar2.basicres.im.session.product

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.im.adapter.IMPlatformListAdapter
import com.qualeza.bloodsugar2.basicres.im.vm.RelatePlatformVM
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_im_platform_list.*

/**
 * IM聊天 推送商品的平台列表
 */
class IMPlatformListActivity : BaseMvvmActivityV2<RelatePlatformVM>() {
    // Tags the product-list launch so onActivityResult can tell that result apart from any other.
    private val REQUEST_CODE_PRODUCT = 99
    // Assigned in observeToast; reading it before then throws.
    lateinit var mAdapter: IMPlatformListAdapter

    override fun bindLayout(): Int {
        return R.layout.activity_im_platform_list
    }

    // Views and the adapter are set up before delegating to the base class.
    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        observeToast()
        super.initView(savedInstanceState, contentView)
    }

    private fun observeToast() {
        // Gives rl_content to the loading page; both loading_page and srl are then passed to every
        // loadProductList call.
        loading_page.setContentView(rl_content)
        recv.layoutManager = LinearLayoutManager(this)
        mAdapter = IMPlatformListAdapter()
        recv.adapter = mAdapter
    }

    override fun initData(bundle: Bundle?) {

    }

    override fun doBusiness() {
        observeLoading()
    }

    override fun viewModelClass(): Class<RelatePlatformVM> {
        return RelatePlatformVM::class.java
    }

    override fun initEvent() {
        super.initEvent()
        // 添加重试监听
        loading_page.setRetryAction(object : LoadingPage.RetryListener {
            override fun onRetry() {
                observeLoading()
            }
        })
        // Only pull-to-refresh is enabled; the list is always loaded whole.
        srl.setEnableLoadMore(false)
        srl.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                refreshList()
            }
        })
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                // For example, tapping row 2 sends data[2].platform as the "platform" extra, which
                // IMProductListActivity reads in initData.
                ARouter.getInstance().build("/BasicCore/IMProductListActivity")
                    .withString("platform", mAdapter.data[position].platform)
                    .navigation(this@IMPlatformListActivity,REQUEST_CODE_PRODUCT)
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A canceled result or a missing intent leaves this screen open. A match forwards the
        // picker's intent, including its "content" extra, as this screen's own result.
        if (handleResult(requestCode, resultCode, data, REQUEST_CODE_PRODUCT)){
            setResult(RESULT_OK,data)
            finish()
        }
    }

    // True only when the request code matches, the result is RESULT_OK and an intent came back.
    private fun handleResult(requestCode: Int, resultCode: Int, data: Intent?, expected: Int): Boolean =
        requestCode == expected && resultCode == RESULT_OK && data != null

    private fun observeLoading() {
        // Also serves as the retry action.
        getViewModel().loadProductList(1, loading_page, srl)
    }

    fun refreshList() {
        getViewModel().loadProductList(2, loading_page, srl)
    }

    override fun observeViewModel(viewModel: RelatePlatformVM?) {
        viewModel?.mApiListFirstLoad?.observe(
            this
        ) {
            it ?: return@observe
            // First-load items, like those from mApiListRefresh, replace everything the adapter
            // holds; null emissions are ignored.
            mAdapter.replaceData(it)
        }
        viewModel?.mApiListRefresh?.observe(
            this
        ) {
            it ?: return@observe
            mAdapter.replaceData(it)
        }
    }

}
