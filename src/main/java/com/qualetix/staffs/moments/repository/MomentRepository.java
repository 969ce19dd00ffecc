package com.qualetix.staffs.moments.repository;

import androidx.lifecycle.r;

import com.qualetix.staffs.core.ApiServiceProvider;
import com.qualetix.staffs.core.BaseStorage;
import com.qualetix.staffs.core.bean.moment.MomentBean;
import com.qualetix.staffs.core.bean.moment.MomentMessageBean;
import com.qualetix.staffs.core.bean.moment.UrlAnalyzeBean;
import com.qualetix.staffs.core.config.callback.BaseCallback;
import com.qualetix.staffs.core.config.callback.LiveDataCallback;
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.bloodsugar2.common.app.AppEvent;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.Resource;

import java.util.ArrayList;
import java.util.List;

import c.a.a.b.a_2;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Process-wide singleton with no state of its own. Every method starts a fresh request.
 */
public class MomentRepository {
    /**
     * volatile is required by the double-checked locking in getInstance, so no thread sees a
     * half-built instance.
     */
    private volatile static MomentRepository instance;

    private MomentRepository() {

    }

    public static MomentRepository getInstance() {
        if (instance == null) {
            synchronized (MomentRepository.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (instance == null) {
                    instance = new MomentRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Each call returns a new holder bound to its own request. Nothing is cached, so callers must
     * observe the object they get back, and repeat calls go to the server again.
     */
    public r<Resource<BasicResponse<MomentMessageBean>>> getMessages(int page, int size) {
        r<Resource<BasicResponse<MomentMessageBean>>> liveData = new r<>();
        ApiServiceProvider.getApiService().getMomentMessages(page, size)
                .a(a_2.a())
                .subscribe(new LiveDataCallback<BasicResponse<MomentMessageBean>>(liveData, true) {
                });
        return liveData;
    }

    public r<Resource<BasicResponse<MomentMessageBean>>> getMessagesWithType(int type, int page, int size) {
        r<Resource<BasicResponse<MomentMessageBean>>> liveData = new r<>();
        ApiServiceProvider.getApiService().getMomentMessagesByType(type, page, size)
                .a(a_2.a())
                .subscribe(new LiveDataCallback<BasicResponse<MomentMessageBean>>(liveData, true) {
                });
        return liveData;
    }

    public r<Resource<BasicResponse<List<MomentBean>>>> getMoments(String lastId, int size) {
        r<Resource<BasicResponse<List<MomentBean>>>> liveData = new r<>();
        ApiServiceProvider.getApiService().getMoments(lastId, size)
                .a(a_2.a())
                .subscribe(new LiveDataCallback<BasicResponse<List<MomentBean>>>(liveData, true) {
                });
        return liveData;
    }

    public r<Resource<BasicResponse<List<MomentBean>>>> getMomentsPage(String userId, String lastId, int size) {
        r<Resource<BasicResponse<List<MomentBean>>>> liveData = new r<>();
        // The fourth request argument is always null here.
        ApiServiceProvider.getApiService().getMomentsPage(userId, lastId, size, null)
                .a(a_2.a())
                .subscribe(new LiveDataCallback<BasicResponse<List<MomentBean>>>(liveData, true) {
                });
        return liveData;
    }

    public r<Resource<BasicResponse<JSONObject>>> getMomentDetail(String momentId) {
        r<Resource<BasicResponse<JSONObject>>> liveData = new r<>();
        ApiServiceProvider.getApiService().getMomentDetail(momentId)
                .a(a_2.a())
                .subscribe(new LiveDataCallback<BasicResponse<JSONObject>>(liveData, true) {
                });
        return liveData;
    }

    public r<Resource<BasicResponse<JSONObject>>> fetchSummary(String momentId) {
        r<Resource<BasicResponse<JSONObject>>> liveData = new r<>();
        ApiServiceProvider.getApiService().fetchMomentSummary(momentId)
                .a(a_2.a())
                .subscribe(new LiveDataCallback<BasicResponse<JSONObject>>(liveData, true) {
                });
        return liveData;
    }

    public r<Resource<BasicResponse<JSONObject>>> submitMoment(String momentId, String content, String images) {
        r<Resource<BasicResponse<JSONObject>>> liveData = new r<>();
        ApiServiceProvider.getApiService().submitMoment(momentId, content, images)
                .a(a_2.a())
                .subscribe(new LiveDataCallback<BasicResponse<JSONObject>>(liveData, true) {
                });
        return liveData;
    }

    public r<Resource<BasicResponse<JSONObject>>> fetchComments(String momentId) {
        r<Resource<BasicResponse<JSONObject>>> liveData = new r<>();
        ApiServiceProvider.getApiService().fetchMomentComments(momentId)
                .a(a_2.a())
                .subscribe(new LiveDataCallback<BasicResponse<JSONObject>>(liveData, true) {
                });
        return liveData;
    }

    public r<Resource<BasicResponse<JSONObject>>> publishMoment(String title, String content, String image, String topic) {
        r<Resource<BasicResponse<JSONObject>>> liveData = new r<>();
        ApiServiceProvider.getApiService().publishMoment(title, content, image, topic)
                .a(a_2.a())
                .subscribe(new LiveDataCallback<BasicResponse<JSONObject>>(liveData, true) {
                });
        return liveData;
    }

    /**
     * Unlike the other LiveDataCallback uses in this class, this one is built without the extra
     * true argument.
     */
    public r<Resource<BasicResponse<MomentBean>>> getMoment(String momentId) {
        r<Resource<BasicResponse<MomentBean>>> liveData = new r<>();
        ApiServiceProvider.getApiService().getMoment(momentId)
                .a(a_2.a())
                .subscribe(new LiveDataCallback<BasicResponse<MomentBean>>(liveData) {
                });
        return liveData;
    }

    // 将返回的单条动态包装为列表
    public r<Resource<BasicResponse<List<MomentBean>>>> getMomentAsList(String momentId) {
        // Only the data is carried over. getData() is wrapped in a one-element list, and every
        // other field of the server response is left at its default in the new response. Null data
        // still gives a list of size one holding null, not an empty list.
        r<Resource<BasicResponse<List<MomentBean>>>> liveData = new r<>();
        ApiServiceProvider.getApiService().getMoment(momentId)
                .a(a_2.a())
                .subscribe(new BaseCallback<BasicResponse<MomentBean>>() {
                    @Override
                    protected void onStart() {
                        liveData.b(Resource.loading());
                    }

                    @Override
                    protected void onSuccess(BasicResponse<MomentBean> response) {
                        super.onSuccess(response);
                        List<MomentBean> momentBeanList = new ArrayList<>();
                        momentBeanList.add(response.getData());
                        BasicResponse<List<MomentBean>> momentsBasicResponse = new BasicResponse<>();
                        momentsBasicResponse.setData(momentBeanList);
                        liveData.a(Resource.success(momentsBasicResponse));

                    }

                    @Override
                    protected void onFail(int code, String message, BasicResponse<MomentBean> response) {
                        // Server failures keep their code, while transport errors below carry only
                        // the exception message.
                        super.onFail(code, message, response);
                        liveData.a(Resource.error(code, message));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        liveData.a(Resource.error(e.getMessage()));
                    }
                });
        return liveData;
    }

    // 按主题获取单条动态并包装为列表
    public r<Resource<BasicResponse<List<MomentBean>>>> getMomentList(String topic,String uuid) {
        r<Resource<BasicResponse<List<MomentBean>>>> liveData = new r<>();
        // The topic endpoint returns a single MomentBean, which is wrapped the same way as in
        // getMomentAsList. The third argument is always null.
        ApiServiceProvider.getApiService().getMomentsByTopic(topic,uuid,null)
                .a(a_2.a())
                .subscribe(new BaseCallback<BasicResponse<MomentBean>>() {
                    @Override
                    protected void onStart() {
                        liveData.b(Resource.loading());
                    }

                    @Override
                    protected void onSuccess(BasicResponse<MomentBean> response) {
                        super.onSuccess(response);
                        List<MomentBean> momentBeanList = new ArrayList<>();
                        momentBeanList.add(response.getData());
                        BasicResponse<List<MomentBean>> momentsBasicResponse = new BasicResponse<>();
                        momentsBasicResponse.setData(momentBeanList);
                        liveData.a(Resource.success(momentsBasicResponse));

                    }

                    @Override
                    protected void onFail(int code, String message, BasicResponse<MomentBean> response) {
                        super.onFail(code, message, response);
                        liveData.a(Resource.error(code, message));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        liveData.a(Resource.error(e.getMessage()));
                    }
                });
        return liveData;
    }

    public r<Resource<BasicResponse<Integer>>> refreshUnreadCount() {
        r<Resource<BasicResponse<Integer>>> liveData = new r<>();
        ApiServiceProvider.getApiService().getMomentUnreadCount()
                .a(a_2.a())
                .subscribe(new LiveDataCallback<BasicResponse<Integer>>(liveData, true) {
                    @Override
                    protected void onSuccess(BasicResponse<Integer> response) {
                        // Keeps the base success handling, then stores the count and builds an
                        // unread-count event from it.
                        super.onSuccess(response);
                        // Data must be present, because intValue() unboxes it and throws
                        // NullPointerException on null.
                        Integer count = response.getData();
                        // The key must match the one getUnreadNum reads.
                        BaseStorage.getUserPrefs().putInt("Moment_Unread_Num", count.intValue());
                        EventBus.getDefault().d(new AppEvent.MomentUnreadCountEvent(count.intValue()));
                    }
                });
        return liveData;
    }

    public r<Resource<BasicResponse<JSONObject>>> getConfig() {
        r<Resource<BasicResponse<JSONObject>>> liveData = new r<>();
        ApiServiceProvider.getApiService().getMomentConfig()
                .a(a_2.a())
                .subscribe(new LiveDataCallback<BasicResponse<JSONObject>>(liveData, true) {
                });
        return liveData;
    }

    public r<Resource<BasicResponse<UrlAnalyzeBean>>> analyzeUrl(String url) {
        r<Resource<BasicResponse<UrlAnalyzeBean>>> liveData = new r<>();
        ApiServiceProvider.getApiService().analyzeUrl(url)
                .a(a_2.a())
                .subscribe(new LiveDataCallback<BasicResponse<UrlAnalyzeBean>>(liveData, true) {
                });
        return liveData;
    }

    /**
     * Returns 0 until refreshUnreadCount has stored a count.
     */
    public int getUnreadNum() {
        return BaseStorage.getUserPrefs().getInt("Moment_Unread_Num", 0);
    }
}
