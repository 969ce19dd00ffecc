/*
 * Shows the files of one shared folder in a pull-to-refresh list inside a loading page, and either
 * opens a tapped file's preview or returns it to the caller as a result. initData must run before
 * the first load, because load sends folderId to getSharedFileList. doBusiness starts that first
 * load. The request's observer publishes the list to files, and the observer set in
 * observeViewModel passes it on to the adapter. isSend, read from the extras, decides what a tap
 * does.
 */
package com.qualetix.staffs.discover.ui.document.file

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.discover.SharedFileBean
import com.qualetix.staffs.discover.R
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * The files of one shared folder. A file opens its preview, or, when picking for a chat (isSend),
 * is handed back as urlTitle and link.
 */
class SharedFileListActivity : BaseMvvmActivityV2<BaseViewModel>() {

    /**
     * Empty when the extra is absent; load passes it to the request unchanged.
     */
    private var folderId = ""
    /**
     * Empty means the title falls back to 共享文件.
     */
    private var folderName = ""
    private var isSend = false
    /**
     * Written only from load's callbacks on the main thread; each value replaces the adapter's
     * whole list.
     */
    private val files = MutableLiveData<List<SharedFileBean>>()
    /**
     * One row per file, showing its name and createdTime; the click listener is attached in
     * initView.
     */
    private val adapter = object : BaseQuickAdapter<SharedFileBean, BaseViewHolder>(R.layout.item_discover_shared_file) {
        override fun convert(helper: BaseViewHolder, item: SharedFileBean) {
            helper.setText(R.id.tv_name, item.name).setText(R.id.tv_time, item.createdTime)
        }
    }

    override fun bindLayout(): Int = R.layout.activity_shared_file_list

    override fun viewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java

    /**
     * A null bundle or a missing key leaves every field at its default: empty strings and false.
     */
    override fun initData(bundle: Bundle?) {
        folderId = bundle?.getString("folderId") ?: ""
        folderName = bundle?.getString("folderName") ?: ""
        isSend = bundle?.getBoolean("isSend", false) ?: false
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        super.initView(savedInstanceState, contentView)
        findViewById<TitleBar>(R.id.titlebar).setTitle(if (folderName.isEmpty()) "共享文件" else folderName)
        val srl = findViewById<SmartRefreshLayout>(R.id.srl)
        // The request takes no page argument and returns the whole folder at once, so only
        // pull-to-refresh is offered.
        srl.setEnableLoadMore(false)
        // A pull refresh passes false, so a failure only ends the refresh animation and the
        // current list stays on screen.
        srl.setOnRefreshListener { load(false) }
        // The loading page wraps the refresh layout. Retry reloads as a first load, so the loading
        // and error states show again.
        findViewById<LoadingPage>(R.id.loading_page).run { setContentView(srl); setRetryAction { load(true) } }
        findViewById<RecyclerView>(R.id.recv).run {
            layoutManager = LinearLayoutManager(this@SharedFileListActivity)
            adapter = this@SharedFileListActivity.adapter
        }
        // position indexes adapter.data, the same list that setNewData installed.
        adapter.setOnItemClickListener { _, _, position -> onFile(adapter.data[position]) }
    }

    private fun onFile(file: SharedFileBean) {
        // A file without a url stops here, so neither the caller nor the preview ever receives an
        // empty link.
        if (file.url.isNullOrEmpty()) {
            ToastUtils.show("文件地址为空")
            return
        }
        if (isSend) {
            // SharedFolderListActivity forwards this intent unchanged to its own caller.
            setResult(Activity.RESULT_OK, Intent().putExtra("urlTitle", file.name).putExtra("link", file.url))
            finish()
        } else {
            ARouter.getInstance().build("/BasicCore/WVFilePreviewCommonActivity")
                .withString("url", file.url)
                .withString("title", file.name)
                .navigation(this)
        }
    }

    override fun doBusiness() {
        load(true)
    }

    override fun observeViewModel(viewModel: BaseViewModel?) {
        files.observe(this) { adapter.setNewData(it) }
    }

    /**
     * firstLoad true shows the full-page loading state on start and a network error page on
     * failure. With false, only the refresh animation is finished, and on failure the page keeps
     * whatever it showed.
     */
    private fun load(firstLoad: Boolean) {
        val page = findViewById<LoadingPage>(R.id.loading_page)
        val srl = findViewById<SmartRefreshLayout>(R.id.srl)
        // Results are observed on the main thread because the callbacks touch views and set
        // LiveData.value.
        ApiServiceProvider.getApiService().getSharedFileList(folderId, viewModel.tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<BasicResponse<List<SharedFileBean>>>() {
                override fun onStart(d: Disposable?) {
                    if (firstLoad) page.showLoading()
                }

                override fun onSuccess(response: BasicResponse<List<SharedFileBean>>?) {
                    srl.finishRefresh(true)
                    // A null response or null data counts as an empty list: the NO_DATA page shows
                    // and the adapter is cleared.
                    val list = response?.data.orEmpty()
                    if (list.isEmpty()) page.showError(LoadingPage.ErrorType.NO_DATA) else page.showContent()
                    files.value = list
                }

                override fun onFailure(code: Int, msg: String?, data: BasicResponse<List<SharedFileBean>>?) {
                    srl.finishRefresh(false)
                    if (firstLoad) page.showError(LoadingPage.ErrorType.BAD_NETWORK)
                }
            })
    }
}
