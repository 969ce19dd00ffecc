/*
 * Fetches the list of devices tied to a user and returns it through a new LiveData that
 * LiveDataCallback fills, with delivery on the main thread.
 */
package com.qualetix.staffs.contact.patient;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.qualetix.staffs.core.ApiServiceProvider;
import com.qualetix.staffs.core.bean.contact.patient.PatientDeviceListBean;
import com.qualetix.staffs.core.config.callback.LiveDataCallback;
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.Resource;

import java.util.List;

public class PatientDeviceViewModel extends BaseViewModel {

    public MutableLiveData<Resource<BasicResponse<List<PatientDeviceListBean>>>> fetchDeviceList(String userId) {
        // A fresh LiveData per call means every caller observes only the result of its own
        // request.
        MutableLiveData<Resource<BasicResponse<List<PatientDeviceListBean>>>> liveData = new MutableLiveData<>();
        ApiServiceProvider
                .getApiService()
                .getPatientDeviceList(userId, tag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LiveDataCallback<BasicResponse<List<PatientDeviceListBean>>>(liveData, true) {
                });
        return liveData;
    }
}
