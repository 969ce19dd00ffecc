/*
 * Loads a paged list of blood-sugar evaluation records and publishes each result through LiveData,
 * along with an evaluation count and per-patient actions. getNewPatientOnlineList reads the public
 * query fields at call time and uses loadType to choose both the LiveData that receives the page
 * and how LoadingPage and SmartRefreshLayout are updated. Callers set mIsFilled, mLastTime and
 * mPatientName before calling, so every request uses the current values. The single-patient
 * actions post a RequestParams that carries back the caller's list position, so an observer can
 * update that row.
 */
package com.qualetix.staffs.discover.viewmodel

import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.discover.BatchRemindPatientBean
import com.qualetix.staffs.core.bean.discover.BsEvaluationCountBean
import com.qualetix.staffs.core.bean.discover.BsEvaluationListBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.misc.ListUtils
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.RequestParams
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 血糖评估医护
 */
class BsEvaluationListViewModel : BaseViewModel() {

    /**
     * Page size sent with every list request; nothing in this class changes it.
     */
    private var mPageSize: Int = 20

    /**
     * Query fields are read only when the list request is built, so a change takes effect on the
     * next call to getNewPatientOnlineList.
     */
    var mIsFilled: String = "1"
    var mLastTime: String = ""
    var mPatientName: String = ""

    /**
     *加载血糖检测记录
     */
    fun getNewPatientOnlineList(loadType: Int, loadingPage: LoadingPage, srl: SmartRefreshLayout) {
        // loadType picks the branch: 1 is the first load, 2 a pull-down, 3 a pull-up and 4 a
        // refresh that reuses the loading page.
        val apiObserver = object : ApiObserver<BasicResponse<MutableList<BsEvaluationListBean>>>() {
            override fun onFailure(
                code: Int,
                msg: String?,
                data: BasicResponse<MutableList<BsEvaluationListBean>>?
            ) {
                // A failure with loadType 4 or any other value changes no view.
                when (loadType) {
                    1 -> {
                        //首次加载数据
                        loadingPage.showError(LoadingPage.ErrorType.BAD_NETWORK)
                    }
                    2 -> {
                        //下拉加载数据
                        srl.finishRefresh(false)
                    }
                    3 -> {
                        //上拉加载数据
                        srl.finishLoadMore(false)
                    }
                }
            }

            override fun onStart(d: Disposable?) {
                // Only the first load shows the full-page spinner; pull-down and pull-up rely on
                // the refresh layout's own indicators.
                if (loadType == 1) {
                    loadingPage.showLoading()
                }
            }

            override fun onSuccess(response: BasicResponse<MutableList<BsEvaluationListBean>>?) {
                val dataList: MutableList<BsEvaluationListBean>? = response?.data

                when (loadType) {
                    1 -> {
                        if (CollectionUtils.isEmpty(dataList)) {
                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                        } else {
                            loadingPage.showContent()
                            mApiFilter.postValue(dataList)
                        }
                    }
                    // The pull-down finishes as a success before the data is checked, so the
                    // indicator stops even when the NO_DATA page is shown.
                    2 -> {
                        srl.finishRefresh(true)
                        if (CollectionUtils.isEmpty(dataList)) {
                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                        } else {
                            // An empty pull-down result posts nothing to mApiFirstLoad.
                            mApiFirstLoad.postValue(dataList)
                        }
                    }
                    3 -> {
                        // Only a non-empty page is posted to mApiLoadmore; a null or empty page
                        // posts nothing.
                        if (!CollectionUtils.isEmpty(dataList)) {
                            mApiLoadmore.postValue(dataList)
                        }
                        // The load-more indicator is finished here only for a null list; a
                        // non-null list, even an empty one, reaches the isHasMoreData call below
                        // instead.
                        if (dataList == null) {
                            srl.finishLoadMore(true)
                        }
                    }
                    // Type 4 posts to mApiRefresh even when the list is empty or null, unlike the
                    // other branches.
                    4 -> {
                        if (CollectionUtils.isEmpty(dataList)) {
                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                        } else {
                            loadingPage.showContent()
                            // Clears the layout's no-more-data state so pull-up loading works
                            // again after an earlier page reached the end.
                            srl.resetNoMoreData()
                        }
                        mApiRefresh.postValue(dataList)
                    }
                }

                // Runs after every branch whenever the response carries a list; a null list skips
                // it.
                dataList?.let { ListUtils.isHasMoreData(it, srl) }
            }
        }

        // Results are observed on the main thread because the observer updates views directly.
        ApiServiceProvider.getApiService().getBsEvaluationList(
            mIsFilled,
            mLastTime,
            mPatientName,
            mPageSize,
            tag
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(apiObserver)
    }

    /**
     * 血糖评估数量
     */
    val mApiCount = MutableLiveData<BsEvaluationCountBean>()

    /**
     * The result reaches mApiCount through the base class's requestData observer.
     */
    fun getCount() {
        ApiServiceProvider.getApiService().getBsEvaluationCount(
            tag
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(requestData(mApiCount))
    }

    /**
     * 血糖评估筛选
     */
    val mApiFilter = MutableLiveData<MutableList<BsEvaluationListBean>>()
    /**
     * Filled by pull-down loads; mApiFilter above is filled by first loads.
     */
    val mApiFirstLoad = MutableLiveData<MutableList<BsEvaluationListBean>>()
    /**
     * Filled by pull-up pages; mApiRefresh is filled by type 4 loads.
     */
    val mApiLoadmore = MutableLiveData<MutableList<BsEvaluationListBean>>()
    val mApiRefresh = MutableLiveData<MutableList<BsEvaluationListBean>>()

    // --------------------------------------------------------------------------------------评估列表方法

    /**
     * 发送患者提醒
     */
    val mApiSendPatientRemind = MutableLiveData<RequestParams>()

    /**
     * position is not sent to the server; it is only echoed into mApiSendPatientRemind on success.
     */
    fun sendPatientRemind(patientId: String, position: Int) {
        ApiServiceProvider.getApiService().sendPatientRemind(
            patientId,
            tag
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(requestWithLoading(object :
            BaseViewModel.SuccessCallback<BasicResponse<String>> {
            override fun onSuccess(response: BasicResponse<String>?) {
                val requestParams = RequestParams()
                requestParams.putExtra("position", position)
                mApiSendPatientRemind.postValue(requestParams)
            }
        }))
    }

    /**
     * 转交给医生
     */
    val mApiSendToDoctor = MutableLiveData<RequestParams>()

    /**
     * As with sendPatientRemind, position is returned through mApiSendToDoctor only when the call
     * succeeds.
     */
    fun sendToDoctor(patientId: String, position: Int) {
        ApiServiceProvider.getApiService().sendToDoctor(
            patientId,
            tag
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(requestWithLoading(object :
            BaseViewModel.SuccessCallback<BasicResponse<String>> {
            override fun onSuccess(response: BasicResponse<String>?) {
                val requestParams = RequestParams()
                requestParams.putExtra("position", position)
                mApiSendToDoctor.postValue(requestParams)
            }
        }))
    }

    /**
     * 设置护士已查看
     */
    val mApiSetNurseChecked = MutableLiveData<RequestParams>()

    /**
     * position is posted to mApiSetNurseChecked only from the success callback.
     */
    fun setNurseChecked(patientId: String, position: Int) {
        ApiServiceProvider.getApiService().setNurseChecked(
            patientId,
            tag
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(requestWithLoading(object :
            BaseViewModel.SuccessCallback<BasicResponse<String>> {
            override fun onSuccess(response: BasicResponse<String>?) {
                val requestParams = RequestParams()
                requestParams.putExtra("position", position)
                mApiSetNurseChecked.postValue(requestParams)
            }
        }))
    }

    /**
     * 设置批量提醒患者
     */
    val mApiBatchRemindPatient = MutableLiveData<BatchRemindPatientBean>()

    /**
     * Sends one request for every patient under gradeId and passes the result to
     * mApiBatchRemindPatient through the base class's requestWithEmptyCheck.
     */
    fun batchSendPatientRemind(gradeId: String) {
        ApiServiceProvider.getApiService().batchRemindPatient(
            gradeId,
            tag
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestWithEmptyCheck(mApiBatchRemindPatient))
    }
}
