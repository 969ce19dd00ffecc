package com.qualetix.staffs.core;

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
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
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

    @POST("sendSms")
    @Headers(WRITE)
    Observable<BasicResponse<JsonObject>> sendSms(@Query("mobile") String mobile);

    @GET("getUserInfo")
    Observable<BasicResponse<UserBean>> getUserInfo(@Tag String tag);

    @GET("getWxButtonValue")
    Observable<BasicResponse<String>> getWxButtonValue(@Query("type") String type);

    // ---- staffs.core (system messages, IM services) ----

    @GET("getSysMsgList")
    Observable<BasicResponse<List<SysMsgListBeanV2>>> getSysMsgList(@Query("category") String category,
                                                                     @Query("noticeType") String noticeType,
                                                                     @Query("noticeId") String noticeId,
                                                                     @Query("pageSize") int pageSize, @Tag String tag);

    @GET("getSysMsgDetail")
    Observable<BasicResponse<SysMsgDetailBean>> getSysMsgDetail(@Query("noticeId") String noticeId, @Tag String tag);

    @GET("countSysMsgUnread")
    Observable<BasicResponse<List<SysMsgUnreadCountBean>>> countSysMsgUnread(@Query("noticeType") String noticeType,
                                                                              @Query("category") String category,
                                                                              @Query("excludeCategory") String excludeCategory,
                                                                              @Tag String tag);

    @POST("deleteSysMsg")
    @Headers(WRITE)
    Observable<BasicResponse<String>> deleteSysMsg(@Query("noticeId") String noticeId, @Tag String tag);

    @POST("readAllSysMsg")
    @Headers(WRITE)
    Observable<BasicResponse<String>> readAllSysMsg(@Query("noticeType") String noticeType,
                                                    @Query("category") String category, @Tag String tag);

    @POST("readOneSysMsg")
    @Headers(WRITE)
    Observable<BasicResponse<String>> readOneSysMsg(@Query("noticeId") String noticeId, @Tag String tag);

    @GET("getCheckRoomDetail")
    Observable<BasicResponse<CheckRoomDetailBean>> getCheckRoomDetail(@Query("roundsTaskId") String roundsTaskId,
                                                                      @Tag String tag);

    @POST("saveQuickReply")
    @Headers(WRITE)
    Observable<BasicResponse<String>> saveQuickReply(@Query("desLangType") String desLangType, @Query("title") String title,
                                                     @Query("content") String content, @Tag String tag);

    @POST("sendQuickReply")
    @Headers(WRITE)
    Observable<BasicResponse<String>> sendQuickReply(@Query("contentId") String contentId, @Tag String tag);

    @POST("transferSession")
    @Headers(WRITE)
    Observable<BasicResponse<List<String>>> transferSession(@Query("patientImAccId") String patientImAccId,
                                                            @Tag String tag);

    // getMessageHistory and getQuickReplyList (IMMsgHistoryServiceImpl, IMQuickReplyServiceImpl) answer
    // basicres.bean.im.MessageHistoryBean / QuickReplyBean: they come in with basicres.

    // ---- staffs.contact ----

    // ---- staffs.mission ----

    // ---- staffs.bs ----

    @GET("getAllBsMomentList")
    Observable<BasicResponse<List<BsMomentBean>>> getAllBsMomentList(@Query("patientId") String patientId, @Query("staffId") String staffId,
                                                                    @Query("lastId") String lastId, @Query("pageSize") int pageSize, @Tag String tag);

    @GET("getBsMomentList")
    Observable<BasicResponse<List<BsMomentBean>>> getBsMomentList(@Query("patientId") String patientId, @Query("staffId") String staffId,
                                                                 @Query("isWarning") String isWarning, @Query("isNormal") String isNormal,
                                                                 @Query("handleStatus") String handleStatus, @Query("patientMemberType") String patientMemberType,
                                                                 @Query("startTime") String startTime, @Query("endTime") String endTime,
                                                                 @Query("lastId") String lastId, @Query("pageSize") int pageSize, @Tag String tag);

    @GET("getBsMomentDetail")
    Observable<BasicResponse<BsMomentBean>> getBsMomentDetail(@Query("measureId") String measureId, @Tag String tag);

    @GET("getDictDoctorList")
    Observable<BasicResponse<List<DictDoctorUnderNurseBean>>> getDictDoctorList(@Query("staffId") String staffId, @Tag String tag);

    @GET("dictDoctorList")
    Observable<BasicResponse<List<DictDoctorUnderNurseBean>>> dictDoctorList(@Query("staffId") String staffId, @Tag String tag);

    @GET("getSessionState")
    Observable<BasicResponse<SessionStateBean>> getSessionState(@Query("id") String id);

    @GET("getSessionState")
    Observable<BasicResponse<SessionStateBean>> getSessionState(@Query("id") String id, @Tag String tag);

    @POST("likeBs")
    @Headers(WRITE)
    Observable<BasicResponse<BachHandleBean>> likeBs(@Query("measureId") String measureId, @Tag String tag);

    @POST("readBs")
    @Headers(WRITE)
    Observable<BasicResponse<JSONObject>> readBs(@Query("measureId") String measureId, @Tag String tag);

    @POST("checkBs")
    @Headers(WRITE)
    Observable<BasicResponse<JSONObject>> checkBs(@Query("measureId") String measureId, @Tag String tag);

    @POST("addComment")
    @Headers(WRITE)
    Observable<BasicResponse<JSONObject>> addComment(@Query("measureId") String measureId, @Query("content") String content, @Tag String tag);

    @POST("replyComment")
    @Headers(WRITE)
    Observable<BasicResponse<JSONObject>> replyComment(@Query("sugarMeasureCommentId") String sugarMeasureCommentId, @Query("measureId") String measureId,
                                                       @Query("content") String content, @Tag String tag);

    @POST("deleteComment")
    @Headers(WRITE)
    Observable<BasicResponse<JSONObject>> deleteComment(@Query("commentId") String commentId, @Query("measureId") String measureId, @Tag String tag);

    @POST("bachHandle")
    @Headers(WRITE)
    Observable<BasicResponse<BachHandleBean>> bachHandle(@Query("handleType") String handleType, @Query("comment") String comment);

    @POST("bachHandleByNormal")
    @Headers(WRITE)
    Observable<BasicResponse<BachHandleBean>> bachHandleByNormal(@Query("isNormal") String isNormal, @Query("handleType") String handleType,
                                                                 @Query("comment") String comment, @Tag String tag);

    @POST("addBsAbnormalLabel")
    Observable<BasicResponse<String>> addBsAbnormalLabel(@Body BsAbnormalRequestBean request);

    @GET("bsWarningMeasureListCommon")
    Observable<BasicResponse<List<BsWarningMeasurementBean.ContentBean>>> bsWarningMeasureListCommon(
            @Query("staffId") String staffId, @Query("isWarning") String isWarning, @Query("isNormal") String isNormal,
            @Query("handleFlag") String handleFlag, @Query("isDoctorProcessed") String isDoctorProcessed,
            @Query("startTime") String startTime, @Query("endTime") String endTime,
            @Query("lastId") String lastId, @Query("pageSize") int pageSize, @Tag String tag);

    @GET("bsMeasureDetail")
    Observable<BasicResponse<BsWarningMeasurementBean.ContentBean>> bsMeasureDetail(@Query("measureId") String measureId, @Tag String tag);

    @POST("bsSugarMeasuresLike")
    @Headers(WRITE)
    Observable<BasicResponse<JSONObject>> bsSugarMeasuresLike(@Query("measureId") String measureId, @Tag String tag);

    @POST("bsSugarMeasuresRead")
    @Headers(WRITE)
    Observable<BasicResponse<JSONObject>> bsSugarMeasuresRead(@Query("measureId") String measureId, @Tag String tag);

    @POST("checkBsWarning")
    @Headers(WRITE)
    Observable<BasicResponse<BachHandleBean>> checkBsWarning(@Query("measureId") String measureId, @Tag String tag);

    @POST("addBsSugarMeasureComment")
    @Headers(WRITE)
    Observable<BasicResponse<JSONObject>> addBsSugarMeasureComment(@Query("measureId") String measureId, @Query("content") String content, @Tag String tag);

    @POST("replyBsSugarMeasureComment")
    @Headers(WRITE)
    Observable<BasicResponse<JSONObject>> replyBsSugarMeasureComment(@Query("sugarMeasureCommentId") String sugarMeasureCommentId,
                                                                     @Query("measureId") String measureId, @Query("content") String content, @Tag String tag);

    @POST("deleteBsSugarMeasureComment")
    @Headers(WRITE)
    Observable<BasicResponse<JSONObject>> deleteBsSugarMeasureComment(@Query("commentId") String commentId, @Query("measureId") String measureId, @Tag String tag);

    @POST("updateBsHandlerFlagAll")
    @Headers(WRITE)
    Observable<BasicResponse<BachHandleBean>> updateBsHandlerFlagAll(@Query("isNormal") String isNormal, @Query("handleType") String handleType,
                                                                     @Query("comment") String comment, @Tag String tag);

    @POST("bsAbnormalLabelAdd")
    Observable<BasicResponse<String>> bsAbnormalLabelAdd(@Body BsAbnormalRequestBean request);

    @GET("replyCommentList")
    Observable<BasicResponse<List<MessageReplyCommentBean>>> replyCommentList(@Query("lastId") String lastId, @Query("pageSize") int pageSize,
                                                                              @QueryMap Map<String, String> queryParam);

    @GET("unreadReplyCommentList")
    Observable<BasicResponse<List<MessageReplyCommentBean>>> unreadReplyCommentList(@Query("lastId") String lastId, @Query("pageSize") int pageSize,
                                                                                    @QueryMap Map<String, String> queryParam);

    @GET("getUnreadCommentsNum")
    Observable<BasicResponse<UnreadCommentsNumBean>> getUnreadCommentsNum(@Tag String tag);

    @GET("getBsAbnormalReason")
    Observable<BasicResponse<List<BsAbnormalReasonBean>>> getBsAbnormalReason(@Query("code") String code);

    // ---- staffs.discover ----

    @GET("getBsEvaluationList")
    Observable<BasicResponse<List<BsEvaluationListBean>>> getBsEvaluationList(@Query("isFilled") String isFilled, @Query("lastTime") String lastTime, @Query("patientName") String patientName, @Query("pageSize") int pageSize, @Tag String tag);

    @GET("getBsEvaluationCount")
    Observable<BasicResponse<BsEvaluationCountBean>> getBsEvaluationCount(@Tag String tag);

    @POST("sendPatientRemind")
    @Headers(WRITE)
    Observable<BasicResponse<String>> sendPatientRemind(@Query("patientId") String patientId, @Tag String tag);

    @POST("sendToDoctor")
    @Headers(WRITE)
    Observable<BasicResponse<String>> sendToDoctor(@Query("patientId") String patientId, @Tag String tag);

    @POST("setNurseChecked")
    @Headers(WRITE)
    Observable<BasicResponse<String>> setNurseChecked(@Query("patientId") String patientId, @Tag String tag);

    @POST("batchRemindPatient")
    @Headers(WRITE)
    Observable<BasicResponse<BatchRemindPatientBean>> batchRemindPatient(@Query("gradeId") String gradeId, @Tag String tag);

    @GET("countMission")
    Observable<BasicResponse<CheckRoomCountBean>> countMission();

    @GET("listMission")
    Observable<BasicResponse<List<CheckRoomListBean>>> listMission(@Query("patientId") String patientId, @Query("validType") String validType, @Query("status") String status, @Query("lastId") String lastId, @Query("pageSize") int pageSize);

    @POST("remindMission")
    @Headers(WRITE)
    Observable<BasicResponse<String>> remindMission(@Query("roundsTaskId") String roundsTaskId);

    @GET("countVipRenewByPatient")
    Observable<BasicResponse<CheckRoomVipRenewCountBean>> countVipRenewByPatient();

    @GET("listVipRenewByPatient")
    Observable<BasicResponse<List<CheckRoomVipRenewListBean>>> listVipRenewByPatient(@Query("status") String status, @Query("lastId") String lastId, @Query("pageSize") int pageSize);

    @GET("getDoctorMissionList")
    Observable<BasicResponse<List<DoctorMissionListBean>>> getDoctorMissionList(@Query("packageType") String packageType, @Query("lastId") String lastId, @Query("pageSize") int pageSize);

    @GET("getDoctorMissionList")
    Observable<BasicResponse<List<DoctorMissionListBean>>> getDoctorMissionList(@Query("packageType") String packageType, @Query("isResearch") String isResearch, @Query("lastId") String lastId, @Query("pageSize") int pageSize);

    @GET("getNursePlanExecuteList")
    Observable<BasicResponse<List<NursePlanExecuteListBean>>> getNursePlanExecuteList(@Query("followupNo") String followupNo, @Tag String tag);

    @POST("setNursePlanStatus")
    @Headers(WRITE)
    Observable<BasicResponse<String>> setNursePlanStatus(@Query("nursePlanId") String nursePlanId, @Tag String tag);

    @GET("getOrderList")
    Observable<BasicResponse<List<OrderListBean>>> getOrderList(@Query("endTime") String endTime, @Query("beginTime") String beginTime, @Query("staffName") String staffName, @Query("patientId") String patientId, @Query("lastId") String lastId, @Query("pageSize") int pageSize, @Tag String tag);

    @GET("getOrderListForOtherType")
    Observable<BasicResponse<List<OrderListBean>>> getOrderListForOtherType(@Query("endTime") String endTime, @Query("beginTime") String beginTime, @Query("staffName") String staffName, @Query("patientId") String patientId, @Query("lastId") String lastId, @Query("pageSize") int pageSize, @Tag String tag);

    @POST("readAllOrders")
    @Headers(WRITE)
    Observable<BasicResponse<JSONObject>> readAllOrders(@Tag String tag);

    @POST("readSingleOrder")
    @Headers(WRITE)
    Observable<BasicResponse<JSONObject>> readSingleOrder(@Query("orderNo") String orderNo, @Tag String tag);

    @GET("getQuestionnaireDetailCount")
    Observable<BasicResponse<QuestionnaireDetailCountBean>> getQuestionnaireDetailCount(@Query("questionnaireId") String questionnaireId);

    @GET("getQuestionnaireDetailList")
    Observable<BasicResponse<List<QuestionnaireDetailListBean>>> getQuestionnaireDetailList(@Query("questionnaireId") String questionnaireId, @Query("status") String status, @Query("lastSubmitTime") String lastSubmitTime, @Query("lastId") String lastId, @Query("pageSize") int pageSize);

    @GET("getQuestionnaireHistoryList")
    Observable<BasicResponse<List<QuestionnaireHistoryListBean>>> getQuestionnaireHistoryList(@Query("startTime") String startTime, @Query("endTime") String endTime, @Query("status") String status, @Query("title") String title, @Query("lastTime") String lastTime, @Query("pageSize") int pageSize);

    @POST("updateQuestionnaireStatus")
    @Headers(WRITE)
    Observable<BasicResponse<String>> updateQuestionnaireStatus(@Query("id") String id, @Query("status") String status);

    @GET("getRwciCount")
    Observable<BasicResponse<RwciCountBean>> getRwciCount();

    @GET("getRwciList")
    Observable<BasicResponse<RwciListBean>> getRwciList(@Query("patientId") String patientId, @Query("status") String status, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("getSchemaQueries")
    Observable<BasicResponse<List<SchemaQueriesBean>>> getSchemaQueries(@Query("pageSize") int pageSize);

    @GET("getMemberMarketplaceState")
    Observable<BasicResponse<WVWeChatStatcBean>> getMemberMarketplaceState(@Query("orderNo") String orderNo);

    @GET("getRemoteinterventionState")
    Observable<BasicResponse<WVWeChatStatcBean>> getRemoteinterventionState(@Query("orderNo") String orderNo);

    @GET("getRenewalState")
    Observable<BasicResponse<WVWeChatStatcBean>> getRenewalState(@Query("orderNo") String orderNo);

    @GET("getArticleList")
    Observable<BasicResponse<List<ArticleBean>>> getArticleList(@Query("staffId") String staffId, @Query("lastId") String lastId, @Query("pageSize") int pageSize, @Tag String tag);

    @GET("getArticleLikers")
    Observable<BasicResponse<List<ArticleBean.LikesBean>>> getArticleLikers(@Query("momentId") String momentId, @Tag String tag);

    @GET("getSharedFolderList")
    Observable<BasicResponse<List<SharedFolderBean>>> getSharedFolderList(@Tag String tag);

    @GET("getSharedFileList")
    Observable<BasicResponse<List<SharedFileBean>>> getSharedFileList(@Query("folderId") String folderId, @Tag String tag);


    // ---- staffs.moments ----

    @GET("getMoments")
    Observable<BasicResponse<List<com.qualetix.staffs.core.bean.moment.MomentBean>>> getMoments(
            @Query("lastId") String lastId, @Query("size") int size);

    @GET("getMomentsPage")
    Observable<BasicResponse<List<com.qualetix.staffs.core.bean.moment.MomentBean>>> getMomentsPage(
            @Query("staffId") String staffId, @Query("lastId") String lastId, @Query("size") int size, @Tag String tag);

    @GET("getMomentsByTopic")
    Observable<BasicResponse<com.qualetix.staffs.core.bean.moment.MomentBean>> getMomentsByTopic(
            @Query("topic") String topic, @Query("uuid") String uuid, @Tag String tag);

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

    @POST("publishMoment")
    Observable<BasicResponse<org.json.JSONObject>> publishMoment(@retrofit2.http.Body com.qualetix.staffs.core.bean.moment.MomentPublishBean bean);

    /** Shares a web link as a moment. */
    @POST("publishMoment")
    @Headers(WRITE)
    Observable<BasicResponse<org.json.JSONObject>> publishMoment(@Query("title") String title, @Query("thumbnailUrl") String thumbnailUrl,
                                                                @Query("url") String url, @Query("content") String content);

    @GET("analyzeUrl")
    Observable<BasicResponse<com.qualetix.staffs.core.bean.moment.UrlAnalyzeBean>> analyzeUrl(@Query("url") String url);

    @GET("getMomentMessages")
    Observable<BasicResponse<com.qualetix.staffs.core.bean.moment.MomentMessageBean>> getMomentMessages(
            @Query("page") int page, @Query("size") int size);

    @GET("getMomentMessagesByType")
    Observable<BasicResponse<com.qualetix.staffs.core.bean.moment.MomentMessageBean>> getMomentMessagesByType(
            @Query("type") int type, @Query("page") int page, @Query("size") int size);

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

    @GET("getDirectorListWithLoading")
    Observable<BasicResponse<DictMemberListBean>> getDirectorListWithLoading(@Query("directorId") String directorId, @Tag String tag);

    @GET("getDoctorListByStaff")
    Observable<BasicResponse<List<DictMemberBean>>> getDoctorListByStaff(@Query("staffId") String staffId, @Tag String tag);

    @GET("getDoctorListByStaffWithLoading")
    Observable<BasicResponse<List<DictMemberBean>>> getDoctorListByStaffWithLoading(@Query("staffId") String staffId, @Tag String tag);

    @GET("getLeaderListByDoctor")
    Observable<BasicResponse<List<DictMemberBean>>> getLeaderListByDoctor(@Query("doctorId") String doctorId, @Tag String tag);

    @GET("getLeaderListByDoctorWithLoading")
    Observable<BasicResponse<List<DictMemberBean>>> getLeaderListByDoctorWithLoading(@Query("doctorId") String doctorId, @Tag String tag);

    @GET("getDoctorListUnderNurse")
    Observable<BasicResponse<List<DictDoctorUnderNurseBean>>> getDoctorListUnderNurse(@Query("nurseId") String nurseId, @Tag String tag);

    @GET("getDoctorListUnderNurseWithLoading")
    Observable<BasicResponse<List<DictDoctorUnderNurseBean>>> getDoctorListUnderNurseWithLoading(@Query("nurseId") String nurseId, @Tag String tag);

    @GET("getDoctorList")
    Observable<BasicResponse<DictMemberListBean>> getDoctorList(@Tag String tag);

    @GET("getDoctorListWithLoading")
    Observable<BasicResponse<DictMemberListBean>> getDoctorListWithLoading(@Tag String tag);

    @GET("getServicePackages")
    Observable<BasicResponse<List<ServicePackageBean>>> getServicePackages(@Query("doctorStaffId") String doctorStaffId, @Tag String tag);

    @GET("queryMemberStatistics")
    Observable<BasicResponse<MemberStatisticsBean>> queryMemberStatistics(@Query("staffId") String staffId, @Query("cmntDoctorId") String cmntDoctorId, @Query("beginTime") String beginTime, @Query("endTime") String endTime, @Query("type") String type, @Tag String tag);

    @GET("getReviewStatistics")
    Observable<BasicResponse<ReviewStatisticsBean>> getReviewStatistics(@Query("packageTypeId") String packageTypeId, @Query("staffId") String staffId, @Query("beginTime") String beginTime, @Query("endTime") String endTime, @Tag String tag);

    @GET("queryBsStatistics")
    Observable<BasicResponse<BsStatisticsBean>> queryBsStatistics(@Query("staffId") String staffId, @Query("packageTypeId") String packageTypeId, @Query("beginTime") String beginTime, @Query("endTime") String endTime, @Tag String tag);

    @GET("queryBsRecordStatistics")
    Observable<BasicResponse<BsRecordStatisticsBean>> queryBsRecordStatistics(@Query("staffId") String staffId, @Query("packageTypeId") String packageTypeId, @Query("beginTime") String beginTime, @Query("endTime") String endTime, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Tag String tag);

    @GET("queryPatientGroupStatistics")
    Observable<BasicResponse<PatientGroupStatisticsBean>> queryPatientGroupStatistics(@Query("staffId") String staffId, @Query("packageTypeId") String packageTypeId, @Query("beginTime") String beginTime, @Query("endTime") String endTime, @Tag String tag);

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
}
