/*
 * Lists the shared folders and opens a tapped folder's file list for a result, passing along
 * isSend from this screen's extras. A successful pick there is forwarded unchanged to this
 * screen's caller, and this screen closes, so the folder and file screens finish together. Loading
 * follows the same pattern as the file list. doBusiness does the first load, the request's
 * observer sets folders, and the observer set in observeViewModel fills the adapter.
 */
package com.qualetix.staffs.discover.ui.document.folder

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
import com.qualetix.staffs.core.bean.discover.SharedFolderBean
import com.qualetix.staffs.discover.R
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
 * 共享文件: the shared folders. A folder opens its files; when picking a file for a chat (isSend)
 * the picked file's urlTitle and link come back through this screen to the caller.
 */
class SharedFolderListActivity : BaseMvvmActivityV2<BaseViewModel>() {

    /**
     * Not used here; it is only passed to the file list, which decides whether a file is returned
     * or previewed.
     */
    private var isSend = false
    private val folders = MutableLiveData<List<SharedFolderBean>>()
    private val adapter = object : BaseQuickAdapter<SharedFolderBean, BaseViewHolder>(R.layout.item_discover_shared_folder) {
        override fun convert(helper: BaseViewHolder, item: SharedFolderBean) {
            // For example, fileCount 3 shows as "3个文件".
            helper.setText(R.id.tv_name, item.name).setText(R.id.tv_count, "${item.fileCount}个文件")
        }
    }

    override fun bindLayout(): Int = R.layout.activity_shared_folder_list

    override fun viewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun initData(bundle: Bundle?) {
        isSend = bundle?.getBoolean("isSend", false) ?: false
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        super.initView(savedInstanceState, contentView)
        findViewById<TitleBar>(R.id.titlebar).setTitle("共享文件")
        val srl = findViewById<SmartRefreshLayout>(R.id.srl)
        // The folder list arrives in one request, so load-more is off. A pull refresh reloads
        // without the full-page loading or error states.
        srl.setEnableLoadMore(false)
        srl.setOnRefreshListener { load(false) }
        findViewById<LoadingPage>(R.id.loading_page).run { setContentView(srl); setRetryAction { load(true) } }
        findViewById<RecyclerView>(R.id.recv).run {
            layoutManager = LinearLayoutManager(this@SharedFolderListActivity)
            adapter = this@SharedFolderListActivity.adapter
        }
        // Navigating with PICK_FILE starts the file list for a result, which comes back through
        // onActivityResult.
        adapter.setOnItemClickListener { _, _, position ->
            val folder = adapter.data[position]
            ARouter.getInstance().build("/Discover/SharedFileListActivity")
                .withString("folderId", folder.id)
                .withString("folderName", folder.name)
                .withBoolean("isSend", isSend)
                .navigation(this, PICK_FILE)
        }
    }

    override fun doBusiness() {
        load(true)
    }

    override fun observeViewModel(viewModel: BaseViewModel?) {
        folders.observe(this) { adapter.setNewData(it) }
    }

    /**
     * firstLoad decides whether the loading page shows its loading state and, on failure, the
     * network error page. A refresh only finishes the pull animation.
     */
    private fun load(firstLoad: Boolean) {
        val page = findViewById<LoadingPage>(R.id.loading_page)
        val srl = findViewById<SmartRefreshLayout>(R.id.srl)
        ApiServiceProvider.getApiService().getSharedFolderList(viewModel.tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<BasicResponse<List<SharedFolderBean>>>() {
                override fun onStart(d: Disposable?) {
                    if (firstLoad) page.showLoading()
                }

                override fun onSuccess(response: BasicResponse<List<SharedFolderBean>>?) {
                    srl.finishRefresh(true)
                    // A null response or null data becomes an empty list, which shows the NO_DATA
                    // page.
                    val list = response?.data.orEmpty()
                    if (list.isEmpty()) page.showError(LoadingPage.ErrorType.NO_DATA) else page.showContent()
                    folders.value = list
                }

                override fun onFailure(code: Int, msg: String?, data: BasicResponse<List<SharedFolderBean>>?) {
                    srl.finishRefresh(false)
                    if (firstLoad) page.showError(LoadingPage.ErrorType.BAD_NETWORK)
                }
            })
    }

    /**
     * Only an OK result for PICK_FILE is forwarded. A back press in the file list gives a
     * different result code, so this screen stays open for another choice.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PICK_FILE && resultCode == Activity.RESULT_OK) {
            // The same intent, holding urlTitle and link, goes up unchanged.
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    companion object {
        /**
         * Matched in onActivityResult to recognise the file list's result.
         */
        private const val PICK_FILE = 21
    }
}
