/*
 * Requests a member's blood sugar control rate and target-achievement rate and returns a LiveData
 * that LiveDataCallback fills with the wrapped response as a Resource; each call starts its own
 * request.
 */
package com.qualetix.staffs.contact.patient;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.qualetix.staffs.core.ApiServiceProvider;
import com.qualetix.staffs.core.bean.patient.BsControlAndTirBean;
import com.qualetix.staffs.core.config.callback.LiveDataCallback;
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.Resource;

public class ControlAndTirViewModel extends BaseViewModel {

    /**
     * 血糖状况控制率和达标率
     */
    public MutableLiveData<Resource<BasicResponse<BsControlAndTirBean>>> fetchControlAndTir(String memberId) {
        // A new LiveData is made for every call, so callers must observe the returned instance
        // rather than expect a shared field.
        MutableLiveData<Resource<BasicResponse<BsControlAndTirBean>>> liveData = new MutableLiveData<>();
        ApiServiceProvider
                .getApiService()
                .getBsControlAndTir(memberId, tag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LiveDataCallback<BasicResponse<BsControlAndTirBean>>(liveData, true) {
                });
        return liveData;
    }
}
