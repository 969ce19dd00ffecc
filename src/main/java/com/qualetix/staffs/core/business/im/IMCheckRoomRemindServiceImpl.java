/*
 * Fetches the detail of a rounds task and, depending on its status and validity fields, opens the
 * online ward-round web page or shows a toast. remindCheckRoom subscribes an observer to the
 * detail request on the main thread. The observer shows and hides the loading indicator on the top
 * chat activity. On success it hands the detail to handleCheckRoomStatus, which decides whether to
 * call openOnlineWardRound and with which status value.
 */
package com.qualetix.staffs.core.business.im;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualetix.staffs.core.ApiServiceProvider;
import com.qualetix.staffs.core.UrlBuilder;
import com.qualetix.staffs.core.bean.message.CheckRoomDetailBean;
import com.qualeza.bloodsugar2.basic.service.service.IMCheckRoomRemindService;
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.bloodsugar2.basicres.im.session.BaseP2PMessageActivity;
import com.qualeza.bloodsugar2.basicres.third.webview.UrlParamBuilder;
import com.qualeza.bloodsugar2.common.util.ActivityUtils;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.common.util.ToastUtils;
import com.qualeza.lib.network.observer.ApiObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class IMCheckRoomRemindServiceImpl implements IMCheckRoomRemindService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void remindCheckRoom(String patientId, String roundsTaskId) {
        ApiObserver<BasicResponse<CheckRoomDetailBean>> apiObserver = new ApiObserver<BasicResponse<CheckRoomDetailBean>>() {
            @Override
            public void onStart(Disposable d) {
                // The loading indicator is only touched when the top activity is a
                // BaseP2PMessageActivity; from any other screen the request runs with no visible
                // loader.
                if (ActivityUtils.getTopActivity() instanceof BaseP2PMessageActivity) {
                    ((BaseP2PMessageActivity) ActivityUtils.getTopActivity()).showLoading();
                }
            }

            @Override
            public void onFailure(int code, String errorMsg, BasicResponse<CheckRoomDetailBean> errorData) {
                if (ActivityUtils.getTopActivity() instanceof BaseP2PMessageActivity) {
                    ((BaseP2PMessageActivity) ActivityUtils.getTopActivity()).dismissLoadingImmediately();
                }
            }

            @Override
            public void onSuccess(BasicResponse<CheckRoomDetailBean> data) {
                if (ActivityUtils.getTopActivity() instanceof BaseP2PMessageActivity) {
                    ((BaseP2PMessageActivity) ActivityUtils.getTopActivity()).dismissLoadingImmediately();
                }
                // The payload is passed on unchecked; handleCheckRoomStatus is where an empty
                // detail is caught.
                handleCheckRoomStatus(patientId, roundsTaskId, data.getData());
            }
        };

        // Responses are observed on the main thread so the callbacks can update views, show toasts
        // and start navigation.
        ApiServiceProvider.getApiService().getCheckRoomDetail(roundsTaskId, null).observeOn(AndroidSchedulers.mainThread()).subscribe(apiObserver);
    }

    private void handleCheckRoomStatus(String patientId, String roundsTaskId, CheckRoomDetailBean detailBean) {
        // When CollectionUtils reports the detail as empty, the user gets an error toast and
        // nothing is opened.
        if (CollectionUtils.isEmpty(detailBean)) {
            ToastUtils.showToast("数据异常");
            return;
        }
        // Status "2" is checked before the validity flag, so such a task opens with an empty
        // status parameter even when validType is "2".
        if (!TextUtils.isEmpty(detailBean.getStatus()) && detailBean.getStatus().equals("2")) {
            openOnlineWardRound(patientId, roundsTaskId, "");
            return;
        }

        // validType "2" blocks opening only for tasks whose status is not "2", for example status
        // "1".
        if (!TextUtils.isEmpty(detailBean.getValidType()) && detailBean.getValidType().equals("2")) {
            ToastUtils.showToast("当前任务已失效。");
            return;
        }

        // Status "1" opens the page with status "1"; any other status value, or an empty one, ends
        // here without feedback to the user.
        if (!TextUtils.isEmpty(detailBean.getStatus()) && detailBean.getStatus().equals("1")) {
            openOnlineWardRound(patientId, roundsTaskId, "1");
        }
    }

    private void openOnlineWardRound(String patientId, String roundsTaskId, String status) {
        // All three values go into the query string, including status when it is the empty string.
        String params = UrlParamBuilder.newInstance()
                .put("roundsTaskId", roundsTaskId)
                .put("patientId", patientId)
                .put("status", status)
                .toQueryString();
        String url = UrlBuilder.buildH5Url("/modules/idoctor_nurse.html#/onlineWardRoundDetail") + params;
        ARouter.getInstance().build("/BasicCore/WVCommonActivity")
                .withString("url", url)
                .withString("title", "在线查房详情")
                .navigation();
    }
}
