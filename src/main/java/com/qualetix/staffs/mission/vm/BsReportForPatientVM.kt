/*
 * Loads a paged list of blood-sugar reports for one patient and sends a single report, handing
 * results to the screen through LiveData. The caller sets mPatientId and mLastTime, then calls
 * getBsReportPatientList with a load type, a LoadingPage and a SmartRefreshLayout. An anonymous
 * ApiObserver updates those two widgets and posts the list to the LiveData that matches the load
 * type. sendReport instead goes through the base requestData helper into mApiReportSend.
 */
package com.qualetix.staffs.mission.vm

import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.mission.BsReportListForPatientBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.misc.ListUtils
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 患者血糖报告列表及报告推送
 */
class BsReportForPatientVM : BaseViewModel() {

    /**
     * Written only through the base requestData helper when sendReport completes.
     */
    val mApiReportSend: MutableLiveData<String> = MutableLiveData()

    // 血糖报告列表-第一次加载
    val mApiFirstLoad: MutableLiveData<List<BsReportListForPatientBean>> = MutableLiveData()

    // 血糖报告列表-刷新数据
    val mApiRefresh: MutableLiveData<List<BsReportListForPatientBean>> = MutableLiveData()

    // 血糖报告列表-加载更多
    val mApiLoadmore: MutableLiveData<List<BsReportListForPatientBean>> = MutableLiveData()


    // 每页条数
    private var mPageSize = 20

    /**
     * Sent as the paging argument of the list request and never changed by this class, so moving
     * to another page depends on the caller updating it before a type 3 load.
     */
    var mLastTime: String? = ""
    /**
     * Read when the request is built, so it must be set before getBsReportPatientList is called.
     */
    var mPatientId: String = ""

    /**
     * 推送报告
     *
     * @param id id
     */
    fun sendReport(id: String) {
        ApiServiceProvider.getApiService().sendBsReport(id, tag)
            .observeOn(AndroidSchedulers.mainThread()) // 主线程回调
            .subscribe(requestData(mApiReportSend))
    }

    /**
     * 血糖报告列表(指定患者)
     */
    fun getBsReportPatientList(loadType: Int, loadingPage: LoadingPage, srl: SmartRefreshLayout) {


        // loadType 1 is first load, 2 is refresh, 3 is load more. Only type 1 drives loadingPage
        // on start and on failure; types 2 and 3 report back through srl instead.
        val observer: ApiObserver<BasicResponse<List<BsReportListForPatientBean>>> = object : ApiObserver<BasicResponse<List<BsReportListForPatientBean>>>() {
            override fun onStart(disposable: Disposable?) {
                if (loadType == 1) {
                    loadingPage.showLoading()
                }
            }

            // Any load type other than 1, 2 or 3 makes a failure a no-op.
            override fun onFailure(code: Int, msg: String?, response: BasicResponse<List<BsReportListForPatientBean>>?) {
                when (loadType) {
                    1 -> loadingPage.showError(LoadingPage.ErrorType.BAD_NETWORK)
                    2 -> srl.finishRefresh(false)
                    3 -> srl.finishLoadMore(false)
                }
            }

            override fun onSuccess(response: BasicResponse<List<BsReportListForPatientBean>>?) {
                when (loadType) {
                    1 -> {
                        if (CollectionUtils.isEmpty(response?.data)) {
                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                        } else {
                            loadingPage.showContent()
                            mApiFirstLoad.value = response?.data
                        }
                    }
                    // A refresh returning a null or empty list first closes the refresh indicator,
                    // then switches loadingPage to NO_DATA and leaves mApiRefresh unchanged.
                    2 -> {
                        srl.finishRefresh(true)
                        if (CollectionUtils.isEmpty(response?.data)) {
                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                        } else {
                            mApiRefresh.value = response?.data
                        }
                    }
                    3 -> {
                        // An empty load-more result leaves the current list as it is, because
                        // mApiLoadmore is not emitted.
                        if (!CollectionUtils.isEmpty(response?.data)) {
                            mApiLoadmore.value = response?.data
                        }
                        // srl is finished here only when data is null; a non-null list, even an
                        // empty one, reaches the ListUtils call below instead.
                        if (response?.data == null) {
                            srl.finishLoadMore(true)
                        }
                    }
                    else -> {
                    }
                }

                // Runs after the branch for every load type, including unknown ones, whenever data
                // is non-null, handing the list and srl to ListUtils.isHasMoreData.
                response?.data?.let {
                    ListUtils.isHasMoreData(it, srl)
                }
            }
        }

        // The fields are read at this moment, so changing them later does not affect a request
        // already sent.
        ApiServiceProvider.getApiService().getBsReportListForPatient(mPatientId, mLastTime, mPageSize, tag)
            .observeOn(AndroidSchedulers.mainThread()) // 主线程回调
            .subscribe(observer)
    }
}
