/*
 * Shows one list of likers for the moment id read in initData. load fetches the list, drives the
 * LoadingPage and the SmartRefreshLayout state, and pushes the result into the likers LiveData,
 * which observeViewModel feeds into the adapter. doBusiness starts the first load, pull-down
 * repeats it, and load-more stays off because the list arrives in one piece.
 */
package com.qualetix.staffs.discover.ui.article.liker

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.moment.ArticleBean
import com.qualetix.staffs.discover.R
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.image.ImageLoader
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/** Everyone who liked an article (extra momentId), avatar and name. */
class LikerMoreActivity : BaseMvvmActivityV2<BaseViewModel>() {

    /**
     * Empty until initData runs, and stays empty if the extra is missing; the request is still
     * sent with an empty id.
     */
    private var momentId = ""
    /**
     * Carries each loaded list from the network callback to the adapter; its observer is
     * registered in observeViewModel.
     */
    private val likers = MutableLiveData<List<ArticleBean.LikesBean>>()
    private val adapter = object : BaseQuickAdapter<ArticleBean.LikesBean, BaseViewHolder>(R.layout.item_discover_liker) {
        override fun convert(helper: BaseViewHolder, item: ArticleBean.LikesBean) {
            helper.setText(R.id.tv_name, item.name)
            ImageLoader.getInstance().load(mContext, item.headImg, helper.getView<ImageView>(R.id.iv_avatar))
        }
    }

    override fun bindLayout(): Int = R.layout.activity_liker_more

    override fun viewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun initData(bundle: Bundle?) {
        // A missing bundle or extra becomes "" through orEmpty.
        momentId = bundle?.getString("momentId").orEmpty()
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        super.initView(savedInstanceState, contentView)
        findViewById<TitleBar>(R.id.titlebar).setTitle("觉得很赞的人")
        val srl = findViewById<SmartRefreshLayout>(R.id.srl)
        // The endpoint returns the whole list, so only pull-down refresh is offered.
        srl.setEnableLoadMore(false)
        // A refresh passes false, so the loading overlay and the network-error page are not shown
        // over content already on screen.
        srl.setOnRefreshListener { load(false) }
        // The loading page wraps the refresh layout, and its retry button repeats a first load
        // with the full loading view.
        findViewById<LoadingPage>(R.id.loading_page).run { setContentView(srl); setRetryAction { load(true) } }
        findViewById<RecyclerView>(R.id.recv).run {
            layoutManager = LinearLayoutManager(this@LikerMoreActivity)
            adapter = this@LikerMoreActivity.adapter
        }
    }

    override fun doBusiness() {
        load(true)
    }

    override fun observeViewModel(viewModel: BaseViewModel?) {
        likers.observe(this) { adapter.setNewData(it) }
    }

    /**
     * firstLoad true means the initial load or a retry, which use the full-page loading and error
     * states. False means a pull-down refresh, which only ends the refresh animation.
     */
    private fun load(firstLoad: Boolean) {
        val page = findViewById<LoadingPage>(R.id.loading_page)
        val srl = findViewById<SmartRefreshLayout>(R.id.srl)
        ApiServiceProvider.getApiService().getArticleLikers(momentId, viewModel.tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<BasicResponse<List<ArticleBean.LikesBean>>>() {
                override fun onStart(d: Disposable?) {
                    if (firstLoad) page.showLoading()
                }

                override fun onSuccess(response: BasicResponse<List<ArticleBean.LikesBean>>?) {
                    srl.finishRefresh(true)
                    // Entries with a null name are dropped before display. If every entry lacks a
                    // name, the page shows NO_DATA as if the list were empty.
                    val list = response?.data.orEmpty().filter { it.name != null }
                    // An empty result replaces the list with the no-data page instead of showing
                    // an empty list.
                    if (list.isEmpty()) page.showError(LoadingPage.ErrorType.NO_DATA) else page.showContent()
                    // Setting the value directly works because the callback is already on the main
                    // thread.
                    likers.value = list
                }

                override fun onFailure(code: Int, msg: String?, data: BasicResponse<List<ArticleBean.LikesBean>>?) {
                    srl.finishRefresh(false)
                    // A failed refresh leaves the previous list in place; only a first load
                    // switches to the network-error page.
                    if (firstLoad) page.showError(LoadingPage.ErrorType.BAD_NETWORK)
                }
            })
    }
}
