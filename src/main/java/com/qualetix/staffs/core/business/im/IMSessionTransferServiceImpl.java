/*
 * Transfers a patient's chat session after the user confirms in a popup. transferSession only
 * shows the confirmation. Confirming calls requestTransfer, which sends the transfer request with
 * the patient's IM account id, shows and hides the loading indicator on the top chat activity, and
 * shows a toast on success. Cancelling does nothing.
 */
package com.qualetix.staffs.core.business.im;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.qualetix.staffs.core.ApiServiceProvider;
import com.qualeza.bloodsugar2.basic.service.service.IMSessionTransferService;
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.bloodsugar2.basicres.im.session.BaseP2PMessageActivity;
import com.qualeza.bloodsugar2.basicres.widget.dialog.ConfirmPopups;
import com.qualeza.bloodsugar2.basicres.widget.dialog.ConfirmXPopDialog;
import com.qualeza.bloodsugar2.common.util.ActivityUtils;
import com.qualeza.bloodsugar2.common.util.ToastUtils;
import com.qualeza.lib.network.observer.ApiObserver;

import java.util.List;

/**
 * Description:患者转接接口
 */
public class IMSessionTransferServiceImpl implements IMSessionTransferService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void transferSession(String patientImAcid) {
        // No request is made until the user confirms, and the position argument passed to either
        // callback is ignored.
        ConfirmPopups.showMessage("确认将患者会话转接给医生吗？", new ConfirmXPopDialog.ConfirmDialogCallback() {
            @Override
            public void onConfirm(int position) {
                requestTransfer(patientImAcid);
            }

            @Override
            public void onCancel(int position) {

            }
        });
    }

    private void requestTransfer(String patientImAcid) {
        // The list of strings in the response is never read; only whether the call succeeded or
        // failed affects the screen.
        ApiObserver<BasicResponse<List<String>>> apiObserver = new ApiObserver<BasicResponse<List<String>>>() {
            @Override
            public void onStart(Disposable d) {
                // The loader is shown only when the top activity is a BaseP2PMessageActivity;
                // otherwise the request runs without one.
                if (ActivityUtils.getTopActivity() instanceof BaseP2PMessageActivity) {
                    ((BaseP2PMessageActivity) ActivityUtils.getTopActivity()).showLoading();
                }
            }

            @Override
            public void onFailure(int code, String errorMsg, BasicResponse<List<String>> errorData) {
                // A failure only hides the loader and gives the user no message.
                if (ActivityUtils.getTopActivity() instanceof BaseP2PMessageActivity) {
                    ((BaseP2PMessageActivity) ActivityUtils.getTopActivity()).dismissLoadingImmediately();
                }
            }

            @Override
            public void onSuccess(BasicResponse<List<String>> data) {
                // The top activity is looked up again in each callback, so the loader is hidden on
                // whatever chat activity is on top when the response arrives.
                if (ActivityUtils.getTopActivity() instanceof BaseP2PMessageActivity) {
                    ((BaseP2PMessageActivity) ActivityUtils.getTopActivity()).dismissLoadingImmediately();
                }
                ToastUtils.showToast("会话已转接");
            }
        };

        // Results are observed on the main thread so the loader and the toast can be shown from
        // the callbacks.
        ApiServiceProvider.getApiService().transferSession(patientImAcid, null).observeOn(AndroidSchedulers.mainThread()).subscribe(apiObserver);
    }
}
