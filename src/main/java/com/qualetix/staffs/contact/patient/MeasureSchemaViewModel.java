/*
 * Loads a user's measurement schema form and exposes the result through a fresh LiveData of
 * Resource values, which LiveDataCallback fills after delivery on the main thread.
 */
package com.qualetix.staffs.contact.patient;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.qualetix.staffs.core.ApiServiceProvider;
import com.qualetix.staffs.core.bean.MeasureSchemaFormBean;
import com.qualetix.staffs.core.config.callback.LiveDataCallback;
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.Resource;

public class MeasureSchemaViewModel extends BaseViewModel {

    /**
     * Each call sends a new request tagged with the inherited tag and returns its own LiveData, so
     * repeated calls do not share state.
     */
    public MutableLiveData<Resource<BasicResponse<MeasureSchemaFormBean>>> fetchMeasureSchema(String userId) {
        MutableLiveData<Resource<BasicResponse<MeasureSchemaFormBean>>> liveData = new MutableLiveData<>();
        ApiServiceProvider
                .getApiService()
                .getMeasureSchemaForm(userId, tag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LiveDataCallback<BasicResponse<MeasureSchemaFormBean>>(liveData, true) {
                });
        return liveData;
    }
}
