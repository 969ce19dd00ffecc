/*
 * Loads a count and a page-numbered list, sending results to the page through LiveData fields.
 * Each request goes through ApiServiceProvider's service with the fixed argument "41" and is
 * observed on the Android main thread. The count result goes to requestData with mApiCount. The
 * list rows arrive nested under data.content. A loadType of 1, 2 or 3 picks which LiveData field
 * is fed and whether the LoadingPage or the SmartRefreshLayout reflects progress and errors.
 * Callers set status and mPageNum before each list call.
 */
package com.qualetix.staffs.mission.vm

import androidx.lifecycle.MutableLiveData
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.mission.DailyFoodCountBean
import com.qualetix.staffs.core.bean.mission.RemoteCotronalContent
import com.qualetix.staffs.core.bean.mission.RemoteCotronalListBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.misc.ListUtils
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class RemoteSugarControlVM : BaseViewModel() {
    val mApiCount = MutableLiveData<DailyFoodCountBean>()
    val mApiFirstLoad = MutableLiveData<List<RemoteCotronalContent>>()
    val mApiLoadmore = MutableLiveData<List<RemoteCotronalContent>>()
    val mApiRefresh = MutableLiveData<List<RemoteCotronalContent>>()
    /**
     * Starts at 1 and is never changed here. Callers must move it for load more and set it back
     * before a refresh or first load.
     */
    var mPageNum = 1
    private var mPageSize = 20

    /**
     * Status filter sent with every list request. It starts empty.
     */
    var status = ""

    fun getCount() {
        ApiServiceProvider.getApiService().getDailyFoodCount("41")
            .observeOn(AndroidSchedulers.mainThread()).subscribe(requestData(mApiCount))
    }

    // loadType: 1 first load, 2 refresh, 3 load more
    fun getSubsequentVisitList(loadType: Int, loadingPage: LoadingPage, srl: SmartRefreshLayout) {
        ApiServiceProvider.getApiService().getRemoteSugarControlList(status, mPageNum, mPageSize, "41")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<BasicResponse<RemoteCotronalListBean>>() {
                override fun onStart(d: Disposable?) {
                    // The full-page spinner appears only on the first load.
                    if (loadType == 1) {
                        loadingPage.showLoading()
                    }
                }

                override fun onFailure(
                    code: Int,
                    message: String?,
                    t: BasicResponse<RemoteCotronalListBean>?
                ) {
                    // On failure the first load shows the bad-network page, while refresh and load
                    // more close their indicator as failed.
                    when (loadType) {
                        1 -> loadingPage.showError(LoadingPage.ErrorType.BAD_NETWORK)
                        2 -> srl.finishRefresh(false)
                        3 -> srl.finishLoadMore(false)
                    }
                }

                override fun onSuccess(t: BasicResponse<RemoteCotronalListBean>?) {
                    when (loadType) {
                        1 -> {
                            // The safe-call chain treats a null data and a null content alike, so
                            // both show the no-data page.
                            if (CollectionUtils.isEmpty(t?.data?.content)) {
                                loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                            } else {
                                loadingPage.showContent()
                                mApiFirstLoad.postValue(t?.data?.content)
                            }
                        }
                        2 -> {
                            srl.finishRefresh(true)
                            // An empty refresh shows the no-data page instead of posting an empty
                            // list; the pages replace their rows with what mApiRefresh carries.
                            if (CollectionUtils.isEmpty(t?.data?.content)) {
                                loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                            } else {
                                mApiRefresh.postValue(t?.data?.content)
                            }
                        }
                        3 -> {
                            // Only a non-empty page is posted. Posting an empty list would add
                            // nothing to the rows already shown.
                            if (!CollectionUtils.isEmpty(t?.data?.content)) {
                                mApiLoadmore.postValue(t?.data?.content)
                            }
                            // This is true when either data or content is null. A non-null list,
                            // even an empty one, instead leaves the footer to the ListUtils call
                            // below.
                            if (t?.data?.content == null) {
                                srl.finishLoadMore(true)
                            }
                        }
                    }

                    // Runs after every branch whenever content is non-null, passing the rows and
                    // the layout to ListUtils.isHasMoreData.
                    t?.data?.content?.let { ListUtils.isHasMoreData(it, srl) }
                }

            })
    }

}
