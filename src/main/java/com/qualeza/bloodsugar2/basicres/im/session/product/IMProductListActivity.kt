/*
 * Lists the products of one platform, lets the user tick any number of them, and returns the
 * ticked ones as JSON. The platform arrives as the "platform" extra, is read in initData and is
 * copied into the view model in doBusiness before the first load starts. Selection lives on each
 * bean's isSelected string inside the adapter data, where "1" means ticked. Tapping a row flips
 * that flag and redraws the row. The send button gathers the ticked beans and wraps them in
 * IMProductListActionBean. It then returns them under "content" with RESULT_OK, which the platform
 * list passes on to its own caller.
 */
package com.qualeza.bloodsugar2.basicres.im.session.product

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.bean.im.IMProductListActionBean
import com.qualeza.bloodsugar2.basicres.bean.im.IMProductListBean
import com.qualeza.bloodsugar2.basicres.im.adapter.IMProductListAdapter
import com.qualeza.bloodsugar2.basicres.im.vm.IMProductVM
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.common.util.GsonUtils
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_im_product_list.*

/**
 * IM聊天 推送商品列表
 */
class IMProductListActivity : BaseMvvmActivityV2<IMProductVM>() {
    lateinit var mAdapter: IMProductListAdapter
    // Stays empty until initData runs.
    private var mPlatform: String =""

    override fun bindLayout(): Int {
        return R.layout.activity_im_product_list
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        observeToast()
        super.initView(savedInstanceState, contentView)
    }

    private fun observeToast() {
        loading_page.setContentView(rl_content)
        recv.layoutManager = LinearLayoutManager(this)
        mAdapter = IMProductListAdapter()
        recv.adapter = mAdapter
    }

    override fun initData(bundle: Bundle?) {
        // A missing key yields the default empty string.
        mPlatform=bundle?.getString("platform","").toString()
    }

    override fun doBusiness() {
        // Must be set before observeLoading, because the load starts straight away.
        getViewModel()?.platform=mPlatform
        observeLoading()
    }

    override fun viewModelClass(): Class<IMProductVM> {
        return IMProductVM::class.java
    }

    override fun initEvent() {
        super.initEvent()
        // 添加重试监听
        loading_page.setRetryAction(object : LoadingPage.RetryListener {
            override fun onRetry() {
                observeLoading()
            }
        })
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
                // Flips the flag: "1" becomes "0", and any other value, including "0" or null,
                // becomes "1". For example, tapping the same row twice returns it to its first
                // state.
                mAdapter.data[position].isSelected = if (mAdapter.data[position].isSelected=="1") {
                    "0"
                }else{
                    "1"
                }
                // Redraws only the tapped row instead of the whole list.
                mAdapter.notifyItemChanged(position)
            }
        })

        tv_send.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // With no products loaded, tapping send does nothing, not even a toast.
                if (CollectionUtils.isEmpty(mAdapter.data)){
                    return
                }
                // Collects beans whose flag is exactly "1", in list order. For example, ticking
                // rows 0 and 3 of 5 gives a two-item list.
                val list=ArrayList<IMProductListBean>()

                for (bean in mAdapter.data){
                    if (bean.isSelected=="1"){
                        list.add(bean)
                    }
                }
                if (CollectionUtils.isEmpty(list)){
                    // Nothing is ticked, so the screen stays open and prompts the user to choose.
                    ToastUtils.show("请选择产品")
                    return
                }else{
                    var intent=Intent()
                    // The selected beans are serialized as one JSON object; the caller reads it
                    // back from the "content" extra.
                    intent.putExtra("content",  GsonUtils.toJson(IMProductListActionBean(list)))
                    setResult(RESULT_OK,intent)
                    finish()
                }
            }

        })
    }

    private fun observeLoading() {
        // Mode 1 is used for the first load and for retries from the loading page.
        getViewModel().loadProductList(1, loading_page, srl)
    }

    fun refreshList() {
        // Mode 2 is the pull-to-refresh load started by srl.
        getViewModel().loadProductList(2, loading_page, srl)
    }

    override fun observeViewModel(viewModel: IMProductVM?) {
        viewModel?.mApiListFirstLoad?.observe(
            this
        ) {
            it ?: return@observe
            // First-load and refresh items both replace the whole list; null emissions are
            // ignored.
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
