/*
 * Logs the user out by reading the stored token, removing it from local storage and then sending
 * the old token to the logout endpoint.
 */
package com.qualetix.staffs.mine.viewmodel;

import com.qualetix.staffs.core.ApiServiceProvider;
import com.qualetix.staffs.core.BaseStorage;
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel;

public class LogoutViewModel extends BaseViewModel {

    public void logout() {
        String userToken = BaseStorage.getAppPrefs().getString("UserToken");
        // The read must come before the removal to keep the value, and the removal does not wait
        // on the request, so the local session ends even if the call fails.
        BaseStorage.getAppPrefs().remove("UserToken");
        ApiServiceProvider.getApiService().logout(userToken, tag)
                .subscribe(requestCallback(LogoutViewModel::handleResponse));
    }

    // The logout result is ignored.
    private static void handleResponse(BasicResponse response) {
    }
}
