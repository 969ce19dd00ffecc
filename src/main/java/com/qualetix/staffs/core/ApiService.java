package com.qualetix.staffs.core;

import com.google.gson.JsonObject;
import com.qualetix.staffs.core.bean.LoginBean;
import com.qualetix.staffs.core.bean.UserBean;
import com.qualetix.staffs.core.bean.message.CheckRoomDetailBean;
import com.qualetix.staffs.core.bean.message.SysMsgDetailBean;
import com.qualetix.staffs.core.bean.message.SysMsgListBeanV2;
import com.qualetix.staffs.core.bean.message.SysMsgUnreadCountBean;
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.lib.network.constant.ParamKeys;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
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

    // ---- staffs.discover ----

    // ---- staffs.moments ----

    // ---- staffs.statistics ----

    // ---- staffs.mine ----

    // ---- basicres (tags, group chat, ...) ----
}
