/*
 * Saves single profile fields and logs the user out through the shared API service. saveProfile
 * posts its result to userInfo through the base requestQuiet observer. logout clears the stored
 * token before sending it to the logout endpoint, observing the response on the main thread.
 */
package com.qualetix.staffs.mine.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.qualetix.staffs.core.ApiServiceProvider;
import com.qualetix.staffs.core.BaseStorage;
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel;

import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class UserProfileViewModel extends BaseViewModel {
    public final MutableLiveData<JSONObject> userInfo = new MutableLiveData<>();

    public void saveProfile(String key, String value) {
        ApiServiceProvider.getApiService().updateProfile(key, value, tag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestQuiet(userInfo));
    }

    public void logout() {
        String userToken = BaseStorage.getAppPrefs().getString("UserToken");
        // The token is read before it is removed so the request still carries it; the local
        // removal does not wait for the server's answer.
        BaseStorage.getAppPrefs().remove("UserToken");
        ApiServiceProvider.getApiService().logout(userToken, tag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallback(UserProfileViewModel::handleResponse));
    }

    // The logout result is ignored.
    private static void handleResponse(BasicResponse response) {
    }
}
