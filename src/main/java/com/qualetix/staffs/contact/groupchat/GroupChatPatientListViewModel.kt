/*
 * Loads a paged list of group chat patients and sends each response to one of four LiveData
 * streams, chosen by a numeric load type. loadPatients builds the request from name, pageNum and
 * the fixed pageSize, then switches to the main thread. In the observer's start, failure and
 * success callbacks it drives the full-page LoadingPage, the SmartRefreshLayout or the inherited
 * loading flag. Callers set name and pageNum before each call; nothing here changes them.
 */
package com.qualetix.staffs.contact.groupchat

import androidx.lifecycle.MutableLiveData
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.contact.groupchat.GroupChatPatientContent
import com.qualetix.staffs.core.bean.contact.groupchat.GroupChatPatientListBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.misc.ListUtils
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class GroupChatPatientListViewModel : BaseViewModel() {
    /**
     * Each list LiveData is fed by exactly one load type (first load, refresh, load more and
     * filter, in that order), so the screen can tell which kind of load produced a list.
     */
    val firstLoadList = MutableLiveData<List<GroupChatPatientContent>>()
    val refreshList = MutableLiveData<List<GroupChatPatientContent>>()
    val loadMoreList = MutableLiveData<List<GroupChatPatientContent>>()
    val filterList = MutableLiveData<List<GroupChatPatientContent>>()

    /**
     * Fixed page size of 20, sent with every request; it is private, so callers cannot change it.
     */
    private var pageSize = 20
    /**
     * Page and search name are read when loadPatients is called, so a caller loading page 3 sets
     * pageNum = 3 first; this class never advances or resets them.
     */
    var pageNum: Int = 1
    var name = ""

    /**
     * loadType: 1 first load, 2 refresh, 3 load more, 4 filter
     */
    fun loadPatients(loadType: Int, loadingPage: LoadingPage, srl: SmartRefreshLayout) {
        // A load type outside 1 to 4 still sends the request but matches no branch in any
        // callback.
        ApiServiceProvider.getApiService().getGroupChatPatientList(name, pageNum, pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<BasicResponse<GroupChatPatientListBean>>() {
                    // On failure each type ends its own indicator: the error page for a first
                    // load, a failed finish for refresh or load more, and a cleared loading flag
                    // for a filter.
                    override fun onFailure(code: Int, msg: String, data: BasicResponse<GroupChatPatientListBean>?) {
                        when (loadType) {
                            1 -> loadingPage.showError(LoadingPage.ErrorType.BAD_NETWORK)
                            2 -> srl.finishRefresh(false)
                            3 -> srl.finishLoadMore(false)
                            4 -> loading.value = null
                        }
                    }

                    override fun onSuccess(data: BasicResponse<GroupChatPatientListBean>?) {
                        when (loadType) {
                            1 -> {
                                // Null data, null content and an empty list all count as empty
                                // here and leave firstLoadList unset.
                                if (CollectionUtils.isEmpty(data?.data?.content)) {
                                    loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                                } else {
                                    loadingPage.showContent()
                                    firstLoadList.value = data?.data?.content
                                }
                            }
                            // An empty load-more result posts nothing, so observers keep the list
                            // they already show.
                            3 -> {
                                if (!CollectionUtils.isEmpty(data?.data?.content)) {
                                    loadMoreList.value = data?.data?.content
                                }
                                // Only a null content list finishes load-more here; a non-null
                                // list, even an empty one, is passed to ListUtils.isHasMoreData
                                // below.
                                if (data?.data?.content == null) {
                                    srl.finishLoadMore(true)
                                }
                            }
                            4 -> {
                                if (CollectionUtils.isEmpty(data?.data?.content)) {
                                    loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                                } else {
                                    loadingPage.showContent()
                                    srl.resetNoMoreData()
                                }
                                // Unlike the other types, the filter result is posted even when it
                                // is empty or null, and the loading flag is cleared on both
                                // outcomes.
                                filterList.value = data?.data?.content
                                loading.value = null
                            }
                            2 -> {
                                // The refresh is finished before the emptiness check, so the
                                // refresh indicator stops even when the page switches to the
                                // no-data error.
                                srl.finishRefresh(true)
                                if (CollectionUtils.isEmpty(data?.data?.content)) {
                                    loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                                } else {
                                    refreshList.value = data?.data?.content
                                }
                            }
                        }
                        // Runs after the branch for every type whenever content is non-null, and
                        // hands that page and the refresh layout to ListUtils.isHasMoreData.
                        data?.data?.content?.let {
                            ListUtils.isHasMoreData(it, srl)
                        }
                    }

                    // Only the first load shows the full-page loading state, and only the filter
                    // raises the loading flag; refresh and load more show nothing from here.
                    override fun onStart(d: Disposable) {
                        if (loadType == 1) {
                            loadingPage.showLoading()
                        } else if (loadType == 4) {
                            loading.value = true
                        }
                    }
                })
    }
}
