/*
 * Backs a paged list of blood-sugar moments and the actions taken on its items. The base class
 * drives paging through list, convert and lastId. list picks one of several server queries from
 * listType and the filter fields, which it reads on every page request, so the caller must set
 * them before the first load. Each item action (comment, reply, delete, like, check, read, detail,
 * abnormal reasons) sends one request and, on success, posts a HashMap into a LiveData so the
 * screen can update the affected row by position. Dictionary, batch-handling, session-state and
 * label results go into their own LiveData fields.
 */
package com.qualetix.staffs.bs.vm

import android.app.Activity
import android.text.SpannableStringBuilder
import androidx.lifecycle.MutableLiveData
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.BaseStorage
import com.qualetix.staffs.core.bean.BsMomentBean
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
import com.qualeza.bloodsugar2.lib_base.base.ui.BaseBusinessActivity
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel.SuccessCallback
import com.qualeza.lib.network.observer.ApiObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.json.JSONObject

/**
 * <pre>
 * desc   : 血糖日志
 * </pre>
 */
class BsListVM : LastIdListViewModel<List<BsMomentBean>, BsMomentBean>() {
    /*
    请注意：
    该页面所需字段（除了时间段筛选等），有下拉到底页面再加载获取，
    请确保页面打开的时候，值能正确传进来
     */
    var listType = BsListApiEnum.values()[0]
    /**
     * Read only by the DETAIL list type, where list passes it to listDetail as the measure id, so
     * for that type it must hold an id rather than a time.
     */
    var beginTime: String = ""
    /**
     * Passed unchanged as the end-time argument of every list query except DETAIL; a null value is
     * forwarded as is.
     */
    var endTime: String? = null

    /**
     * Besides being forwarded to getBsMomentList, this decides the WARNING_HISTORY status
     * argument: empty gives "9" and any other value gives "".
     */
    var mPatientMemberType: String = ""
    /**
     * momentId and staffId are forwarded to every getBsMomentList call, while patientId goes only
     * to ALL, STANDARD, NOT_STANDARD and NOT_HANDLE; the two warning types send "" in its place.
     */
    var momentId: String = ""
    var staffId: String = ""
    var patientId: String = ""

    var isCmnt = false

    /**
     * Acts as a cache, because dictDoctorList only sends a request while this holds null or an
     * empty list.
     */
    val apiDictDoctorList = MutableLiveData<List<DictDoctorUnderNurseBean>>()
    /**
     * A missing or empty cache triggers a quiet request that fills apiDictDoctorList. A filled
     * cache is posted again instead, so current observers are notified without a new request.
     */
    fun dictDoctorList() {
        val tmp = apiDictDoctorList.value
        if (tmp == null || tmp.isEmpty()) {
            ApiServiceProvider.getApiService().getDictDoctorList(
                "",
                tag
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestQuiet(apiDictDoctorList))
        } else {
            apiDictDoctorList.postValue(apiDictDoctorList.value)
        }
    }


    /**
     * Batch handling filtered by isNormal. The result reaches apiBachHandle through requestQuiet,
     * and this overload drives no loading indicator itself.
     */
    fun bachHandle(isNormal: String, handleType: String, comment: String) {
        ApiServiceProvider.getApiService()
            .bachHandleByNormal(isNormal, handleType, comment, tag)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(requestQuiet(apiBachHandle))
    }

    /**
     * This overload drives the activity's loading indicator: it is shown on subscribe and
     * dismissed on success or failure. The activity must be a BaseBusinessActivity, or each cast
     * throws ClassCastException. Only success posts to apiBachHandle, so observers receive nothing
     * after a failure.
     */
    fun bachHandle(activity: Activity, handleType: String, comment: String) {
        object : ApiObserver<BasicResponse<BachHandleBean>>() {
            override fun onStart(disposable: Disposable) {
                if (!CollectionUtils.isEmpty(activity)) {
                    (activity as BaseBusinessActivity).showLoading()
                }
            }

            override fun onFailure(
                code: Int,
                msg: String?,
                data: BasicResponse<BachHandleBean>?
            ) {
                if (!CollectionUtils.isEmpty(activity)) {
                    (activity as BaseBusinessActivity).dismissLoadingImmediately()
                }
            }

            override fun onSuccess(response: BasicResponse<BachHandleBean>) {
                if (!CollectionUtils.isEmpty(activity)) {
                    (activity as BaseBusinessActivity).dismissLoadingImmediately()
                }
                apiBachHandle.postValue(response?.data)
            }
        }.run {
            // run makes the anonymous observer the receiver, so this subscribes that same observer
            // to the request.
            ApiServiceProvider.getApiService().bachHandle(
                handleType, comment
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this)
        }
    }

    /**
     * Both bachHandle overloads post into this field.
     */
    val apiBachHandle = MutableLiveData<BachHandleBean>()
    fun getSessionState(patientId: String) {
        ApiServiceProvider.getApiService()
            .getSessionState(patientId, tag)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(requestQuiet(apiGetSessionState))
    }

    /**
     * getSessionState fills this for the patientId it was given.
     */
    val apiGetSessionState = MutableLiveData<SessionStateBean>()

    /**
     * Carries position and momentId after a successful addComment, replyComment, like, checkBs or
     * read. Because postValue is used, several posts made before the main thread runs reach
     * observers as only the last map.
     */
    val liveNotifyItem = MutableLiveData<HashMap<String, Any>>()

    /**
     * Carries position and data (a BsMomentBean) from getDetail. Nothing is posted when the detail
     * is empty.
     */
    val liveReasonData = MutableLiveData<HashMap<String, Any>>()

    /**
     * Carries position, adapter, parentPosition and parentAdapter, handed back unchanged from
     * deleteComment.
     */
    val liveRemoveCommentItem = MutableLiveData<HashMap<String, Any>>()

    /**
     * Carries list, title and measureId from getBsAbnormalReason.
     */
    val liveRequestUpdateItem = MutableLiveData<HashMap<String, Any>>()

    /**
     * 获取异常原因
     */
    fun getBsAbnormalReason(code: String, title: SpannableStringBuilder, measureId: String) {
        // Only code goes to the server. title and measureId are echoed back next to the reason
        // list, and nothing is posted on failure.
        ApiServiceProvider.getApiService().getBsAbnormalReason(
            code
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(requestWithLoading(
            object : SuccessCallback<BasicResponse<MutableList<BsAbnormalReasonBean>>> {

                override fun onSuccess(response: BasicResponse<MutableList<BsAbnormalReasonBean>>) {
                    val map = HashMap<String, Any>()
                    map.run {
                        map["list"] = response.data
                        map["title"] = title
                        map["measureId"] = measureId
                        liveRequestUpdateItem.postValue(map)
                    }
                }
            }
        ))
    }

    /**
     * 添加异常原因
     */
    fun bsAbnormalLabelAdd(requestBean: BsAbnormalRequestBean) {
        // The result reaches apiBsAbnormalLabel through requestQuiet.
        ApiServiceProvider.getApiService().addBsAbnormalLabel(
            requestBean
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(
            requestQuiet(apiBsAbnormalLabel)
        )
    }

    val apiBsAbnormalLabel = MutableLiveData<String>()

    /**
     * Pages already arrive as a list of items, so the response is returned unchanged.
     */
    override fun convert(responseData: List<BsMomentBean>) = responseData

    /**
     * Builds the request for one page from listType. Every branch except DETAIL forwards lastId
     * and pageSize; DETAIL ignores them.
     */
    override fun list(
        lastId: String,
        pageSize: Int
    ): Observable<BasicResponse<List<BsMomentBean>>> {
        return when (listType) {
            // ALL uses its own endpoint and filters only by patientId and endTime.
            BsListApiEnum.ALL ->
                ApiServiceProvider.getApiService()
                    .getAllBsMomentList(patientId, endTime, lastId, pageSize, tag)
            // Fetches a single detail, which DetailMapper wraps as a list.
            BsListApiEnum.DETAIL ->
                listDetail(beginTime)
            // Sends "1" as the third argument and "0" as the fifth, with no patientId.
            BsListApiEnum.WARNING_NOT_HANDLE ->
                ApiServiceProvider.getApiService().getBsMomentList(
                    "",
                    endTime,
                    "1",
                    "",
                    "0",
                    mPatientMemberType,
                    momentId,
                    staffId,
                    lastId, pageSize, tag
                )
            BsListApiEnum.WARNING_HISTORY -> {
                // Example: an mPatientMemberType of "" sends "9" as the fifth argument, while "2"
                // sends an empty string there.
                val handleStatus = if (mPatientMemberType.isEmpty()) "9" else ""
                ApiServiceProvider.getApiService().getBsMomentList(
                    "",
                    endTime,
                    "1",
                    "",
                    handleStatus,
                    mPatientMemberType,
                    momentId,
                    staffId,
                    lastId, pageSize, tag
                )
            }
            // STANDARD and NOT_STANDARD differ only in the fourth argument, "1" versus "0", and
            // both filter by patientId.
            BsListApiEnum.STANDARD ->
                ApiServiceProvider.getApiService().getBsMomentList(
                    patientId,
                    endTime,
                    "",
                    "1",
                    "",
                    mPatientMemberType,
                    momentId,
                    staffId,
                    lastId, pageSize, tag
                )
            BsListApiEnum.NOT_STANDARD ->
                ApiServiceProvider.getApiService().getBsMomentList(
                    patientId,
                    endTime,
                    "",
                    "0",
                    "",
                    mPatientMemberType,
                    momentId,
                    staffId,
                    lastId, pageSize, tag
                )
            // Sends "0" in the fifth slot like WARNING_NOT_HANDLE, but includes patientId and
            // leaves the third argument empty.
            BsListApiEnum.NOT_HANDLE ->
                ApiServiceProvider.getApiService().getBsMomentList(
                    patientId,
                    endTime,
                    "",
                    "",
                    "0",
                    mPatientMemberType,
                    momentId,
                    staffId,
                    lastId, pageSize, tag
                )
            else ->
                ApiServiceProvider.getApiService().getBsMomentList(
                    "",
                    endTime,
                    "",
                    "",
                    "",
                    mPatientMemberType,
                    momentId,
                    staffId,
                    lastId, pageSize, tag
                )

        }
    }

    /**
     * 请求单条血糖详情，并转换为列表数据
     */
    private fun listDetail(measureId: String): Observable<BasicResponse<List<BsMomentBean>>> =
        ApiServiceProvider.getApiService().getBsMomentDetail(measureId, tag).map(DetailMapper())

    /**
     * A page counts as empty only if the base check says so and no unread comments are stored.
     * Example: an empty list with a BsUnreadCommentCount of 2 is not treated as empty, while the
     * same list with 0 is.
     */
    override fun checkEmptyData(list: List<BsMomentBean>?): Boolean {
        return super.checkEmptyData(list) && readUnreadCommentCount() <= 0
    }

    /**
     * Only measureId and content go to the server. momentId and position are echoed through
     * liveNotifyItem so the row can be found.
     */
    fun addComment(momentId: String, measureId: String, content: String, position: Int) {
        ApiServiceProvider.getApiService()
            .addComment(measureId, content, tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestWithLoading(
                object : SuccessCallback<BasicResponse<JSONObject>> {
                    override fun onSuccess(response: BasicResponse<JSONObject>) {
                        val map = HashMap<String, Any>()
                        map.run {
                            map.run {
                                map["position"] = position
                                map["momentId"] = momentId
                                liveNotifyItem.postValue(map)
                            }
                        }
                    }
                }
            ))
    }

    /**
     * Replies to sugarMeasureCommentId under measureId. On success it reports the row through
     * liveNotifyItem, as addComment does.
     */
    fun replyComment(
        momentId: String,
        sugarMeasureCommentId: String,
        measureId: String,
        content: String,
        position: Int
    ) {
        ApiServiceProvider.getApiService()
            .replyComment(sugarMeasureCommentId, measureId, content, tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestWithLoading(
                object : SuccessCallback<BasicResponse<JSONObject>> {
                    override fun onSuccess(response: BasicResponse<JSONObject>) {
                        val map = HashMap<String, Any>()
                        map.run {
                            map["position"] = position
                            map["momentId"] = momentId
                            liveNotifyItem.postValue(map)
                        }
                    }
                }
            ))
    }

    /**
     * The adapters are not touched here. On success they are placed, together with both positions,
     * in the map posted to liveRemoveCommentItem.
     */
    fun deleteComment(
        commentId: String,
        measureId: String,
        position: Int,
        commentAdapter: BaseQuickAdapter<*, *>,
        parentPosition: Int,
        parentAdapter: BaseQuickAdapter<*, *>
    ) {
        ApiServiceProvider.getApiService()
            .deleteComment(commentId, measureId, tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestWithLoading(
                object : SuccessCallback<BasicResponse<JSONObject>> {
                    override fun onSuccess(response: BasicResponse<JSONObject>) {
                        val map = HashMap<String, Any>()
                        map.run {
                            map["position"] = position
                            map["adapter"] = commentAdapter
                            map["parentPosition"] = parentPosition
                            map["parentAdapter"] = parentAdapter
                            liveRemoveCommentItem.postValue(map)
                        }
                    }
                }
            ))
    }

    /**
     * likeBs returns a BachHandleBean, but only position and momentId are posted.
     */
    fun like(momentId: String, measureId: String, position: Int) {
        ApiServiceProvider.getApiService()
            .likeBs(measureId, tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestWithLoading(
                object : SuccessCallback<BasicResponse<BachHandleBean>> {
                    override fun onSuccess(response: BasicResponse<BachHandleBean>) {
                        val map = HashMap<String, Any>()
                        map.run {
                            map["position"] = position
                            map["momentId"] = momentId
                            liveNotifyItem.postValue(map)
                        }
                    }
                }
            ))
    }

    /**
     * After the base first load, a doctor-processed screen posts ResumeTask with a 1000 ms delay.
     */
    override fun loadFirst() {
        super.loadFirst()
        if (isDoctorProcessed) {
            Utils.postDelayed(ResumeTask, 1000)
        }
    }

    /**
     * On refresh the same flag posts PauseTask instead, again after 1000 ms.
     */
    override fun loadRefresh() {
        super.loadRefresh()
        if (isDoctorProcessed) {
            Utils.postDelayed(PauseTask, 1000)
        }
    }

    /**
     * An item's sortTimestamp serves as its lastId value.
     */
    override fun lastId(bean: BsMomentBean): String {
        return bean.sortTimestamp
    }

    /**
     * Read by loadFirst and loadRefresh, so it must be set before they run to take effect.
     */
    var isDoctorProcessed: Boolean = false

    /**
     * Reads the stored count from user preferences under "BsUnreadCommentCount", giving 0 when the
     * key is absent. checkEmptyData uses the result.
     */
    fun readUnreadCommentCount(): Int {
        return BaseStorage.getUserPrefs().getInt("BsUnreadCommentCount", 0)
    }

    /**
     * checkBs and read follow the same pattern: send measureId, then post position and momentId to
     * liveNotifyItem.
     */
    fun checkBs(momentId: String, measureId: String, position: Int) {
        ApiServiceProvider.getApiService()
            .checkBs(measureId, tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestWithLoading(
                object : SuccessCallback<BasicResponse<JSONObject>> {
                    override fun onSuccess(response: BasicResponse<JSONObject>) {
                        val map = HashMap<String, Any>()
                        map.run {
                            map["position"] = position
                            map["momentId"] = momentId
                            liveNotifyItem.postValue(map)
                        }
                    }
                }
            ))
    }

    fun read(momentId: String, measureId: String, position: Int) {
        ApiServiceProvider.getApiService()
            .readBs(measureId, tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestWithLoading(
                object : SuccessCallback<BasicResponse<JSONObject>> {
                    override fun onSuccess(response: BasicResponse<JSONObject>) {
                        val map = HashMap<String, Any>()
                        map.run {
                            map["position"] = position
                            map["momentId"] = momentId
                            liveNotifyItem.postValue(map)
                        }
                    }
                }
            ))
    }

    /**
     * Sends momentId as the detail id and posts the returned bean for the row at position.
     */
    fun getDetail(momentId: String, position: Int) {
        ApiServiceProvider.getApiService()
            .getBsMomentDetail(momentId, tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestWithLoading(
                object : SuccessCallback<BasicResponse<BsMomentBean>> {
                    override fun onSuccess(response: BasicResponse<BsMomentBean>) {
                        // An empty result shows a toast and posts nothing, so observers of
                        // liveReasonData are not called.
                        if (CollectionUtils.isEmpty(response.data)) {
                            ToastUtils.show("数据异常！")
                        } else {
                            val map = HashMap<String, Any>()
                            map.run {
                                map["position"] = position
                                map["data"] = response.data
                                liveReasonData.postValue(map)
                            }
                        }
                    }
                }
            ))
    }

    /**
     * code is a number separate from ordinal, although each code shown here matches its ordinal,
     * from 0 to 6.
     */
    enum class BsListApiEnum(val code: Int) {
        /**
         * 全部血糖
         */
        ALL(0),
        /**
         * 血糖详情
         */
        DETAIL(1),
        /**
         * 血糖预警待处理
         */
        WARNING_NOT_HANDLE(2),
        /**
         * 血糖预警历史记录
         */
        WARNING_HISTORY(3),
        /**
         * 达标
         */
        STANDARD(4),
        /**
         * 未达标
         */
        NOT_STANDARD(5),

        /**
         * 待处理
         */
        NOT_HANDLE(6);

        companion object {
            /**
             * Searches values in order and falls back to the first constant for an unknown code.
             * Example: 3 gives WARNING_HISTORY, and 9 gives ALL.
             */
            fun getByCode(code: Int): BsListApiEnum {
                for (item in values()) {
                    if (item.code == code) {
                        return item
                    }
                }
                return values()[0]
            }
        }
    }
}
