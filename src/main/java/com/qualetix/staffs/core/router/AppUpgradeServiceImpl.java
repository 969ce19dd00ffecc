/*
 * Implements the shared upgrade-service contract for the staff app. checkUpgrade sends one
 * getAppParam request through ApiServiceProvider and delivers the AppParam payload to the LiveData
 * the caller passes in. init keeps no state.
 */
package com.qualetix.staffs.core.router;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.qualetix.staffs.core.ApiServiceProvider;
import com.qualeza.bloodsugar2.basic.service.service.AppUpgradeService;
import com.qualeza.bloodsugar2.basicres.bean.AppParam;
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.lib.network.observer.ApiObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Asks the back end for the newest release (/AppParam/AppUpgradeServiceImpl) and posts it to the
 * caller's LiveData; a failed or empty answer posts nothing.
 */
public class AppUpgradeServiceImpl implements AppUpgradeService {

    @Override
    public void init(Context context) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void checkUpgrade(MutableLiveData liveData) {
        ApiServiceProvider.getApiService().getAppParam(null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BasicResponse<AppParam>>() {
                    @Override
                    public void onSuccess(BasicResponse<AppParam> response) {
                        // A response without data is skipped, so observers never receive null from
                        // this check.
                        if (response.getData() != null) {
                            liveData.postValue(response.getData());
                        }
                    }
                });
    }
}
