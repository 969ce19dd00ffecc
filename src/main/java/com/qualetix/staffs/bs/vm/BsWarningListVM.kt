/*
 * Backs a paged list of blood-sugar warning records and the actions a staff member takes on each
 * row. The paging base class calls list with a cursor taken from lastId. list either fetches one
 * record by measureId or a filtered page built from staffId, the handling state and the time
 * range, so those fields must be set before loading. Row actions call the API service, observe on
 * the main thread and post a HashMap to a LiveData so the screen can update the matching row by
 * position. Shared lookups and batch handling go through requestQuiet straight into their own
 * LiveData.
 */
package com.qualetix.staffs.bs.vm

import android.text.SpannableStringBuilder
import androidx.lifecycle.MutableLiveData
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.BaseStorage
import com.qualetix.staffs.core.bean.BsWarningMeasurementBean
import com.qualetix.staffs.core.bean.bs.BachHandleBean
import com.qualetix.staffs.core.bean.bs.BsAbnormalRequestBean
import com.qualetix.staffs.core.bean.bs.DictDoctorUnderNurseBean
import com.qualetix.staffs.core.bean.message.SessionStateBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qualeza.bloodsugar2.basicres.bean.BsAbnormalReasonBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.ui.list.kt.base.LastIdListViewModel
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.common.util.Utils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel.SuccessCallback
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject

class BsWarningListVM : LastIdListViewModel<List<BsWarningMeasurementBean.ContentBean>, BsWarningMeasurementBean.ContentBean>() {

    /**
     * Doctor dictionary cache; once it holds entries, dictDoctorList re-posts it instead of
     * calling the API again.
     */
    val apiDictDoctorList = MutableLiveData<MutableList<DictDoctorUnderNurseBean>>()
    val apiBachHandle = MutableLiveData<BachHandleBean>()
    val apiGetSessionState = MutableLiveData<SessionStateBean>()
    /**
     * Payload of position and measureId, posted after a like, read, comment, reply or check
     * succeeds.
     */
    val liveNotifyItem = MutableLiveData<HashMap<String, Any>>()
    /**
     * Payload of position and the fetched detail, posted by getDetail.
     */
    val liveReasonData = MutableLiveData<HashMap<String, Any>>()
    /**
     * Payload from deleteComment carrying the child and parent adapters with their positions.
     */
    val liveRemoveCommentItem = MutableLiveData<HashMap<String, Any>>()
    /**
     * Payload from getBsAbnormalReason carrying the reason list, dialog title and measureId.
     */
    val liveRequestUpdateItem = MutableLiveData<HashMap<String, Any>>()
    val apiBsAbnormalLabel = MutableLiveData<String>()

    var staffId: String? = null
    var isCmnt = false
    var isRequestNewMsg = false

    /**
     * When non-empty, list ignores every filter below and loads only this record, so set it before
     * the first load.
     */
    var measureId: String = ""
    var isDoctorProcessed: String = ""
    /**
     * Passed unchanged to the list request with endTime; empty strings are sent as they are.
     */
    var beginTime: String = ""
    var endTime: String = ""

    /**
     * Called by the paging base with the cursor that lastId produced from the previous page's
     * final item. A non-empty isDoctorProcessed sends an empty handleFlag together with the state
     * value itself.
     */
    override fun list(lastId: String, pageSize: Int): Observable<BasicResponse<List<BsWarningMeasurementBean.ContentBean>>> {
        // A given measureId (a warning opened from a message or alarm) shows just that record.
        if (measureId.isNotEmpty()) return listDetail(measureId)
        // "9" is sent when no handling-state filter is set
        val handleFlag = if (isDoctorProcessed.isEmpty()) "9" else ""
        return ApiServiceProvider.getApiService().bsWarningMeasureListCommon(
            staffId,
            "1",
            "",
            handleFlag,
            isDoctorProcessed,
            beginTime,
            endTime,
            lastId,
            pageSize,
            tag
        )
    }

    /**
     * The detail endpoint yields a single bean while the pager expects a list response, so
     * DetailMapper adapts the result to that type; the parameter shadows the field of the same
     * name.
     */
    private fun listDetail(measureId: String): Observable<BasicResponse<List<BsWarningMeasurementBean.ContentBean>>> {
        return ApiServiceProvider.getApiService().bsMeasureDetail(measureId, tag)
            .map(DetailMapper())
    }

    override fun loadFirst() {
        super.loadFirst()
        if (isRequestNewMsg){
            Utils.postDelayed({ }, 1000)
        }
    }

    override fun loadRefresh() {
        super.loadRefresh()
        if (isRequestNewMsg){
            Utils.postDelayed({ }, 1000)
        }
    }


    /**
     * Server items are used as they arrive, with no filtering or reordering.
     */
    override fun convert(responseData: List<BsWarningMeasurementBean.ContentBean>): List<BsWarningMeasurementBean.ContentBean> {
        return responseData
    }

    /**
     * The measureTimestamp of the last row becomes the next page's cursor, so paging depends on
     * the order in which the server returns timestamps.
     */
    override fun lastId(bean: BsWarningMeasurementBean.ContentBean): String {
        return bean.measureTimestamp
    }

    /**
     * The empty state applies only when the base check finds no rows and the stored unread comment
     * count is zero or less. For example, no rows with a count of 2 returns false.
     */
    override fun checkEmptyData(list: List<BsWarningMeasurementBean.ContentBean>?): Boolean {
        return super.checkEmptyData(list) && readUnreadCommentCount() <= 0
    }

    /**
     * The response body is ignored; only position and measureId are posted, and the observer
     * decides how to refresh that row.
     */
    fun like(measureId: String, position: Int) {
        ApiServiceProvider.getApiService().bsSugarMeasuresLike(measureId, tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestWithLoading(object : SuccessCallback<BasicResponse<JSONObject?>> {
                override fun onSuccess(data: BasicResponse<JSONObject?>?) {
                    val hashMap = HashMap<String, Any>()
                    hashMap["position"] = position
                    hashMap["measureId"] = measureId
                    liveNotifyItem.postValue(hashMap)
                }
            }))
    }

    fun read(measureId: String, position: Int) {
        ApiServiceProvider.getApiService().bsSugarMeasuresRead(measureId, tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestWithLoading(object : SuccessCallback<BasicResponse<JSONObject?>> {
                override fun onSuccess(data: BasicResponse<JSONObject?>?) {
                    val hashMap = HashMap<String, Any>()
                    hashMap["position"] = position
                    hashMap["measureId"] = measureId
                    liveNotifyItem.postValue(hashMap)
                }
            }))
    }

    /**
     * Fetches one record for the row at position and sends it to liveReasonData, not into the
     * paged list.
     */
    fun getDetail(measureId: String, position: Int) {
        ApiServiceProvider.getApiService().bsMeasureDetail(measureId, tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestWithLoading(object :
                SuccessCallback<BasicResponse<BsWarningMeasurementBean.ContentBean>?> {
                override fun onSuccess(data: BasicResponse<BsWarningMeasurementBean.ContentBean>?) {
                    // On an empty payload a toast is shown and nothing is posted, so observers see
                    // no change.
                    if (CollectionUtils.isEmpty(data?.data)) {
                        ToastUtils.show("数据异常！")
                        return
                    }
                    val hashMap = HashMap<String, Any>()
                    hashMap["position"] = position
                    hashMap["data"] = data?.data!!
                    liveReasonData.postValue(hashMap)
                }
            }))
    }

    fun addComment(measureId: String, content: String, position: Int) {
        ApiServiceProvider.getApiService().addBsSugarMeasureComment(measureId, content, tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestWithLoading(object : SuccessCallback<BasicResponse<JSONObject?>> {
                override fun onSuccess(data: BasicResponse<JSONObject?>?) {
                    val hashMap = HashMap<String, Any>()
                    hashMap["position"] = position
                    hashMap["measureId"] = measureId
                    liveNotifyItem.postValue(hashMap)
                }
            }))
    }

    fun replyComment(
        sugarMeasureCommentId: String, measureId: String, content: String,
        position: Int
    ) {
        ApiServiceProvider.getApiService().replyBsSugarMeasureComment(sugarMeasureCommentId, measureId,
            content, tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestWithLoading(object : SuccessCallback<BasicResponse<JSONObject?>> {
                override fun onSuccess(data: BasicResponse<JSONObject?>?) {
                    val hashMap = HashMap<String, Any>()
                    hashMap["position"] = position
                    hashMap["measureId"] = measureId
                    liveNotifyItem.postValue(hashMap)
                }
            }))
    }

    /**
     * The adapters and both positions are posted untouched, so the observer can remove the comment
     * from the nested list and update the parent row.
     */
    fun deleteComment(
        commentId: String, measureId: String, position: Int, commentAdapter: BaseQuickAdapter<*, *>,
        parentPosition: Int, parentAdapter: BaseQuickAdapter<*, *>
    ) {
        ApiServiceProvider.getApiService().deleteBsSugarMeasureComment(commentId, measureId, tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestWithLoading(object : SuccessCallback<BasicResponse<JSONObject?>> {
                override fun onSuccess(data: BasicResponse<JSONObject?>?) {
                    val hashMap = HashMap<String, Any>()
                    hashMap["position"] = position
                    hashMap["adapter"] = commentAdapter
                    hashMap["parentPosition"] = parentPosition
                    hashMap["parentAdapter"] = parentAdapter
                    liveRemoveCommentItem.postValue(hashMap)
                }
            }))
    }

    /**
     * Posts the same payload as like, so the BachHandleBean in the response is not passed on.
     */
    fun checkBs(measureId: String, position: Int) {
        ApiServiceProvider.getApiService().checkBsWarning(measureId, tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestWithLoading(object : SuccessCallback<BasicResponse<BachHandleBean>?> {
                override fun onSuccess(data: BasicResponse<BachHandleBean>?) {
                    val hashMap = HashMap<String, Any>()
                    hashMap["position"] = position
                    hashMap["measureId"] = measureId
                    liveNotifyItem.postValue(hashMap)
                }
            }))
    }

    /**
     * Returns the stored count, or 0 if the key was never written.
     */
    fun readUnreadCommentCount(): Int {
        return BaseStorage.getUserPrefs().getInt("BsUnreadCommentCount", 0)
    }

    fun dictDoctorList() {
        // A null or empty cache triggers the API call. Otherwise the cached list is posted again,
        // so current observers are notified without a network request.
        if (apiDictDoctorList.value.isNullOrEmpty()) {
            ApiServiceProvider.getApiService().dictDoctorList("", tag).observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestQuiet(apiDictDoctorList))
        } else {
            apiDictDoctorList.postValue(apiDictDoctorList.value)
        }
    }

    /**
     * Applies one handling state to warnings in bulk; the result is delivered through requestQuiet
     * into apiBachHandle.
     */
    fun bachHandle(isNormal: String, handleType: String, comment: String) {
        ApiServiceProvider.getApiService().updateBsHandlerFlagAll(isNormal, handleType, comment, tag)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(requestQuiet(apiBachHandle))
    }

    fun getSessionState(patientId: String) {
        ApiServiceProvider.getApiService().getSessionState(patientId, tag).observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestQuiet(apiGetSessionState))
    }

    /**
     * title and measureId are not sent to the server; they travel with the reason list so the
     * observer can build its view for that record.
     */
    fun getBsAbnormalReason(code: String, title: SpannableStringBuilder, measureId: String) {
        ApiServiceProvider.getApiService().getBsAbnormalReason(code).observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestWithLoading(object :
                SuccessCallback<BasicResponse<MutableList<BsAbnormalReasonBean>?>?> {
                override fun onSuccess(data: BasicResponse<MutableList<BsAbnormalReasonBean>?>?) {
                    val hashMap = HashMap<String, Any>()
                    hashMap["list"] = data?.data!!
                    hashMap["title"] = title
                    hashMap["measureId"] = measureId
                    liveRequestUpdateItem.postValue(hashMap)
                }
            }))
    }

    /**
     * The server's reply is delivered into apiBsAbnormalLabel for the screen to react to the saved
     * label.
     */
    fun bsAbnormalLabelAdd(requestBean: BsAbnormalRequestBean) {
        ApiServiceProvider.getApiService().bsAbnormalLabelAdd(requestBean).observeOn(
            AndroidSchedulers.mainThread())
            .subscribe(requestQuiet(apiBsAbnormalLabel))
    }
}
