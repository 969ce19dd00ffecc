/*
 * Declares each HTTP endpoint the staff app calls as a Retrofit interface method that returns an
 * RxJava Observable of a BasicResponse wrapping the typed payload. Reads put their arguments in
 * the URL query. Most writes rely on the WRITE header. A few writes instead post a request bean
 * with @Body and no header, so the converter serializes the bean itself. Lists page either by a
 * cursor copied from the last row already shown (lastId, lastTime, lastValue, order and similar)
 * or by a page number (pageNum, pageIndex, page). Several paths are bound by two overloads that
 * differ in filters or in whether a tag is passed.
 */
package com.qualetix.staffs.core;

import com.qualeza.lib.network.interceptor.ErrorHandlingInterceptor;
import com.google.gson.JsonObject;
import com.qualetix.staffs.core.bean.BsMomentBean;
import com.qualetix.staffs.core.bean.BsWarningMeasurementBean;
import com.qualetix.staffs.core.bean.MessageReplyCommentBean;
import com.qualetix.staffs.core.bean.UnreadCommentsNumBean;
import com.qualetix.staffs.core.bean.bs.BachHandleBean;
import com.qualetix.staffs.core.bean.bs.BsAbnormalRequestBean;
import com.qualetix.staffs.core.bean.bs.DictDoctorUnderNurseBean;
import com.qualetix.staffs.core.bean.message.SessionStateBean;
import com.qualetix.staffs.core.bean.LoginBean;
import com.qualetix.staffs.core.bean.UserBean;
import com.qualetix.staffs.core.bean.WeakPasswordBean;
import com.qualeza.bloodsugar2.basicres.bean.AppParam;
import com.qualetix.staffs.core.bean.message.CheckRoomDetailBean;
import com.qualetix.staffs.core.bean.message.SysMsgDetailBean;
import com.qualetix.staffs.core.bean.message.SysMsgListBeanV2;
import com.qualetix.staffs.core.bean.message.SysMsgUnreadCountBean;
import com.qualetix.staffs.core.bean.BsRecordStatisticsBean;
import com.qualetix.staffs.core.bean.BsStatisticsBean;
import com.qualetix.staffs.core.bean.MemberStatisticsBean;
import com.qualetix.staffs.core.bean.contact.patient.PatientDiabetesStatisticsBean;
import com.qualetix.staffs.core.bean.contact.patient.PatientGroupStatisticsBean;
import com.qualetix.staffs.core.bean.discover.*;
import com.qualetix.staffs.core.bean.moment.ArticleBean;
import com.qualetix.staffs.core.bean.statistics.DictMemberBean;
import com.qualetix.staffs.core.bean.statistics.DictMemberListBean;
import com.qualetix.staffs.core.bean.statistics.ReviewStatisticsBean;
import com.qualetix.staffs.core.bean.statistics.ServicePackageBean;
import com.qualetix.staffs.core.bean.wv.WVWeChatStatcBean;
import com.qualeza.bloodsugar2.basicres.bean.BsAbnormalReasonBean;
import com.qualeza.bloodsugar2.basicres.bean.im.ConsultationPatientListBean;
import com.qualeza.bloodsugar2.basicres.bean.im.IMPlatformListBean;
import com.qualeza.bloodsugar2.basicres.bean.im.IMProductListBean;
import com.qualeza.bloodsugar2.basicres.bean.im.MessageHistoryBean;
import com.qualeza.bloodsugar2.basicres.bean.im.QuickReplyBean;
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualetix.staffs.core.bean.discover.RwciListBean;
import com.qualetix.staffs.core.bean.mission.*;
import com.qualetix.staffs.core.bean.statistics.ReviewStatisticsBean;
import com.qualeza.bloodsugar2.basicres.bean.nurseservice.NurseServiceCountBean;
import com.qualeza.bloodsugar2.basicres.bean.nurseservice.NurseServiceDetailListBean;
import com.qualeza.bloodsugar2.basicres.bean.nurseservice.NurseServiceListBean;
import com.qualeza.bloodsugar2.basicres.bean.nurseservice.StageMissionSummaryBean;
import com.qualeza.bloodsugar2.basicres.bean.subsequentvisitdetail.ReportSelectListBean;
import com.qualeza.bloodsugar2.basicres.bean.subsequentvisitdetail.SVAuditRequestBean;
import com.qualeza.bloodsugar2.basicres.bean.subsequentvisitdetail.SVSaveRequestBean;
import com.qualeza.bloodsugar2.basicres.bean.subsequentvisitdetail.SubsequentVisitDetailBean;
import com.qualeza.bloodsugar2.data.api.response.bean.medication.MedicationPlanResult;
import com.qualeza.lib.network.constant.ParamKeys;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Tag;

/**
 * The staff app's back end, as ApiServiceProvider hands it out. Each method's path is its own name
 * (relative to AppConfig.API_BASE_URL). Reads are GET with @Query; writes are POST with the
 * ConvertParams2Json header, so ParamsToJsonInterceptor sends their @Query values as a JSON body
 * (a list parameter is also named in a "ListParams:name" header). A trailing {@code @Tag String tag}
 * is the view model's tag: HttpUtil.cancelByTag and ErrorHandlingInterceptor read it.
 * Methods are grouped by the module that calls them; add a module's methods under its line.
 */
public interface ApiService {

    String WRITE = ParamKeys.CONVERT_PARAMS_TRUE;

    // ---- staffs.main (login) ----

    @POST("login")
    @Headers(WRITE)
    Observable<BasicResponse<LoginBean>> login(@Query("account") String account, @Query("password") String password,
                                               @Query("userType") String userType, @Query("loginType") String loginType,
                                               @Tag String tag);

    @POST("wxLogin")
    @Headers(WRITE)
    Observable<BasicResponse<LoginBean>> wxLogin(@Query("unionid") String unionid, @Query("openId") String openId,
                                                 @Query("ch") String ch, @Query("nickname") String nickname,
                                                 @Query("headimgurl") String headimgurl, @Query("appId") String appId);

    /**
     * Only the mobile number is sent. The payload is a raw Gson JsonObject, so the caller reads
     * fields by name instead of through a bean.
     */
    @POST("sendSms")
    @Headers(WRITE)
    Observable<BasicResponse<JsonObject>> sendSms(@Query("mobile") String mobile);

    /**
     * Takes no argument besides the tag, so no parameter here chooses whose info comes back.
     */
    @GET("getUserInfo")
    Observable<BasicResponse<UserBean>> getUserInfo(@Tag String tag);

    /**
     * An untagged GET with a single type filter whose payload is a bare String rather than a bean.
     */
    @GET("getWxButtonValue")
    Observable<BasicResponse<String>> getWxButtonValue(@Query("type") String type);

    /** Whether the logged-in account's password is too weak and must be changed. */
    @GET("checkWeakPassword")
    Observable<BasicResponse<WeakPasswordBean>> checkWeakPassword(@Tag String tag);

    /** The number of blood-sugar warnings the logged-in staff has not handled yet (tab badge). */
    @GET("countUnhandleBsWarning")
    Observable<BasicResponse<Integer>> countUnhandleBsWarning(@Tag String tag);

    // ---- staffs.core (system messages, IM services) ----

    /** The app came to the foreground at openTime (app usage time, ActivityUsageTracker; silent: no error toasts). */
    @POST("recordAppOpen")
    @Headers({WRITE, ErrorHandlingInterceptor.SILENT_TAG})
    Observable<BasicResponse<Object>> recordAppOpen(@Query("openTime") String openTime, @Tag String tag);

    /** One slice of foreground use: its number in the session, start, end, and whether the app then left. */
    @POST("recordAppUsage")
    @Headers({WRITE, ErrorHandlingInterceptor.SILENT_TAG})
    Observable<BasicResponse<Object>> recordAppUsage(@Query("sequence") int sequence, @Query("startTime") String startTime,
                                                     @Query("endTime") String endTime, @Query("isEnd") boolean isEnd, @Tag String tag);

    /**
     * Pages by cursor. The first call passes lastNoticeId as null, which Retrofit leaves out of
     * the URL, and each later call passes the id of the last notice shown. pageSize is a primitive
     * int, so it is always sent: lastNoticeId null and pageSize 20 give only the non-null filters
     * plus pageSize=20.
     */
    @GET("getSysMsgList")
    Observable<BasicResponse<List<SysMsgListBeanV2>>> getSysMsgList(@Query("lastNoticeId") String lastNoticeId,
                                                                     @Query("category") String category,
                                                                     @Query("noticeType") String noticeType,
                                                                     @Query("pageSize") int pageSize, @Tag String tag);

    /**
     * Fetches one notice by its noticeId, the same id form that deleteSysMsg and readOneSysMsg
     * post.
     */
    @GET("getSysMsgDetail")
    Observable<BasicResponse<SysMsgDetailBean>> getSysMsgDetail(@Query("noticeId") String noticeId, @Tag String tag);

    /**
     * Returns a list of count beans rather than one number. category and excludeCategory are
     * independent filters, and either one is omitted when null.
     */
    @GET("countSysMsgUnread")
    Observable<BasicResponse<List<SysMsgUnreadCountBean>>> countSysMsgUnread(@Query("noticeType") String noticeType,
                                                                              @Query("category") String category,
                                                                              @Query("excludeCategory") String excludeCategory,
                                                                              @Tag String tag);

    /**
     * Deletes one notice by id. The reply payload is a String, not a bean.
     */
    @POST("deleteSysMsg")
    @Headers(WRITE)
    Observable<BasicResponse<String>> deleteSysMsg(@Query("noticeId") String noticeId, @Tag String tag);

    /**
     * Marks notices read in bulk, narrowed by noticeType and category. A null for either one
     * removes that filter from the request that is built.
     */
    @POST("readAllSysMsg")
    @Headers(WRITE)
    Observable<BasicResponse<String>> readAllSysMsg(@Query("noticeType") String noticeType,
                                                    @Query("category") String category, @Tag String tag);

    /**
     * Single-notice counterpart of readAllSysMsg, keyed by noticeId.
     */
    @POST("readOneSysMsg")
    @Headers(WRITE)
    Observable<BasicResponse<String>> readOneSysMsg(@Query("noticeId") String noticeId, @Tag String tag);

    /**
     * Detail of one rounds task. remindMission posts the same roundsTaskId.
     */
    @GET("getCheckRoomDetail")
    Observable<BasicResponse<CheckRoomDetailBean>> getCheckRoomDetail(@Query("roundsTaskId") String roundsTaskId,
                                                                      @Tag String tag);

    /**
     * Sends id, content and type as three separate fields. All three are Strings and are passed
     * through unchanged, so the caller formats type.
     */
    @POST("saveQuickReply")
    @Headers(WRITE)
    Observable<BasicResponse<String>> saveQuickReply(@Query("id") String id, @Query("content") String content,
                                                     @Query("type") String type, @Tag String tag);

    /**
     * Posts only the id of a stored reply under the name contentId, not the reply text itself.
     */
    @POST("sendQuickReply")
    @Headers(WRITE)
    Observable<BasicResponse<String>> sendQuickReply(@Query("contentId") String contentId, @Tag String tag);

    /**
     * The payload is a list of Strings rather than a single value, so the caller must handle an
     * empty list as well as a failed response.
     */
    @POST("transferSession")
    @Headers(WRITE)
    Observable<BasicResponse<List<String>>> transferSession(@Query("patientImAccId") String patientImAccId,
                                                            @Tag String tag);

    /**
     * Untagged of any filter: only the tag is passed, and the whole AppParam bean comes back.
     */
    @GET("getAppParam")
    Observable<BasicResponse<AppParam>> getAppParam(@Tag String tag);

    /**
     * Each of the two participants is given as a user type plus a user id, and imTime is the
     * cursor. pageSize is a String here, unlike most lists, so the caller formats the number
     * itself. queryType is an int and is always sent, even when 0.
     */
    @GET("getMessageHistory")
    Observable<BasicResponse<MessageHistoryBean>> getMessageHistory(@Query("participant1UserType") String participant1UserType,
                                                                    @Query("participant1UserId") String participant1UserId,
                                                                    @Query("participant2UserType") String participant2UserType,
                                                                    @Query("participant2UserId") String participant2UserId,
                                                                    @Query("imTime") String imTime,
                                                                    @Query("pageSize") String pageSize,
                                                                    @Query("queryType") int queryType, @Tag String tag);

    /**
     * pageSize is a String, so passing null drops it from the query instead of sending a number.
     */
    @GET("getQuickReplyList")
    Observable<BasicResponse<QuickReplyBean>> getQuickReplyList(@Query("userId") String userId,
                                                                @Query("pageSize") String pageSize, @Tag String tag);

    /** Shop platforms whose products a doctor can recommend in chat (J73). */
    @GET("getProductPlatformList")
    Observable<BasicResponse<List<IMPlatformListBean>>> getProductPlatformList(@Tag String tag);

    /** The recommendable products of one platform (J73). */
    @GET("getProductList")
    Observable<BasicResponse<List<IMProductListBean>>> getProductList(@Query("platform") String platform, @Tag String tag);

    /** Patients a doctor can put up for consultation/referral, paged after the row with {@code order} (J74). */
    @GET("getConsultationPatientList")
    Observable<BasicResponse<List<ConsultationPatientListBean>>> getConsultationPatientList(@Query("patientName") String patientName,
                                                                                             @Query("pageSize") int pageSize,
                                                                                             @Query("order") String order, @Tag String tag);

    /** The doctor accepts the consultation on the patient of a "[会诊消息]" card (J74). */
    @POST("acceptConsultation")
    @Headers(WRITE)
    Observable<BasicResponse<String>> acceptConsultation(@Query("patientId") String patientId, @Tag String tag);

    // ---- staffs.contact (patients, doctors, group chats, patient records) ----
    @GET("getPatientCount")
    Observable<BasicResponse<com.qualetix.staffs.core.bean.patient.PatientCountBean>> getPatientCount(@Tag String tag);

    /**
     * Untagged, and every filter except pageSize is a String that Retrofit omits when null. For
     * example, keyword "li" with all other filters null and pageSize 20 sends
     * keyword=li&pageSize=20. order is the cursor from the previous page's last row.
     */
    @GET("getPatientList")
    Observable<BasicResponse<List<com.qualetix.staffs.core.bean.contact.patient.Patient>>> getPatientList(
            @Query("order") String order, @Query("scanTimeStart") String scanTimeStart, @Query("scanTimeEnd") String scanTimeEnd,
            @Query("doctorName") String doctorName, @Query("isOnlyToday") String isOnlyToday, @Query("keyword") String keyword,
            @Query("pageSize") int pageSize);

    /**
     * Takes the same five filters as getPatientList minus keyword and pageSize, so one filter
     * state can drive both the list and its per-category counts.
     */
    @GET("getPatientCountByCategory")
    Observable<BasicResponse<com.qualetix.staffs.core.bean.contact.patient.PatientCountByCategoryBean>> getPatientCountByCategory(
            @Query("order") String order, @Query("scanTimeStart") String scanTimeStart, @Query("scanTimeEnd") String scanTimeEnd,
            @Query("doctorName") String doctorName, @Query("isOnlyToday") String isOnlyToday);

    /**
     * Untagged keyword search with an order cursor and a fixed int page size.
     */
    @GET("getFocusOnPatientList")
    Observable<BasicResponse<List<com.qualetix.staffs.core.bean.contact.patient.Patient>>> getFocusOnPatientList(
            @Query("keyword") String keyword, @Query("order") String order, @Query("pageSize") int pageSize);

    /**
     * Shares its path with the doctorStaffId overload below. Java chooses between them by
     * parameter list, three arguments here and five there, and each maps the response to a
     * different row bean.
     */
    @GET("getScanPatientList")
    Observable<BasicResponse<List<com.qualetix.staffs.core.bean.contact.patient.Patient>>> getScanPatientList(
            @Query("keyword") String keyword, @Query("order") String order, @Query("pageSize") int pageSize);

    /**
     * Same shape as getScanPatientList's keyword overload, with memberType added as the first
     * filter.
     */
    @GET("getVipStartPatientList")
    Observable<BasicResponse<List<com.qualetix.staffs.core.bean.contact.patient.Patient>>> getVipStartPatientList(
            @Query("memberType") String memberType, @Query("keyword") String keyword, @Query("order") String order,
            @Query("pageSize") int pageSize);

    /**
     * Second binding of getScanPatientList. It filters by doctor and today-only, returns
     * PatientInStaffBean rows and carries a tag, unlike the keyword overload.
     */
    @GET("getScanPatientList")
    Observable<BasicResponse<List<com.qualetix.staffs.core.bean.contact.patient.PatientInStaffBean>>> getScanPatientList(
            @Query("doctorStaffId") String doctorStaffId, @Query("isOnlyToday") String isOnlyToday, @Query("order") String order,
            @Query("pageSize") int pageSize, @Tag String tag);

    /**
     * Takes exactly the same five parameters and row type as the doctorStaffId overload of
     * getScanPatientList, differing only in path.
     */
    @GET("getBindPatientList")
    Observable<BasicResponse<List<com.qualetix.staffs.core.bean.contact.patient.PatientInStaffBean>>> getBindPatientList(
            @Query("doctorStaffId") String doctorStaffId, @Query("isOnlyToday") String isOnlyToday, @Query("order") String order,
            @Query("pageSize") int pageSize, @Tag String tag);

    /**
     * Third list with that same five-parameter shape. A caller can switch between scanned, bound
     * and confirmed patients by changing only the method it calls.
     */
    @GET("getConfirmedPatientList")
    Observable<BasicResponse<List<com.qualetix.staffs.core.bean.contact.patient.PatientInStaffBean>>> getConfirmedPatientList(
            @Query("doctorStaffId") String doctorStaffId, @Query("isOnlyToday") String isOnlyToday, @Query("order") String order,
            @Query("pageSize") int pageSize, @Tag String tag);

    /**
     * One patient's installment detail. This call is untagged.
     */
    @GET("getOrderInstallmentDetail")
    Observable<BasicResponse<com.qualetix.staffs.core.bean.contact.patient.StaffeOrderInstallmentDetailBean>> getOrderInstallmentDetail(
            @Query("patientId") String patientId);

    /**
     * Patient profile keyed by patientId, with a tag.
     */
    @GET("getPatientInfo")
    Observable<BasicResponse<com.qualetix.staffs.core.bean.contact.patient.PatientInfoBean>> getPatientInfo(
            @Query("patientId") String patientId, @Tag String tag);


    /**
     * Per-patient count of incomplete blood-sugar reports, returned as a bean rather than an
     * Integer.
     */
    @GET("getBsReportUnCompleteCount")
    Observable<BasicResponse<com.qualetix.staffs.core.bean.contact.patient.BsReportUnCompleteCountBean>> getBsReportUnCompleteCount(
            @Query("patientId") String patientId, @Tag String tag);

    /**
     * Per-patient read keyed only by patientId, with a tag.
     */
    @GET("getBsControlAndTir")
    Observable<BasicResponse<com.qualetix.staffs.core.bean.patient.BsControlAndTirBean>> getBsControlAndTir(
            @Query("patientId") String patientId, @Tag String tag);

    /**
     * Per-patient read keyed only by patientId, with a tag.
     */
    @GET("getMeasureSchemaForm")
    Observable<BasicResponse<com.qualetix.staffs.core.bean.MeasureSchemaFormBean>> getMeasureSchemaForm(
            @Query("patientId") String patientId, @Tag String tag);

    /**
     * Untagged overload. The tagged one below hits the same path with the same patientId.
     */
    @GET("getPatientDeviceList")
    Observable<BasicResponse<List<com.qualetix.staffs.core.bean.contact.patient.PatientDeviceListBean>>> getPatientDeviceList(
            @Query("patientId") String patientId);

    /**
     * Tagged overload of getPatientDeviceList. Java picks it when a tag String is passed as the
     * second argument.
     */
    @GET("getPatientDeviceList")
    Observable<BasicResponse<List<com.qualetix.staffs.core.bean.contact.patient.PatientDeviceListBean>>> getPatientDeviceList(
            @Query("patientId") String patientId, @Tag String tag);

    /**
     * Untagged device list for one patient, with its own bean type.
     */
    @GET("getBpDeviceList")
    Observable<BasicResponse<List<com.qualetix.staffs.core.bean.contact.patient.BpDeviceListBean>>> getBpDeviceList(
            @Query("patientId") String patientId);

    /**
     * The count comes back as a String payload, not an Integer, so the caller shows it as text or
     * parses it itself.
     */
    @GET("getTestPaperCount")
    Observable<BasicResponse<String>> getTestPaperCount(@Query("patientId") String patientId, @Tag String tag);

    /**
     * Cursor paging by lastTime, which is null and so omitted on the first page. pageSize is
     * always sent.
     */
    @GET("getNursingRecordList")
    Observable<BasicResponse<List<com.qualetix.staffs.core.bean.contact.patient.NursingRecordListBean>>> getNursingRecordList(
            @Query("patientId") String patientId, @Query("lastTime") String lastTime, @Query("pageSize") int pageSize, @Tag String tag);

    /**
     * Detail of one nursing record by recordId. Its bean lives in the mission package, unlike the
     * list rows.
     */
    @GET("getNursingRecord")
    Observable<BasicResponse<com.qualetix.staffs.core.bean.mission.NursingRecordBean>> getNursingRecord(
            @Query("recordId") String recordId, @Tag String tag);

    /**
     * lastId is the cursor. The other six Strings are optional filters dropped when null, so
     * passing only patientId narrows the sessions to that patient.
     */
    @GET("fetchDoctorPatientSessions")
    Observable<BasicResponse<List<com.qualetix.staffs.core.bean.contact.patient.DoctorPatientSessionBean>>> fetchDoctorPatientSessions(
            @Query("lastId") String lastId, @Query("patientId") String patientId, @Query("patientName") String patientName,
            @Query("staffName") String staffName, @Query("startTime") String startTime, @Query("endTime") String endTime,
            @Query("pageSize") int pageSize, @Tag String tag);

    /**
     * Overload with only a tag. It sends no name, order or pageSize, so nothing on this side
     * limits the page.
     */
    @GET("getDoctorList")
    Observable<BasicResponse<List<com.qualetix.staffs.core.bean.contact.doctor.Doctor>>> getDoctorList(@Tag String tag);

    /**
     * Untagged search overload of getDoctorList: name filter, order cursor and int page size.
     */
    @GET("getDoctorList")
    Observable<BasicResponse<List<com.qualetix.staffs.core.bean.contact.doctor.Doctor>>> getDoctorList(
            @Query("name") String name, @Query("order") String order, @Query("pageSize") int pageSize);

    /**
     * Detail of one doctor by doctorId.
     */
    @GET("getDoctorDetail")
    Observable<BasicResponse<com.qualetix.staffs.core.bean.contact.doctor.DoctorDetailBean>> getDoctorDetail(
            @Query("doctorId") String doctorId, @Tag String tag);

    /**
     * isOnlyToday is a String flag and is omitted when null.
     */
    @GET("getDoctorStatistics")
    Observable<BasicResponse<com.qualetix.staffs.core.bean.contact.doctor.DoctorDetailStatisticsBean>> getDoctorStatistics(
            @Query("doctorId") String doctorId, @Query("isOnlyToday") String isOnlyToday, @Tag String tag);

    /**
     * Takes an order cursor but no pageSize, so the page length is not set from this side. The
     * call is also untagged.
     */
    @GET("getDoctorScanCodeList")
    Observable<BasicResponse<List<com.qualetix.staffs.core.bean.contact.doctor.DoctorScanCode>>> getDoctorScanCodeList(
            @Query("patientId") String patientId, @Query("order") String order);

    /**
     * Pages by number rather than by cursor, and wraps the rows in one list bean instead of
     * returning a bare List.
     */
    @GET("getGroupChatPatientList")
    Observable<BasicResponse<com.qualetix.staffs.core.bean.contact.groupchat.GroupChatPatientListBean>> getGroupChatPatientList(
            @Query("name") String name, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Members of one team, keyed by teamAccId only. The call is untagged.
     */
    @GET("getGroupChatMemberList")
    Observable<BasicResponse<List<com.qualeza.bloodsugar2.basicres.bean.im.GroupChatMemberBean>>> getGroupChatMemberList(
            @Query("teamAccId") String teamAccId);

    /**
     * Needs both the patient and the team account id.
     */
    @GET("getGroupChatStaffList")
    Observable<BasicResponse<List<com.qualetix.staffs.core.bean.contact.groupchat.GroupChatStaffListBean>>> getGroupChatStaffList(
            @Query("patientId") String patientId, @Query("teamAccId") String teamAccId);

    /**
     * Posts the request bean as the body without the WRITE header, so the JSON sent is exactly
     * what the converter makes of GroupChatCreateRequestBean. The call is untagged.
     */
    @POST("groupChatCreate")
    Observable<BasicResponse<String>> groupChatCreate(
            @retrofit2.http.Body com.qualetix.staffs.core.bean.contact.groupchat.GroupChatCreateRequestBean request);

    /**
     * Posts GroupChatMemberManageRequestBean as a converter-serialized body, with no WRITE header
     * and no tag.
     */
    @POST("groupChatMemberManage")
    Observable<BasicResponse<String>> groupChatMemberManage(
            @retrofit2.http.Body com.qualetix.staffs.core.bean.contact.groupchat.GroupChatMemberManageRequestBean request);

    /**
     * Pages by number. The rows come wrapped in the shared BaseListBeanKt list bean.
     */
    @GET("getStagingPatients")
    Observable<BasicResponse<com.qualeza.bloodsugar2.basicres.data.base.BaseListBeanKt<com.qualetix.staffs.core.bean.contact.patient.StaffsStagingPatientsBean>>> getStagingPatients(
            @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Returns a RemarkPatientBean, the same type uploadRemark posts, so a fetched remark can be
     * edited and sent back whole.
     */
    @GET("fetchRemarkInfo")
    Observable<BasicResponse<com.qualetix.staffs.core.bean.patient.RemarkPatientBean>> fetchRemarkInfo(
            @Query("patientId") String patientId, @Tag String tag);

    /**
     * Sends the full RemarkPatientBean as a converter-serialized body, with no WRITE header. The
     * reply payload is an org.json JSONObject.
     */
    @POST("uploadRemark")
    Observable<BasicResponse<org.json.JSONObject>> uploadRemark(
            @retrofit2.http.Body com.qualetix.staffs.core.bean.patient.RemarkPatientBean remark, @Tag String tag);

    /**
     * Tag list with only a view-model tag as argument, returning TagBean rows.
     */
    @GET("getTagList")
    Observable<BasicResponse<List<com.qualeza.bloodsugar2.basicres.bean.tag.TagBean>>> getTagList(@Tag String tag);

    /**
     * Same argument and row type as getTagList, on its own path.
     */
    @GET("getTagOptions")
    Observable<BasicResponse<List<com.qualeza.bloodsugar2.basicres.bean.tag.TagBean>>> getTagOptions(@Tag String tag);

    /**
     * Returns a TagBean, so the caller gets a tag object back for use in a following assignTag.
     */
    @POST("saveTag")
    @Headers(WRITE)
    Observable<BasicResponse<com.qualeza.bloodsugar2.basicres.bean.tag.TagBean>> saveTag(@Query("name") String name, @Tag String tag);

    /**
     * Links one tag to one patient. The argument order is patientId then tagId.
     */
    @POST("assignTag")
    @Headers(WRITE)
    Observable<BasicResponse<Object>> assignTag(@Query("patientId") String patientId, @Query("tagId") String tagId, @Tag String tag);

    @POST("assignTagToPatients")
    @Headers({WRITE, "ListParams:patientIds"})
    Observable<BasicResponse<Object>> assignTagToPatients(@Query("tagId") String tagId, @Query("patientIds") List<String> patientIds, @Tag String tag);

    /**
     * The argument order is tagId then patientId, the reverse of assignTag, so positional
     * arguments must not be copied between the two.
     */
    @POST("unassignTag")
    @Headers(WRITE)
    Observable<BasicResponse<Object>> unassignTag(@Query("tagId") String tagId, @Query("patientId") String patientId, @Tag String tag);

    /**
     * Bulk form of unassignTag, but the list comes first and tagId second. Its ListParams header
     * must again match "patientIds".
     */
    @POST("removeTagFromPatients")
    @Headers({WRITE, "ListParams:patientIds"})
    Observable<BasicResponse<Object>> removeTagFromPatients(@Query("patientIds") List<String> patientIds, @Query("tagId") String tagId, @Tag String tag);

    /**
     * Pages by pageIndex rather than pageNum or a cursor. patientName is dropped when null, which
     * leaves only the tag filter.
     */
    @GET("getTagPatientList")
    Observable<BasicResponse<List<com.qualeza.bloodsugar2.basicres.bean.tag.TagPatientBean>>> getTagPatientList(
            @Query("patientName") String patientName, @Query("tagId") String tagId, @Query("pageIndex") int pageIndex, @Tag String tag);

    /**
     * tagIds is a single String, so several ids must already be joined by the caller. patientGroup
     * is a further filter and is omitted when null.
     */
    @GET("getFilteredTagPatientList")
    Observable<BasicResponse<List<com.qualeza.bloodsugar2.basicres.bean.tag.TagPatientBean>>> getFilteredTagPatientList(
            @Query("patientName") String patientName, @Query("patientGroup") String patientGroup, @Query("tagIds") String tagIds,
            @Query("pageIndex") int pageIndex, @Tag String tag);

    /**
     * Page-numbered search by name. The rows come wrapped in GroupChatListBean.
     */
    @GET("getGroupChatList")
    Observable<BasicResponse<com.qualeza.bloodsugar2.basicres.bean.im.GroupChatListBean>> getGroupChatList(
            @Query("name") String name, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    // ---- basicres.business (tags, exercise plan, treatment reports) ----

    @POST("removeTag")
    @Headers(WRITE)
    Observable<BasicResponse<Object>> removeTag(@Query("tagId") String tagId, @Tag String tag);

    /**
     * Current exercise plan for one patient. The call is untagged.
     */
    @GET("requestExercisePlan")
    Observable<BasicResponse<com.qualeza.bloodsugar2.basicres.bean.exerciseplan.ExercisePlanBean>> requestExercisePlan(
            @Query("patientId") String patientId);

    /**
     * Returns the same bean type as requestExercisePlan, but is keyed by historyId instead of
     * patientId.
     */
    @GET("requestExercisePlanHistory")
    Observable<BasicResponse<com.qualeza.bloodsugar2.basicres.bean.exerciseplan.ExercisePlanBean>> requestExercisePlanHistory(
            @Query("historyId") String historyId);

    /**
     * Lists a patient's plans as ExercisePlanListBean rows, a different type from the single-plan
     * bean.
     */
    @GET("requestExercisePlanList")
    Observable<BasicResponse<List<com.qualeza.bloodsugar2.basicres.bean.exerciseplan.ExercisePlanListBean>>> requestExercisePlanList(
            @Query("patientId") String patientId);

    /**
     * Page-numbered list whose rows come inside TreatmentReportListBean rather than as a bare
     * List.
     */
    @GET("getTreatmentReportList")
    Observable<BasicResponse<com.qualeza.bloodsugar2.basicres.bean.treatmentreport.TreatmentReportListBean>> getTreatmentReportList(
            @Query("patientId") String patientId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    // ---- staffs.mission ----

    @GET("getMissionUnreadCount")
    Observable<BasicResponse<List<MissionUnreadCount>>> getMissionUnreadCount(@Tag String tag);

    /**
     * Only a tag is sent. The counts come back in one bean.
     */
    @GET("getCalorieCalculateCount")
    Observable<BasicResponse<CalorieCalculateCountBean>> getCalorieCalculateCount(@Tag String tag);

    /**
     * Pages with two cursor values, calDiaryId and calDiaryItemId, and each is left off the URL
     * when null. pageSize is always sent.
     */
    @GET("getCalorieCalculateList")
    Observable<BasicResponse<List<CalorieCalculateListBean>>> getCalorieCalculateList(@Query("calDiaryId") String calDiaryId,
                                                                                     @Query("calDiaryItemId") String calDiaryItemId,
                                                                                     @Query("pageSize") int pageSize, @Tag String tag);

    /**
     * Untagged, with both arguments omitted when null. Note the order: order comes first, then
     * status.
     */
    @GET("requestCalorieDetails")
    Observable<BasicResponse<CalorieDetailsBean>> requestCalorieDetails(@Query("order") String order,
                                                                                   @Query("status") String status);

    /**
     * Untagged list of unit strings with no arguments.
     */
    @GET("getCalorieUnits")
    Observable<BasicResponse<List<String>>> getCalorieUnits();

    /**
     * Untagged count for one keyword.
     */
    @GET("getKeywordMatchCount")
    Observable<BasicResponse<MatchCountBean>> getKeywordMatchCount(@Query("keyword") String keyword);

    /**
     * Posts UpdateCalorieRequestBean as a converter-serialized body, with no WRITE header and no
     * tag.
     */
    @POST("updateCalorie")
    Observable<BasicResponse<String>> updateCalorie(@Body UpdateCalorieRequestBean request);

    /**
     * Takes the same four parameters as getFoodDatabaseCalorieMatchList and returns the same
     * CalorieMatchListBean rows. Only the path differs.
     */
    @GET("getManualCalorieMatchList")
    Observable<BasicResponse<List<CalorieMatchListBean>>> getManualCalorieMatchList(@Query("order") String order,
                                                                                   @Query("unit") String unit,
                                                                                   @Query("keyword") String keyword,
                                                                                   @Query("pageSize") int pageSize);

    /**
     * Parallel to getManualCalorieMatchList, on its own path.
     */
    @GET("getFoodDatabaseCalorieMatchList")
    Observable<BasicResponse<List<CalorieMatchListBean>>> getFoodDatabaseCalorieMatchList(@Query("order") String order,
                                                                                         @Query("unit") String unit,
                                                                                         @Query("keyword") String keyword,
                                                                                         @Query("pageSize") int pageSize);

    /**
     * Count counterpart of getManualCalorieMatchList, taking only the order cursor.
     */
    @GET("getManualMatchCount")
    Observable<BasicResponse<MatchCountBean>> getManualMatchCount(@Query("order") String order);

    /**
     * Count counterpart of getFoodDatabaseCalorieMatchList, taking only the order cursor.
     */
    @GET("getFoodDatabaseMatchCount")
    Observable<BasicResponse<MatchCountBean>> getFoodDatabaseMatchCount(@Query("order") String order);

    /**
     * No-argument overload. The one below hits the same path with a packageType filter.
     */
    @GET("getDailyFoodCount")
    Observable<BasicResponse<DailyFoodCountBean>> getDailyFoodCount();

    /**
     * Filtered overload of getDailyFoodCount. Passing null here builds the same URL as the
     * no-argument overload.
     */
    @GET("getDailyFoodCount")
    Observable<BasicResponse<DailyFoodCountBean>> getDailyFoodCount(@Query("packageType") String packageType);

    /**
     * Pages by number, with status omitted when null.
     */
    @GET("getDailyFoodList")
    Observable<BasicResponse<DailyFoodListBean>> getDailyFoodList(@Query("status") String status, @Query("pageNum") int pageNum,
                                                                 @Query("pageSize") int pageSize);

    /**
     * Page-numbered like getDailyFoodList, with packageType added as the last argument.
     */
    @GET("getRemoteSugarControlList")
    Observable<BasicResponse<RemoteCotronalListBean>> getRemoteSugarControlList(@Query("status") String status,
                                                                               @Query("pageNum") int pageNum,
                                                                               @Query("pageSize") int pageSize,
                                                                               @Query("packageType") String packageType);

    /**
     * Count bean with only a tag sent.
     */
    @GET("getIntractablePatientCount")
    Observable<BasicResponse<IntractablePatientCountBean>> getIntractablePatientCount(@Tag String tag);

    /**
     * The cursor is named lastValue here instead of lastId or lastTime.
     */
    @GET("getIntractablePatientList")
    Observable<BasicResponse<List<IntractablePatientListBean>>> getIntractablePatientList(@Query("status") String status,
                                                                                         @Query("lastValue") String lastValue,
                                                                                         @Query("pageSize") int pageSize,
                                                                                         @Tag String tag);

    /**
     * Handles one task by taskId, with a free-text remark sent alongside.
     */
    @POST("handleIntractablePatient")
    @Headers(WRITE)
    Observable<BasicResponse<String>> handleIntractablePatient(@Query("taskId") String taskId, @Query("remark") String remark,
                                                               @Tag String tag);

    /**
     * Count bean with only a tag sent.
     */
    @GET("getNewPatientOnlineCount")
    Observable<BasicResponse<NewPatientOnlineBean>> getNewPatientOnlineCount(@Tag String tag);

    /**
     * Cursor paging by lastTime, which is null on the first page.
     */
    @GET("getNewPatientOnlineList")
    Observable<BasicResponse<List<NewPatientOnlineListBean>>> getNewPatientOnlineList(@Query("status") String status,
                                                                                     @Query("lastTime") String lastTime,
                                                                                     @Query("pageSize") int pageSize,
                                                                                     @Tag String tag);

    /**
     * status is a boxed Integer: null drops the status filter entirely, while 0 is sent as
     * status=0. pageNum and pageSize are primitives and are always sent.
     */
    @GET("getNurseServiceList")
    Observable<BasicResponse<NurseServiceListBean>> getNurseServiceList(@Query("patientName") String patientName,
                                                                       @Query("status") Integer status,
                                                                       @Query("pageNum") int pageNum,
                                                                       @Query("pageSize") int pageSize);

    /**
     * Counts for one main task, keyed by scheduleMainTaskId.
     */
    @GET("getNurseServiceCount")
    Observable<BasicResponse<NurseServiceCountBean>> getNurseServiceCount(@Query("scheduleMainTaskId") String scheduleMainTaskId);

    /**
     * taskType is a primitive int, so it is always sent. There is no way to omit it from this
     * side.
     */
    @GET("getNurseServiceDetailList")
    Observable<BasicResponse<List<NurseServiceDetailListBean>>> getNurseServiceDetailList(
            @Query("scheduleMainTaskId") String scheduleMainTaskId, @Query("taskType") int taskType);

    /**
     * Untagged. Sends the id and a remark as JSON fields.
     */
    @POST("markNurseServiceFinished")
    @Headers(WRITE)
    Observable<BasicResponse<String>> markNurseServiceFinished(@Query("id") String id, @Query("remark") String remark);

    /**
     * Summary keyed by summaryTaskId. evaluateStageMissionSummary posts the same id.
     */
    @GET("getStageMissionSummary")
    Observable<BasicResponse<StageMissionSummaryBean>> getStageMissionSummary(@Query("summaryTaskId") String summaryTaskId);

    /**
     * Posts the nurse's remark against the summaryTaskId read by getStageMissionSummary.
     */
    @POST("evaluateStageMissionSummary")
    @Headers(WRITE)
    Observable<BasicResponse<String>> evaluateStageMissionSummary(@Query("summaryTaskId") String summaryTaskId,
                                                                  @Query("nurseRemark") String nurseRemark);

    /**
     * Count bean with only a tag sent.
     */
    @GET("getQuarterlyBsReportCount")
    Observable<BasicResponse<QuarterlyBsReportCountBean>> getQuarterlyBsReportCount(@Tag String tag);

    /**
     * isCompleted and isSended are String flags, each omitted when null, so passing both as null
     * lists reports without filtering on either. lastTime is the cursor.
     */
    @GET("getQuarterlyBsReportList")
    Observable<BasicResponse<List<QuarterlyBsReportListBean>>> getQuarterlyBsReportList(@Query("isCompleted") String isCompleted,
                                                                                       @Query("isSended") String isSended,
                                                                                       @Query("lastTime") String lastTime,
                                                                                       @Query("pageSize") int pageSize,
                                                                                       @Tag String tag);

    /**
     * Sends one quarterly report by id, returning a String payload.
     */
    @POST("sendQuarterlyBsReport")
    @Headers(WRITE)
    Observable<BasicResponse<String>> sendQuarterlyBsReport(@Query("id") String id, @Tag String tag);

    /**
     * Per-patient report list paged by lastTime.
     */
    @GET("getBsReportListForPatient")
    Observable<BasicResponse<List<BsReportListForPatientBean>>> getBsReportListForPatient(@Query("patientId") String patientId,
                                                                                         @Query("lastTime") String lastTime,
                                                                                         @Query("pageSize") int pageSize,
                                                                                         @Tag String tag);

    /**
     * Has the same shape as sendQuarterlyBsReport but its own path.
     */
    @POST("sendBsReport")
    @Headers(WRITE)
    Observable<BasicResponse<String>> sendBsReport(@Query("id") String id, @Tag String tag);

    /**
     * Count bean with only a tag sent.
     */
    @GET("getSubsequentVisitCount")
    Observable<BasicResponse<SubsequentVisitCountBean>> getSubsequentVisitCount(@Tag String tag);

    /**
     * Four String filters, each dropped when null, with page-number paging. The result is one list
     * bean rather than a bare List.
     */
    @GET("getSubsequentVisitList")
    Observable<BasicResponse<SubsequentVisitListBean>> getSubsequentVisitList(@Query("remarkStatus") String remarkStatus,
                                                                             @Query("patientId") String patientId,
                                                                             @Query("fcStatus") String fcStatus,
                                                                             @Query("reviewStatus") String reviewStatus,
                                                                             @Query("pageNum") int pageNum,
                                                                             @Query("pageSize") int pageSize);

    /**
     * Shares its path with getReviewStatistics under staffs.statistics. Java tells them apart by
     * arity (four Strings here, five with a tag there), and the two send different parameter
     * names.
     */
    @GET("getReviewStatistics")
    Observable<BasicResponse<ReviewStatisticsBean>> getReviewStatistics(@Query("patientId") String patientId,
                                                                       @Query("reviewStatus") String reviewStatus,
                                                                       @Query("remarkStatus") String remarkStatus,
                                                                       @Query("staffId") String staffId);

    /**
     * Detail keyed by id. The call is untagged.
     */
    @GET("getSubsequentVisitDetail")
    Observable<BasicResponse<SubsequentVisitDetailBean>> getSubsequentVisitDetail(@Query("id") String id);

    /**
     * Untagged list with no arguments.
     */
    @GET("getReportSelectList")
    Observable<BasicResponse<List<ReportSelectListBean>>> getReportSelectList();

    /**
     * Posts SVSaveRequestBean as a converter-serialized body, with no WRITE header.
     */
    @POST("subsequentVisitSave")
    Observable<BasicResponse<String>> subsequentVisitSave(@Body SVSaveRequestBean request);

    /**
     * Posts SVAuditRequestBean as a converter-serialized body, with no WRITE header.
     */
    @POST("subsequentVisitAudit")
    Observable<BasicResponse<String>> subsequentVisitAudit(@Body SVAuditRequestBean request);

    /**
     * status is a String and is omitted when null.
     */
    @GET("getVipExpireRemindCount")
    Observable<BasicResponse<VipExpireRemindCountBean>> getVipExpireRemindCount(@Query("status") String status, @Tag String tag);

    /**
     * Cursor paging by lastTime, with packageType and status as optional filters.
     */
    @GET("getVipExpireRemindList")
    Observable<BasicResponse<List<VipExpireRemindListBean>>> getVipExpireRemindList(@Query("packageType") String packageType,
                                                                                   @Query("status") String status,
                                                                                   @Query("lastTime") String lastTime,
                                                                                   @Query("pageSize") int pageSize,
                                                                                   @Tag String tag);

    /**
     * Reminds one patient. The call is untagged and returns a String.
     */
    @POST("remindVipExpire")
    @Headers(WRITE)
    Observable<BasicResponse<String>> remindVipExpire(@Query("patientId") String patientId);

    /**
     * Bulk form of remindVipExpire, filtered by packageType and status. It returns a
     * VipExpireRemindAllBean rather than a String.
     */
    @POST("remindVipExpireAll")
    @Headers(WRITE)
    Observable<BasicResponse<VipExpireRemindAllBean>> remindVipExpireAll(@Query("packageType") String packageType,
                                                                         @Query("status") String status);

    /**
     * Untagged, with no arguments. The payload type comes from the shared data module.
     */
    @GET("getMedicationPlans")
    Observable<BasicResponse<MedicationPlanResult>> getMedicationPlans();

    // ---- staffs.bs ----

    @GET("getAllBsMomentList")
    Observable<BasicResponse<List<BsMomentBean>>> getAllBsMomentList(@Query("patientId") String patientId, @Query("staffId") String staffId,
                                                                    @Query("lastId") String lastId, @Query("pageSize") int pageSize, @Tag String tag);

    /**
     * Every filter is a String omitted when null. For example, only patientId "p1", lastId null
     * and pageSize 20 send patientId=p1&pageSize=20. lastId is the cursor.
     */
    @GET("getBsMomentList")
    Observable<BasicResponse<List<BsMomentBean>>> getBsMomentList(@Query("patientId") String patientId, @Query("staffId") String staffId,
                                                                 @Query("isWarning") String isWarning, @Query("isNormal") String isNormal,
                                                                 @Query("handleStatus") String handleStatus, @Query("patientMemberType") String patientMemberType,
                                                                 @Query("startTime") String startTime, @Query("endTime") String endTime,
                                                                 @Query("lastId") String lastId, @Query("pageSize") int pageSize, @Tag String tag);

    /**
     * Single measurement keyed by measureId, returning the same BsMomentBean type as the list
     * rows.
     */
    @GET("getBsMomentDetail")
    Observable<BasicResponse<BsMomentBean>> getBsMomentDetail(@Query("measureId") String measureId, @Tag String tag);

    /**
     * Takes the same staffId, tag and result type as dictDoctorList below. Only the path differs.
     */
    @GET("getDictDoctorList")
    Observable<BasicResponse<List<DictDoctorUnderNurseBean>>> getDictDoctorList(@Query("staffId") String staffId, @Tag String tag);

    /**
     * Parallel to getDictDoctorList on its own path.
     */
    @GET("dictDoctorList")
    Observable<BasicResponse<List<DictDoctorUnderNurseBean>>> dictDoctorList(@Query("staffId") String staffId, @Tag String tag);

    /**
     * Untagged overload. The one below sends the same id with a tag.
     */
    @GET("getSessionState")
    Observable<BasicResponse<SessionStateBean>> getSessionState(@Query("id") String id);

    /**
     * Tagged overload of getSessionState.
     */
    @GET("getSessionState")
    Observable<BasicResponse<SessionStateBean>> getSessionState(@Query("id") String id, @Tag String tag);

    /**
     * Returns a BachHandleBean, unlike readBs and checkBs, which return a JSONObject.
     */
    @POST("likeBs")
    @Headers(WRITE)
    Observable<BasicResponse<BachHandleBean>> likeBs(@Query("measureId") String measureId, @Tag String tag);

    /**
     * Marks one measurement read by measureId.
     */
    @POST("readBs")
    @Headers(WRITE)
    Observable<BasicResponse<JSONObject>> readBs(@Query("measureId") String measureId, @Tag String tag);

    /**
     * Same measureId-only shape as readBs, on its own path.
     */
    @POST("checkBs")
    @Headers(WRITE)
    Observable<BasicResponse<JSONObject>> checkBs(@Query("measureId") String measureId, @Tag String tag);

    /**
     * Comments on one measurement with text content.
     */
    @POST("addComment")
    @Headers(WRITE)
    Observable<BasicResponse<JSONObject>> addComment(@Query("measureId") String measureId, @Query("content") String content, @Tag String tag);

    /**
     * A reply needs both the parent comment's id and the measureId it belongs to.
     */
    @POST("replyComment")
    @Headers(WRITE)
    Observable<BasicResponse<JSONObject>> replyComment(@Query("sugarMeasureCommentId") String sugarMeasureCommentId, @Query("measureId") String measureId,
                                                       @Query("content") String content, @Tag String tag);

    /**
     * Deletion likewise sends both commentId and measureId.
     */
    @POST("deleteComment")
    @Headers(WRITE)
    Observable<BasicResponse<JSONObject>> deleteComment(@Query("commentId") String commentId, @Query("measureId") String measureId, @Tag String tag);

    /**
     * Untagged, and carries no measure or filter argument, only handleType and comment.
     */
    @POST("bachHandle")
    @Headers(WRITE)
    Observable<BasicResponse<BachHandleBean>> bachHandle(@Query("handleType") String handleType, @Query("comment") String comment);

    /**
     * Like bachHandle, but adds an isNormal filter in front and carries a tag.
     */
    @POST("bachHandleByNormal")
    @Headers(WRITE)
    Observable<BasicResponse<BachHandleBean>> bachHandleByNormal(@Query("isNormal") String isNormal, @Query("handleType") String handleType,
                                                                 @Query("comment") String comment, @Tag String tag);

    /**
     * Posts BsAbnormalRequestBean as the body. bsAbnormalLabelAdd posts the same bean type to
     * another path.
     */
    @POST("addBsAbnormalLabel")
    Observable<BasicResponse<String>> addBsAbnormalLabel(@Body BsAbnormalRequestBean request);

    /**
     * Nine filters plus a lastId cursor, each String omitted when null. pageSize is always sent.
     */
    @GET("bsWarningMeasureListCommon")
    Observable<BasicResponse<List<BsWarningMeasurementBean.ContentBean>>> bsWarningMeasureListCommon(
            @Query("staffId") String staffId, @Query("isWarning") String isWarning, @Query("isNormal") String isNormal,
            @Query("handleFlag") String handleFlag, @Query("isDoctorProcessed") String isDoctorProcessed,
            @Query("startTime") String startTime, @Query("endTime") String endTime,
            @Query("lastId") String lastId, @Query("pageSize") int pageSize, @Tag String tag);

    /**
     * Returns a single ContentBean, the same type as the rows of bsWarningMeasureListCommon, so a
     * fetched detail can stand in for a list row.
     */
    @GET("bsMeasureDetail")
    Observable<BasicResponse<BsWarningMeasurementBean.ContentBean>> bsMeasureDetail(@Query("measureId") String measureId, @Tag String tag);

    /**
     * Same measureId-only shape as likeBs, but returns a JSONObject.
     */
    @POST("bsSugarMeasuresLike")
    @Headers(WRITE)
    Observable<BasicResponse<JSONObject>> bsSugarMeasuresLike(@Query("measureId") String measureId, @Tag String tag);

    /**
     * Same shape as readBs, on its own path.
     */
    @POST("bsSugarMeasuresRead")
    @Headers(WRITE)
    Observable<BasicResponse<JSONObject>> bsSugarMeasuresRead(@Query("measureId") String measureId, @Tag String tag);

    /**
     * Returns a BachHandleBean, as likeBs does, rather than a JSONObject.
     */
    @POST("checkBsWarning")
    @Headers(WRITE)
    Observable<BasicResponse<BachHandleBean>> checkBsWarning(@Query("measureId") String measureId, @Tag String tag);

    /**
     * Same parameters as addComment, on its own path.
     */
    @POST("addBsSugarMeasureComment")
    @Headers(WRITE)
    Observable<BasicResponse<JSONObject>> addBsSugarMeasureComment(@Query("measureId") String measureId, @Query("content") String content, @Tag String tag);

    /**
     * Needs the parent comment id and the measureId, as replyComment does.
     */
    @POST("replyBsSugarMeasureComment")
    @Headers(WRITE)
    Observable<BasicResponse<JSONObject>> replyBsSugarMeasureComment(@Query("sugarMeasureCommentId") String sugarMeasureCommentId,
                                                                     @Query("measureId") String measureId, @Query("content") String content, @Tag String tag);

    /**
     * Deletion sends both commentId and measureId.
     */
    @POST("deleteBsSugarMeasureComment")
    @Headers(WRITE)
    Observable<BasicResponse<JSONObject>> deleteBsSugarMeasureComment(@Query("commentId") String commentId, @Query("measureId") String measureId, @Tag String tag);

    /**
     * Takes the same three values and tag as bachHandleByNormal, in the same order.
     */
    @POST("updateBsHandlerFlagAll")
    @Headers(WRITE)
    Observable<BasicResponse<BachHandleBean>> updateBsHandlerFlagAll(@Query("isNormal") String isNormal, @Query("handleType") String handleType,
                                                                     @Query("comment") String comment, @Tag String tag);

    /**
     * Posts the same BsAbnormalRequestBean body type as addBsAbnormalLabel.
     */
    @POST("bsAbnormalLabelAdd")
    Observable<BasicResponse<String>> bsAbnormalLabelAdd(@Body BsAbnormalRequestBean request);

    /**
     * Every entry of queryParam is appended to the URL after lastId and pageSize. Retrofit rejects
     * a null map, key or value with an IllegalArgumentException, so callers must leave absent
     * filters out of the map rather than map them to null.
     */
    @GET("replyCommentList")
    Observable<BasicResponse<List<MessageReplyCommentBean>>> replyCommentList(@Query("lastId") String lastId, @Query("pageSize") int pageSize,
                                                                              @QueryMap Map<String, String> queryParam);

    @GET("unreadReplyCommentList")
    Observable<BasicResponse<List<MessageReplyCommentBean>>> unreadReplyCommentList(@Query("lastId") String lastId, @Query("pageSize") int pageSize,
                                                                                    @QueryMap Map<String, String> queryParam);

    /**
     * Count bean with only a tag sent.
     */
    @GET("getUnreadCommentsNum")
    Observable<BasicResponse<UnreadCommentsNumBean>> getUnreadCommentsNum(@Tag String tag);

    /**
     * Untagged list keyed by code.
     */
    @GET("getBsAbnormalReason")
    Observable<BasicResponse<List<BsAbnormalReasonBean>>> getBsAbnormalReason(@Query("code") String code);

    // ---- staffs.discover ----

    @GET("getBsEvaluationList")
    Observable<BasicResponse<List<BsEvaluationListBean>>> getBsEvaluationList(@Query("isFilled") String isFilled, @Query("lastTime") String lastTime, @Query("patientName") String patientName, @Query("pageSize") int pageSize, @Tag String tag);

    /**
     * Count bean with only a tag sent.
     */
    @GET("getBsEvaluationCount")
    Observable<BasicResponse<BsEvaluationCountBean>> getBsEvaluationCount(@Tag String tag);

    /**
     * Single-patient action by patientId.
     */
    @POST("sendPatientRemind")
    @Headers(WRITE)
    Observable<BasicResponse<String>> sendPatientRemind(@Query("patientId") String patientId, @Tag String tag);

    /**
     * Single-patient action with the same shape, on its own path.
     */
    @POST("sendToDoctor")
    @Headers(WRITE)
    Observable<BasicResponse<String>> sendToDoctor(@Query("patientId") String patientId, @Tag String tag);

    /**
     * Single-patient action with the same shape, on its own path.
     */
    @POST("setNurseChecked")
    @Headers(WRITE)
    Observable<BasicResponse<String>> setNurseChecked(@Query("patientId") String patientId, @Tag String tag);

    /**
     * Bulk action keyed by gradeId, returning a result bean rather than a String.
     */
    @POST("batchRemindPatient")
    @Headers(WRITE)
    Observable<BasicResponse<BatchRemindPatientBean>> batchRemindPatient(@Query("gradeId") String gradeId, @Tag String tag);

    /**
     * Untagged count with no arguments.
     */
    @GET("countMission")
    Observable<BasicResponse<CheckRoomCountBean>> countMission();

    /**
     * Untagged list paged by lastId. patientId, validType and status are each omitted when null.
     */
    @GET("listMission")
    Observable<BasicResponse<List<CheckRoomListBean>>> listMission(@Query("patientId") String patientId, @Query("validType") String validType, @Query("status") String status, @Query("lastId") String lastId, @Query("pageSize") int pageSize);

    /**
     * Reminds by roundsTaskId, the same id getCheckRoomDetail reads.
     */
    @POST("remindMission")
    @Headers(WRITE)
    Observable<BasicResponse<String>> remindMission(@Query("roundsTaskId") String roundsTaskId);

    /**
     * Untagged count with no arguments.
     */
    @GET("countVipRenewByPatient")
    Observable<BasicResponse<CheckRoomVipRenewCountBean>> countVipRenewByPatient();

    /**
     * Paged by lastId, with status omitted when null.
     */
    @GET("listVipRenewByPatient")
    Observable<BasicResponse<List<CheckRoomVipRenewListBean>>> listVipRenewByPatient(@Query("status") String status, @Query("lastId") String lastId, @Query("pageSize") int pageSize);

    /**
     * Three-filter overload. The one below inserts isResearch as the second argument.
     */
    @GET("getDoctorMissionList")
    Observable<BasicResponse<List<DoctorMissionListBean>>> getDoctorMissionList(@Query("packageType") String packageType, @Query("lastId") String lastId, @Query("pageSize") int pageSize);

    /**
     * Four-argument overload of getDoctorMissionList. Passing isResearch as null builds the same
     * URL as the overload above.
     */
    @GET("getDoctorMissionList")
    Observable<BasicResponse<List<DoctorMissionListBean>>> getDoctorMissionList(@Query("packageType") String packageType, @Query("isResearch") String isResearch, @Query("lastId") String lastId, @Query("pageSize") int pageSize);

    /**
     * Keyed by followupNo, with a tag.
     */
    @GET("getNursePlanExecuteList")
    Observable<BasicResponse<List<NursePlanExecuteListBean>>> getNursePlanExecuteList(@Query("followupNo") String followupNo, @Tag String tag);

    /**
     * Posts one nursePlanId.
     */
    @POST("setNursePlanStatus")
    @Headers(WRITE)
    Observable<BasicResponse<String>> setNursePlanStatus(@Query("nursePlanId") String nursePlanId, @Tag String tag);

    /**
     * Takes the same seven parameters as getOrderListForOtherType, so one paging routine can drive
     * both. Note that endTime comes before beginTime.
     */
    @GET("getOrderList")
    Observable<BasicResponse<List<OrderListBean>>> getOrderList(@Query("endTime") String endTime, @Query("beginTime") String beginTime, @Query("staffName") String staffName, @Query("patientId") String patientId, @Query("lastId") String lastId, @Query("pageSize") int pageSize, @Tag String tag);

    /**
     * Same parameter shape as getOrderList, on its own path.
     */
    @GET("getOrderListForOtherType")
    Observable<BasicResponse<List<OrderListBean>>> getOrderListForOtherType(@Query("endTime") String endTime, @Query("beginTime") String beginTime, @Query("staffName") String staffName, @Query("patientId") String patientId, @Query("lastId") String lastId, @Query("pageSize") int pageSize, @Tag String tag);

    /**
     * Sends no fields besides the tag.
     */
    @POST("readAllOrders")
    @Headers(WRITE)
    Observable<BasicResponse<JSONObject>> readAllOrders(@Tag String tag);

    /**
     * Marks one order by orderNo.
     */
    @POST("readSingleOrder")
    @Headers(WRITE)
    Observable<BasicResponse<JSONObject>> readSingleOrder(@Query("orderNo") String orderNo, @Tag String tag);

    /**
     * Untagged count for one questionnaire.
     */
    @GET("getQuestionnaireDetailCount")
    Observable<BasicResponse<QuestionnaireDetailCountBean>> getQuestionnaireDetailCount(@Query("questionnaireId") String questionnaireId);

    /**
     * Pages with two cursors, lastSubmitTime and lastId. Each is null, and so omitted, on the
     * first page.
     */
    @GET("getQuestionnaireDetailList")
    Observable<BasicResponse<List<QuestionnaireDetailListBean>>> getQuestionnaireDetailList(@Query("questionnaireId") String questionnaireId, @Query("status") String status, @Query("lastSubmitTime") String lastSubmitTime, @Query("lastId") String lastId, @Query("pageSize") int pageSize);

    /**
     * Paged by lastTime, with four optional String filters.
     */
    @GET("getQuestionnaireHistoryList")
    Observable<BasicResponse<List<QuestionnaireHistoryListBean>>> getQuestionnaireHistoryList(@Query("startTime") String startTime, @Query("endTime") String endTime, @Query("status") String status, @Query("title") String title, @Query("lastTime") String lastTime, @Query("pageSize") int pageSize);

    /**
     * Untagged. Sends id and status.
     */
    @POST("updateQuestionnaireStatus")
    @Headers(WRITE)
    Observable<BasicResponse<String>> updateQuestionnaireStatus(@Query("id") String id, @Query("status") String status);

    /**
     * Untagged count with no arguments.
     */
    @GET("getRwciCount")
    Observable<BasicResponse<RwciCountBean>> getRwciCount();

    /**
     * Page-numbered. The rows come wrapped in RwciListBean.
     */
    @GET("getRwciList")
    Observable<BasicResponse<RwciListBean>> getRwciList(@Query("patientId") String patientId, @Query("status") String status, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Sends only pageSize. No cursor is passed.
     */
    @GET("getSchemaQueries")
    Observable<BasicResponse<List<SchemaQueriesBean>>> getSchemaQueries(@Query("pageSize") int pageSize);

    /**
     * One of three lookups that share a shape: each takes only an orderNo and returns a
     * WVWeChatStatcBean.
     */
    @GET("getMemberMarketplaceState")
    Observable<BasicResponse<WVWeChatStatcBean>> getMemberMarketplaceState(@Query("orderNo") String orderNo);

    /**
     * Same orderNo-to-WVWeChatStatcBean shape as getMemberMarketplaceState.
     */
    @GET("getRemoteinterventionState")
    Observable<BasicResponse<WVWeChatStatcBean>> getRemoteinterventionState(@Query("orderNo") String orderNo);

    /**
     * Same orderNo-to-WVWeChatStatcBean shape as getMemberMarketplaceState.
     */
    @GET("getRenewalState")
    Observable<BasicResponse<WVWeChatStatcBean>> getRenewalState(@Query("orderNo") String orderNo);

    /**
     * Paged by lastId for one staffId.
     */
    @GET("getArticleList")
    Observable<BasicResponse<List<ArticleBean>>> getArticleList(@Query("staffId") String staffId, @Query("lastId") String lastId, @Query("pageSize") int pageSize, @Tag String tag);

    /**
     * Likers of one moment, returned as ArticleBean.LikesBean rows.
     */
    @GET("getArticleLikers")
    Observable<BasicResponse<List<ArticleBean.LikesBean>>> getArticleLikers(@Query("momentId") String momentId, @Tag String tag);

    /**
     * Folder list with only a tag sent.
     */
    @GET("getSharedFolderList")
    Observable<BasicResponse<List<SharedFolderBean>>> getSharedFolderList(@Tag String tag);

    /**
     * Files of one folderId.
     */
    @GET("getSharedFileList")
    Observable<BasicResponse<List<SharedFileBean>>> getSharedFileList(@Query("folderId") String folderId, @Tag String tag);


    // ---- staffs.moments ----

    @GET("getMoments")
    Observable<BasicResponse<List<com.qualetix.staffs.core.bean.moment.MomentBean>>> getMoments(
            @Query("lastId") String lastId, @Query("size") int size);

    /**
     * Like getMoments, but adds a staffId filter and a tag. The page length is named size here,
     * not pageSize.
     */
    @GET("getMomentsPage")
    Observable<BasicResponse<List<com.qualetix.staffs.core.bean.moment.MomentBean>>> getMomentsPage(
            @Query("staffId") String staffId, @Query("lastId") String lastId, @Query("size") int size, @Tag String tag);

    /**
     * Returns a single MomentBean, not a list.
     */
    @GET("getMomentsByTopic")
    Observable<BasicResponse<com.qualetix.staffs.core.bean.moment.MomentBean>> getMomentsByTopic(
            @Query("topic") String topic, @Query("uuid") String uuid, @Tag String tag);

    /**
     * Single moment by momentId. The call is untagged.
     */
    @GET("getMoment")
    Observable<BasicResponse<com.qualetix.staffs.core.bean.moment.MomentBean>> getMoment(@Query("momentId") String momentId);

    /** Likes (or un-likes) a moment. */
    @POST("getMomentDetail")
    @Headers(WRITE)
    Observable<BasicResponse<org.json.JSONObject>> getMomentDetail(@Query("momentId") String momentId);

    /** Deletes a moment. */
    @POST("fetchMomentSummary")
    @Headers(WRITE)
    Observable<BasicResponse<org.json.JSONObject>> fetchMomentSummary(@Query("momentId") String momentId);

    /** Deletes a comment. */
    @POST("fetchMomentComments")
    @Headers(WRITE)
    Observable<BasicResponse<org.json.JSONObject>> fetchMomentComments(@Query("commentId") String commentId);

    /** Comments on a moment, or replies to toStaffId. */
    @POST("submitMoment")
    @Headers(WRITE)
    Observable<BasicResponse<org.json.JSONObject>> submitMoment(@Query("momentId") String momentId,
                                                               @Query("toStaffId") String toStaffId, @Query("content") String content);

    /**
     * Body overload of publishMoment: the whole MomentPublishBean is serialized by the converter
     * without the WRITE header. The query overload below sends link fields instead.
     */
    @POST("publishMoment")
    Observable<BasicResponse<org.json.JSONObject>> publishMoment(@retrofit2.http.Body com.qualetix.staffs.core.bean.moment.MomentPublishBean bean);

    /** Shares a web link as a moment. */
    @POST("publishMoment")
    @Headers(WRITE)
    Observable<BasicResponse<org.json.JSONObject>> publishMoment(@Query("title") String title, @Query("thumbnailUrl") String thumbnailUrl,
                                                                @Query("url") String url, @Query("content") String content);

    /**
     * Untagged. Sends only the url.
     */
    @GET("analyzeUrl")
    Observable<BasicResponse<com.qualetix.staffs.core.bean.moment.UrlAnalyzeBean>> analyzeUrl(@Query("url") String url);

    /**
     * Page-numbered with page and size.
     */
    @GET("getMomentMessages")
    Observable<BasicResponse<com.qualetix.staffs.core.bean.moment.MomentMessageBean>> getMomentMessages(
            @Query("page") int page, @Query("size") int size);

    /**
     * Same paging as getMomentMessages, with an int type that is always sent.
     */
    @GET("getMomentMessagesByType")
    Observable<BasicResponse<com.qualetix.staffs.core.bean.moment.MomentMessageBean>> getMomentMessagesByType(
            @Query("type") int type, @Query("page") int page, @Query("size") int size);

    /**
     * Untagged, with no arguments. The payload is an Integer rather than a bean.
     */
    @GET("getMomentUnreadCount")
    Observable<BasicResponse<Integer>> getMomentUnreadCount();

    /** Marks every moment notification read. */
    @POST("getMomentConfig")
    @Headers(WRITE)
    Observable<BasicResponse<org.json.JSONObject>> getMomentConfig();

    /** Everyone who liked a moment (the feed row carries only the first few). */
    @GET("getMomentLikers")
    Observable<BasicResponse<List<com.qualetix.staffs.core.bean.moment.MomentBean.LikesBean>>> getMomentLikers(
            @Query("momentId") String momentId, @Query("staffId") String staffId);

    // ---- staffs.statistics ----

    @GET("getDirectorList")
    Observable<BasicResponse<DictMemberListBean>> getDirectorList(@Query("directorId") String directorId, @Tag String tag);

    /**
     * Takes the same parameter and result as getDirectorList, on its own path.
     */
    @GET("getDirectorListWithLoading")
    Observable<BasicResponse<DictMemberListBean>> getDirectorListWithLoading(@Query("directorId") String directorId, @Tag String tag);

    /**
     * Untagged of any further filter: only staffId and the tag are sent, and the result is a bare
     * List of DictMemberBean.
     */
    @GET("getDoctorListByStaff")
    Observable<BasicResponse<List<DictMemberBean>>> getDoctorListByStaff(@Query("staffId") String staffId, @Tag String tag);

    /**
     * Takes the same parameter and result as getDoctorListByStaff, on its own path.
     */
    @GET("getDoctorListByStaffWithLoading")
    Observable<BasicResponse<List<DictMemberBean>>> getDoctorListByStaffWithLoading(@Query("staffId") String staffId, @Tag String tag);

    /**
     * Keyed by doctorId, returning a List of DictMemberBean.
     */
    @GET("getLeaderListByDoctor")
    Observable<BasicResponse<List<DictMemberBean>>> getLeaderListByDoctor(@Query("doctorId") String doctorId, @Tag String tag);

    /**
     * Takes the same parameter and result as getLeaderListByDoctor, on its own path.
     */
    @GET("getLeaderListByDoctorWithLoading")
    Observable<BasicResponse<List<DictMemberBean>>> getLeaderListByDoctorWithLoading(@Query("doctorId") String doctorId, @Tag String tag);

    /**
     * Keyed by nurseId, returning DictDoctorUnderNurseBean rows.
     */
    @GET("getDoctorListUnderNurse")
    Observable<BasicResponse<List<DictDoctorUnderNurseBean>>> getDoctorListUnderNurse(@Query("nurseId") String nurseId, @Tag String tag);

    /**
     * Takes the same parameter and result as getDoctorListUnderNurse, on its own path.
     */
    @GET("getDoctorListUnderNurseWithLoading")
    Observable<BasicResponse<List<DictDoctorUnderNurseBean>>> getDoctorListUnderNurseWithLoading(@Query("nurseId") String nurseId, @Tag String tag);

    /**
     * Sends only a tag and returns a DictMemberListBean.
     */
    @GET("getDoctorDictList")
    Observable<BasicResponse<DictMemberListBean>> getDoctorDictList(@Tag String tag);

    /**
     * Takes the same argument and result as getDoctorDictList, on its own path.
     */
    @GET("getDoctorListWithLoading")
    Observable<BasicResponse<DictMemberListBean>> getDoctorListWithLoading(@Tag String tag);

    /**
     * Packages for one doctorStaffId.
     */
    @GET("getServicePackages")
    Observable<BasicResponse<List<ServicePackageBean>>> getServicePackages(@Query("doctorStaffId") String doctorStaffId, @Tag String tag);

    /**
     * Five String filters, each omitted when null, plus a tag.
     */
    @GET("queryMemberStatistics")
    Observable<BasicResponse<MemberStatisticsBean>> queryMemberStatistics(@Query("staffId") String staffId, @Query("cmntDoctorId") String cmntDoctorId, @Query("beginTime") String beginTime, @Query("endTime") String endTime, @Query("type") String type, @Tag String tag);

    /**
     * Five-argument overload of getReviewStatistics with a time range. It shares its path, but not
     * its parameter names, with the mission overload above.
     */
    @GET("getReviewStatistics")
    Observable<BasicResponse<ReviewStatisticsBean>> getReviewStatistics(@Query("packageTypeId") String packageTypeId, @Query("staffId") String staffId, @Query("beginTime") String beginTime, @Query("endTime") String endTime, @Tag String tag);

    /**
     * Same four filters as queryBsRecordStatistics, without paging.
     */
    @GET("queryBsStatistics")
    Observable<BasicResponse<BsStatisticsBean>> queryBsStatistics(@Query("staffId") String staffId, @Query("packageTypeId") String packageTypeId, @Query("beginTime") String beginTime, @Query("endTime") String endTime, @Tag String tag);

    /**
     * Same filters as queryBsStatistics, plus page-number paging where pageNum and pageSize are
     * always sent.
     */
    @GET("queryBsRecordStatistics")
    Observable<BasicResponse<BsRecordStatisticsBean>> queryBsRecordStatistics(@Query("staffId") String staffId, @Query("packageTypeId") String packageTypeId, @Query("beginTime") String beginTime, @Query("endTime") String endTime, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Tag String tag);

    /**
     * Same four filters as queryBsStatistics.
     */
    @GET("queryPatientGroupStatistics")
    Observable<BasicResponse<PatientGroupStatisticsBean>> queryPatientGroupStatistics(@Query("staffId") String staffId, @Query("packageTypeId") String packageTypeId, @Query("beginTime") String beginTime, @Query("endTime") String endTime, @Tag String tag);

    /**
     * Adds a group filter between packageTypeId and beginTime.
     */
    @GET("queryPatientDiabetesStatistics")
    Observable<BasicResponse<PatientDiabetesStatisticsBean>> queryPatientDiabetesStatistics(@Query("staffId") String staffId, @Query("packageTypeId") String packageTypeId, @Query("group") String group, @Query("beginTime") String beginTime, @Query("endTime") String endTime, @Tag String tag);


    // ---- staffs.mine ----

    /** The masked mobile number the points-password SMS goes to. */
    @GET("getMessage")
    Observable<BasicResponse<String>> getMessage(@Tag String tag);

    /** Sends the SMS code for resetting the points password. */
    @POST("getState")
    @Headers(WRITE)
    Observable<BasicResponse<org.json.JSONObject>> getState(@Tag String tag);

    /** Resets the points password with the SMS code. */
    @POST("updateAccount")
    @Headers(WRITE)
    Observable<BasicResponse<org.json.JSONObject>> updateAccount(@Query("newPassword") String newPassword,
                                                                @Query("smsCode") String smsCode, @Tag String tag);

    /** Changes the login password. */
    @POST("updateProfile")
    @Headers(WRITE)
    Observable<BasicResponse<org.json.JSONObject>> updateProfile(@Query("oldPassword") String oldPassword,
                                                                @Query("newPassword") String newPassword, @Tag String tag);

    /**
     * Sends the token explicitly as a field, rather than relying only on whatever the request
     * already carries.
     */
    @POST("logout")
    @Headers(WRITE)
    Observable<BasicResponse<Object>> logout(@Query("token") String token, @Tag String tag);

    /** Submits the identity card: type code and number. */
    @POST("submitRequest")
    @Headers(WRITE)
    Observable<BasicResponse<String>> submitRequest(@Query("identityType") int identityType,
                                                    @Query("identityNumber") String identityNumber, @Tag String tag);

    /** Membership renewal: the renewal type and the remarks the renewal dialog shows. */
    @GET("getRenewalInfo")
    Observable<BasicResponse<com.qualetix.staffs.core.bean.mine.RenewalInfoBean>> getRenewalInfo(@Tag String tag);

    // ---- basicres (tags, group chat, ...) ----

    // ---- staffs.contact CGM (transmitter binding on the server) ----
    @GET("cgmCheckPeriod")
    Observable<BasicResponse<com.qualetix.staffs.core.bean.cgm.CgmCheckPeriodBean>> cgmCheckPeriod(
            @Query("deviceSn") String deviceSn);

    /**
     * Binds by deviceSn and userId. The call is untagged.
     */
    @POST("bindCgmTransmitters")
    @Headers(WRITE)
    Observable<BasicResponse<String>> bindCgmTransmitters(@Query("deviceSn") String deviceSn,
                                                          @Query("userId") String userId);

    /**
     * Keyed by deviceSn alone, the same serial that cgmCheckPeriod and bindCgmTransmitters send.
     */
    @POST("cgmUnbindTheLauncher")
    @Headers(WRITE)
    Observable<BasicResponse<String>> cgmUnbindTheLauncher(@Query("deviceSn") String deviceSn);
}
