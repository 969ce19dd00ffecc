/*
 * Holds the filter state shared by the statistics screens: director, assisting doctor, doctor,
 * package, leader and a date range. It also builds the dictionary live data objects that load
 * member lists from the API service. Each dictionary overrides requestApiSilent and requestApi
 * with a plain endpoint and a WithLoading endpoint. The overrides read the filter fields when they
 * are called, not when they are built, so callers must set directorId or cmntDoctorId before
 * requesting the dictionaries that depend on them. Service packages are loaded separately into a
 * plain MutableLiveData.
 */
package com.qualetix.staffs.statistics.ui

import androidx.lifecycle.MutableLiveData
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.bs.DictDoctorUnderNurseBean
import com.qualetix.staffs.core.bean.statistics.DictMemberBean
import com.qualetix.staffs.core.bean.statistics.DictMemberListBean
import com.qualetix.staffs.core.bean.statistics.ServicePackageBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.interf.AbsDictLiveData
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel as BaseMvvmViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

abstract class AbsStatisticsViewModel : BaseMvvmViewModel() {

        /**
         * Both the assisting doctor list and the director list send this value, and an empty
         * string is passed through unchanged.
         */
        var directorId = ""

        /**
         * This value is the key for the leader list request made by apiDictCmntLeaderList.
         */
        var cmntDoctorId = "" // 协管医生ID

        var isCmnt = false // 是否是协管医生

        var doctorId = "" // 医生ID

        var packageTypeId = "" // 套餐ID

        var cmntLeaderId = "" // 组长ID

        /**
         * Stored without a time part, because formatBeginTime appends the start-of-day time to it.
         */
        var beginTime = "" // 开始时间

        var endTime = "" // 结束时间

        val apiDictDoctorList: AbsDictLiveData<DictMemberListBean, DictMemberListBean>

        val apiDictCmntDoctorList: AbsDictLiveData<List<DictMemberBean>, List<DictMemberBean>>

        val apiDictCmntLeaderList: AbsDictLiveData<List<DictMemberBean>, List<DictMemberBean>>

        val apiDictDirectorList: AbsDictLiveData<DictMemberListBean, DictMemberListBean>

        val apiDictDoctorListUnderNurse: AbsDictLiveData<List<DictDoctorUnderNurseBean>, DictMemberListBean>

        val apiDictServicePackages = MutableLiveData<List<ServicePackageBean>>()

        /**
         * A non-empty date becomes that date plus " 00:00:00", so the range covers the whole first
         * day. An empty date stays empty, so a blank filter is never sent as a bare time.
         */
        protected fun formatBeginTime(): String {
            return if (beginTime.isNotEmpty()) "$beginTime 00:00:00" else ""
        }

        /**
         * Appending " 23:59:59" makes records from anywhere in the last day fall inside the range.
         * An empty end date is returned unchanged.
         */
        protected fun formatEndTime(): String {
            return if (endTime.isNotEmpty()) "$endTime 23:59:59" else ""
        }

        // 已选组长时取组长ID，否则取医生ID
        protected fun staffId(): String {
            // The leader ID wins even when a doctor ID is also set, and if both are empty the
            // result is an empty string.
            return if (cmntLeaderId.isNotEmpty()) cmntLeaderId else doctorId
        }

        /**
         * 加载服务套餐
         * @param doctorStaffId 医生员工Id
         */
        fun dictServicePackages(doctorStaffId: String) {
                // The request is built fresh for each call with the given ID. The response is
                // observed on the Android main thread, and requestData receives
                // apiDictServicePackages as its target.
                ApiServiceProvider.getApiService().getServicePackages(doctorStaffId, tag).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(requestData(apiDictServicePackages))
        }

        /**
         * Runs after the field initializers above, which is why the dictionary vals can be
         * assigned here. Each anonymous object receives this view model and reads its fields only
         * when a request is made.
         */
        init {
                // Takes no filter field, so this list does not depend on any selection.
                apiDictDoctorList = object : AbsDictLiveData<DictMemberListBean, DictMemberListBean>(this) {
                        override fun requestApiSilent(): Observable<BasicResponse<DictMemberListBean>> {
                                return ApiServiceProvider.getApiService().getDoctorDictList(tag)
                        }

                        override fun requestApi(): Observable<BasicResponse<DictMemberListBean>> {
                                return ApiServiceProvider.getApiService().getDoctorListWithLoading(tag)
                        }
                }

                // Sends directorId as it stands at request time, so a changed director only
                // affects the next request.
                apiDictCmntDoctorList = object : AbsDictLiveData<List<DictMemberBean>, List<DictMemberBean>>(this) {
                        override fun requestApiSilent(): Observable<BasicResponse<List<DictMemberBean>>> {
                                return ApiServiceProvider.getApiService()
                                        .getDoctorListByStaff(directorId, tag)
                        }

                        override fun requestApi(): Observable<BasicResponse<List<DictMemberBean>>> {
                                return ApiServiceProvider.getApiService()
                                        .getDoctorListByStaffWithLoading(directorId, tag)
                        }
                }

                // Depends on cmntDoctorId, so the assisting doctor must be chosen before this list
                // is requested.
                apiDictCmntLeaderList = object : AbsDictLiveData<List<DictMemberBean>, List<DictMemberBean>>(this) {
                        override fun requestApiSilent(): Observable<BasicResponse<List<DictMemberBean>>> {
                                return ApiServiceProvider.getApiService()
                                        .getLeaderListByDoctor(cmntDoctorId, tag)
                        }

                        override fun requestApi(): Observable<BasicResponse<List<DictMemberBean>>> {
                                return ApiServiceProvider.getApiService()
                                        .getLeaderListByDoctorWithLoading(cmntDoctorId, tag)
                        }
                }

                apiDictDirectorList = object : AbsDictLiveData<DictMemberListBean, DictMemberListBean>(this) {
                        override fun requestApiSilent(): Observable<BasicResponse<DictMemberListBean>> {
                                return ApiServiceProvider.getApiService()
                                        .getDirectorList(directorId, tag)
                        }

                        override fun requestApi(): Observable<BasicResponse<DictMemberListBean>> {
                                return ApiServiceProvider.getApiService()
                                        .getDirectorListWithLoading(directorId, tag)
                        }
                }

                // The API returns a list of DictDoctorUnderNurseBean, but this object exposes a
                // DictMemberListBean, so convertResult maps one to the other.
                apiDictDoctorListUnderNurse =
                    object :
                        AbsDictLiveData<List<DictDoctorUnderNurseBean>, DictMemberListBean>(this) {
                        override fun convertResult(response: BasicResponse<List<DictDoctorUnderNurseBean>>?): DictMemberListBean? {
                            return toMemberList(response)
                        }

                        // Both variants pass an empty string as the first argument.
                        override fun requestApiSilent(): Observable<BasicResponse<List<DictDoctorUnderNurseBean>>> {
                            return ApiServiceProvider.getApiService()
                                .getDoctorListUnderNurse("", tag)
                        }

                        override fun requestApi(): Observable<BasicResponse<List<DictDoctorUnderNurseBean>>> {
                            return ApiServiceProvider.getApiService()
                                .getDoctorListUnderNurseWithLoading("", tag)
                        }

                        // Copies each item's tag into name and its value into id. A null response
                        // or null data leaves content null, while an empty list gives empty
                        // content.
                        private fun toMemberList(response: BasicResponse<List<DictDoctorUnderNurseBean>>?): DictMemberListBean {
                            val bean = DictMemberListBean()
                            bean.content = response?.getData()?.map { dict ->
                                DictMemberBean().let {
                                    it.name = dict.tag
                                    it.id = dict.value
                                    it
                                }
                            }
                            return bean
                        }
                    }
        }
}
