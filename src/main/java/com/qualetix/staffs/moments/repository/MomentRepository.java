/*
 * Wraps the moments API calls in one lazily created shared instance and turns each request into a
 * LiveData of Resource for the caller to observe. Every request method creates a fresh
 * MutableLiveData, subscribes with results delivered on the main thread, and returns the LiveData
 * before any response arrives. Repeated calls therefore start separate requests and share no
 * state. Most methods pass the response straight to LiveDataCallback. Two reshape a single moment
 * into a one-element list through a hand-written BaseCallback. The unread-count refresh also
 * stores the count in user preferences and posts it on EventBus, and getUnreadNum reads the stored
 * value back.
 */
package com.qualetix.staffs.moments.repository;

import androidx.lifecycle.MutableLiveData;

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

import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MomentRepository {
    /**
     * volatile is required for the double-checked locking in getInstance, so another thread never
     * sees a partly built instance.
     */
    private volatile static MomentRepository instance;

    private MomentRepository() {

    }

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two threads that both passed the first check from each creating an instance.
     */
    public static MomentRepository getInstance() {
        if (instance == null) {
            synchronized (MomentRepository.class) {
                if (instance == null) {
                    instance = new MomentRepository();
                }
            }
        }
        return instance;
    }

    /**
     * The returned LiveData is empty at first and is filled by the callback later, so callers must
     * observe it rather than read its value straight away.
     */
    public MutableLiveData<Resource<BasicResponse<MomentMessageBean>>> getMessages(int page, int size) {
        MutableLiveData<Resource<BasicResponse<MomentMessageBean>>> liveData = new MutableLiveData<>();
        ApiServiceProvider.getApiService().getMomentMessages(page, size)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LiveDataCallback<BasicResponse<MomentMessageBean>>(liveData, true) {
                });
        return liveData;
    }

    public MutableLiveData<Resource<BasicResponse<MomentMessageBean>>> getMessagesWithType(int type, int page, int size) {
        MutableLiveData<Resource<BasicResponse<MomentMessageBean>>> liveData = new MutableLiveData<>();
        ApiServiceProvider.getApiService().getMomentMessagesByType(type, page, size)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LiveDataCallback<BasicResponse<MomentMessageBean>>(liveData, true) {
                });
        return liveData;
    }

    public MutableLiveData<Resource<BasicResponse<List<MomentBean>>>> getMoments(String lastId, int size) {
        MutableLiveData<Resource<BasicResponse<List<MomentBean>>>> liveData = new MutableLiveData<>();
        ApiServiceProvider.getApiService().getMoments(lastId, size)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LiveDataCallback<BasicResponse<List<MomentBean>>>(liveData, true) {
                });
        return liveData;
    }

    public MutableLiveData<Resource<BasicResponse<List<MomentBean>>>> getMomentsPage(String userId, String lastId, int size) {
        MutableLiveData<Resource<BasicResponse<List<MomentBean>>>> liveData = new MutableLiveData<>();
        // The fourth request argument is always passed as null here.
        ApiServiceProvider.getApiService().getMomentsPage(userId, lastId, size, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LiveDataCallback<BasicResponse<List<MomentBean>>>(liveData, true) {
                });
        return liveData;
    }

    public MutableLiveData<Resource<BasicResponse<JSONObject>>> getMomentDetail(String momentId) {
        MutableLiveData<Resource<BasicResponse<JSONObject>>> liveData = new MutableLiveData<>();
        ApiServiceProvider.getApiService().getMomentDetail(momentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LiveDataCallback<BasicResponse<JSONObject>>(liveData, true) {
                });
        return liveData;
    }

    public MutableLiveData<Resource<BasicResponse<JSONObject>>> fetchSummary(String momentId) {
        MutableLiveData<Resource<BasicResponse<JSONObject>>> liveData = new MutableLiveData<>();
        ApiServiceProvider.getApiService().fetchMomentSummary(momentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LiveDataCallback<BasicResponse<JSONObject>>(liveData, true) {
                });
        return liveData;
    }

    public MutableLiveData<Resource<BasicResponse<JSONObject>>> submitMoment(String momentId, String content, String images) {
        MutableLiveData<Resource<BasicResponse<JSONObject>>> liveData = new MutableLiveData<>();
        ApiServiceProvider.getApiService().submitMoment(momentId, content, images)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LiveDataCallback<BasicResponse<JSONObject>>(liveData, true) {
                });
        return liveData;
    }

    public MutableLiveData<Resource<BasicResponse<JSONObject>>> fetchComments(String momentId) {
        MutableLiveData<Resource<BasicResponse<JSONObject>>> liveData = new MutableLiveData<>();
        ApiServiceProvider.getApiService().fetchMomentComments(momentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LiveDataCallback<BasicResponse<JSONObject>>(liveData, true) {
                });
        return liveData;
    }

    public MutableLiveData<Resource<BasicResponse<JSONObject>>> publishMoment(String title, String content, String image, String topic) {
        MutableLiveData<Resource<BasicResponse<JSONObject>>> liveData = new MutableLiveData<>();
        ApiServiceProvider.getApiService().publishMoment(title, content, image, topic)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LiveDataCallback<BasicResponse<JSONObject>>(liveData, true) {
                });
        return liveData;
    }

    public MutableLiveData<Resource<BasicResponse<MomentBean>>> getMoment(String momentId) {
        MutableLiveData<Resource<BasicResponse<MomentBean>>> liveData = new MutableLiveData<>();
        // Unlike the other plain requests, this one builds LiveDataCallback with the
        // single-argument constructor rather than passing true.
        ApiServiceProvider.getApiService().getMoment(momentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LiveDataCallback<BasicResponse<MomentBean>>(liveData) {
                });
        return liveData;
    }

    // 将返回的单条动态包装为列表
    public MutableLiveData<Resource<BasicResponse<List<MomentBean>>>> getMomentAsList(String momentId) {
        // The API returns one MomentBean, but observers of this LiveData expect the list type used
        // by the paged moment calls, so the success path re-wraps it.
        MutableLiveData<Resource<BasicResponse<List<MomentBean>>>> liveData = new MutableLiveData<>();
        ApiServiceProvider.getApiService().getMoment(momentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseCallback<BasicResponse<MomentBean>>() {
                    @Override
                    protected void onStart() {
                        // postValue can be called from any thread, and onStart may run on the
                        // subscribing thread. The later callbacks run on the main thread because
                        // of observeOn, so they use setValue.
                        liveData.postValue(Resource.loading());
                    }

                    @Override
                    protected void onSuccess(BasicResponse<MomentBean> response) {
                        super.onSuccess(response);
                        List<MomentBean> momentBeanList = new ArrayList<>();
                        // The list always has exactly one element. If the response data is null,
                        // the list holds a single null.
                        momentBeanList.add(response.getData());
                        // The new response carries only the data field; nothing else from the
                        // original response is copied onto it.
                        BasicResponse<List<MomentBean>> momentsBasicResponse = new BasicResponse<>();
                        momentsBasicResponse.setData(momentBeanList);
                        liveData.setValue(Resource.success(momentsBasicResponse));

                    }

                    @Override
                    protected void onFail(int code, String message, BasicResponse<MomentBean> response) {
                        super.onFail(code, message, response);
                        // Server failures keep both the code and the message, while onError below
                        // has only the throwable's message to report.
                        liveData.setValue(Resource.error(code, message));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        liveData.setValue(Resource.error(e.getMessage()));
                    }
                });
        return liveData;
    }

    // 按主题获取单条动态并包装为列表
    public MutableLiveData<Resource<BasicResponse<List<MomentBean>>>> getMomentList(String topic,String uuid) {
        MutableLiveData<Resource<BasicResponse<List<MomentBean>>>> liveData = new MutableLiveData<>();
        // The topic query is answered with a single MomentBean, which is re-wrapped into a
        // one-element list the same way as in getMomentAsList. The third argument is always null.
        ApiServiceProvider.getApiService().getMomentsByTopic(topic,uuid,null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseCallback<BasicResponse<MomentBean>>() {
                    @Override
                    protected void onStart() {
                        // postValue is used for the same threading reason as in getMomentAsList.
                        liveData.postValue(Resource.loading());
                    }

                    @Override
                    protected void onSuccess(BasicResponse<MomentBean> response) {
                        super.onSuccess(response);
                        List<MomentBean> momentBeanList = new ArrayList<>();
                        momentBeanList.add(response.getData());
                        BasicResponse<List<MomentBean>> momentsBasicResponse = new BasicResponse<>();
                        momentsBasicResponse.setData(momentBeanList);
                        liveData.setValue(Resource.success(momentsBasicResponse));

                    }

                    @Override
                    protected void onFail(int code, String message, BasicResponse<MomentBean> response) {
                        super.onFail(code, message, response);
                        liveData.setValue(Resource.error(code, message));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        liveData.setValue(Resource.error(e.getMessage()));
                    }
                });
        return liveData;
    }

    /**
     * On success, the count is saved under "Moment_Unread_Num" and then broadcast as a
     * MomentUnreadCountEvent. The LiveDataCallback superclass still fills the returned LiveData.
     */
    public MutableLiveData<Resource<BasicResponse<Integer>>> refreshUnreadCount() {
        MutableLiveData<Resource<BasicResponse<Integer>>> liveData = new MutableLiveData<>();
        ApiServiceProvider.getApiService().getMomentUnreadCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LiveDataCallback<BasicResponse<Integer>>(liveData, true) {
                    @Override
                    protected void onSuccess(BasicResponse<Integer> response) {
                        super.onSuccess(response);
                        Integer count = response.getData();
                        // The count is stored before the event is posted. For example, a response
                        // of 3 is saved first, and then an event carrying 3 is sent.
                        BaseStorage.getUserPrefs().putInt("Moment_Unread_Num", count.intValue());
                        EventBus.getDefault().post(new AppEvent.MomentUnreadCountEvent(count.intValue()));
                    }
                });
        return liveData;
    }

    public MutableLiveData<Resource<BasicResponse<JSONObject>>> getConfig() {
        MutableLiveData<Resource<BasicResponse<JSONObject>>> liveData = new MutableLiveData<>();
        ApiServiceProvider.getApiService().getMomentConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LiveDataCallback<BasicResponse<JSONObject>>(liveData, true) {
                });
        return liveData;
    }

    public MutableLiveData<Resource<BasicResponse<UrlAnalyzeBean>>> analyzeUrl(String url) {
        MutableLiveData<Resource<BasicResponse<UrlAnalyzeBean>>> liveData = new MutableLiveData<>();
        ApiServiceProvider.getApiService().analyzeUrl(url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LiveDataCallback<BasicResponse<UrlAnalyzeBean>>(liveData, true) {
                });
        return liveData;
    }

    /**
     * Returns the count saved by the last successful refreshUnreadCount, or 0 if none has been
     * stored yet. It makes no network call.
     */
    public int getUnreadNum() {
        return BaseStorage.getUserPrefs().getInt("Moment_Unread_Num", 0);
    }
}
