/*
 * Lists the articles of one staff member in pages of PAGE_SIZE. load(type) asks getArticleList for
 * the page after lastId, then routes the result through the firstPage or nextPage LiveData. Their
 * observers either replace or extend the adapter data. The type also decides which LoadingPage or
 * SmartRefreshLayout state changes on success and on failure, and each success turns load-more on
 * or off depending on whether the page came back full.
 */
package com.qualetix.staffs.discover.ui.article.list

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.moment.ArticleBean
import com.qualetix.staffs.core.util.UserSession
import com.qualetix.staffs.discover.R
import com.qualetix.staffs.discover.ui.article.ArticleUiHelper
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 文章: the articles and links a staff member (extra staffId, by default the user) published, with
 * their admires, likes and comments; pages by the last article's id.
 */
class ArticleListActivity : BaseMvvmActivityV2<BaseViewModel>() {

    /**
     * Set once in initData; all requests after that use it.
     */
    private var staffId = ""
    /**
     * A first load or refresh replaces the adapter data through firstPage, while a next page is
     * appended through nextPage.
     */
    private val firstPage = MutableLiveData<List<ArticleBean>>()
    private val nextPage = MutableLiveData<List<ArticleBean>>()
    private val adapter = object : BaseQuickAdapter<ArticleBean, BaseViewHolder>(R.layout.item_discover_article) {
        override fun convert(helper: BaseViewHolder, item: ArticleBean) {
            // Rendering of a row, including the fold control, is done by ArticleUiHelper; the last
            // argument is false for this list.
            ArticleUiHelper.updateUi(helper, item, mContext, helper.itemView, false)
        }
    }

    override fun bindLayout(): Int = R.layout.activity_article_list

    override fun viewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun initData(bundle: Bundle?) {
        // An empty or missing extra falls back to the logged-in user's id, and to "" if there is
        // no user.
        staffId = bundle?.getString("staffId").orEmpty().ifEmpty { UserSession.getUser()?.id.orEmpty() }
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        super.initView(savedInstanceState, contentView)
        findViewById<TitleBar>(R.id.titlebar).setTitle("文章")
        val srl = findViewById<SmartRefreshLayout>(R.id.srl)
        // Pull-down is type 1 and load-more is type 3, matching the codes in load.
        srl.setOnRefreshListener { load(1) }
        srl.setOnLoadMoreListener { load(3) }
        // Retry repeats type 0, so the full loading view shows again.
        findViewById<LoadingPage>(R.id.loading_page).run { setContentView(srl); setRetryAction { load(0) } }
        findViewById<RecyclerView>(R.id.recv).run {
            layoutManager = LinearLayoutManager(this@ArticleListActivity)
            adapter = this@ArticleListActivity.adapter
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tv_fold) {
                // Looks up the content TextView of the clicked row so ArticleUiHelper can fold or
                // unfold it. The lookup can return null when the row is not laid out.
                val row = adapter.getViewByPosition(findViewById(R.id.recv), position, R.id.tv_content) as TextView?
                ArticleUiHelper.onItemClickFold(row, view as TextView)
            }
        }
    }

    override fun doBusiness() {
        load(0)
    }

    override fun observeViewModel(viewModel: BaseViewModel?) {
        // setNewData replaces the list, while addData appends the next page after the rows already
        // shown.
        firstPage.observe(this) { adapter.setNewData(it) }
        nextPage.observe(this) { adapter.addData(it) }
    }

    /** 0 first load, 1 pull-down refresh, 3 next page. */
    private fun load(type: Int) {
        val page = findViewById<LoadingPage>(R.id.loading_page)
        val srl = findViewById<SmartRefreshLayout>(R.id.srl)
        // Only a next-page request sends the id of the last loaded article, so the server
        // continues after it. A first load or refresh sends "", and an empty adapter also yields
        // "".
        val lastId = if (type == 3) adapter.data.lastOrNull()?.id.orEmpty() else ""
        ApiServiceProvider.getApiService().getArticleList(staffId, lastId, PAGE_SIZE, viewModel.tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<BasicResponse<List<ArticleBean>>>() {
                override fun onStart(d: Disposable?) {
                    // Only the first load covers the screen with the loading view; refresh and
                    // load-more show their own spinners.
                    if (type == 0) page.showLoading()
                }

                override fun onSuccess(response: BasicResponse<List<ArticleBean>>?) {
                    val list = response?.data.orEmpty()
                    // Type 3 appends and only ends the load-more spinner. Any other type replaces
                    // the list and sets the no-data or content state.
                    if (type == 3) {
                        srl.finishLoadMore(true)
                        nextPage.value = list
                    } else {
                        srl.finishRefresh(true)
                        if (list.isEmpty()) page.showError(LoadingPage.ErrorType.NO_DATA) else page.showContent()
                        firstPage.value = list
                    }
                    // A short page means there is nothing further. For example, 20 items keep
                    // load-more enabled, while 12 or 0 disable it, also after a refresh.
                    srl.setEnableLoadMore(list.size >= PAGE_SIZE)
                }

                override fun onFailure(code: Int, msg: String?, data: BasicResponse<List<ArticleBean>>?) {
                    // The failure is reported only through the state of the control the request
                    // came from, and the rows already shown stay in place.
                    when (type) {
                        0 -> page.showError(LoadingPage.ErrorType.BAD_NETWORK)
                        1 -> srl.finishRefresh(false)
                        else -> srl.finishLoadMore(false)
                    }
                }
            })
    }

    companion object {
        /**
         * Page size sent to the server, and also the threshold for enabling load-more.
         */
        private const val PAGE_SIZE = 20
    }
}
