package com.qualetix.staffs.core.network;

import android.text.TextUtils;

import com.qualetix.staffs.core.BaseStorage;
import com.qualetix.staffs.main.AppConfig;
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.bloodsugar2.common.util.ToastUtils;
import com.qualeza.bloodsugar2.common.util.Utils;
import com.qualeza.lib.network.interceptor.DynamicHeaderInterceptor;
import com.qualeza.lib.network.interceptor.ErrorHandlingInterceptor;
import com.qualeza.lib.network.interceptor.HostReplaceInterceptor;
import com.qualeza.lib.network.interceptor.LoggingInterceptor;

import java.util.Collections;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;

/**
 * The interceptors ApiServiceProvider puts on the API client.
 */
public final class StaffsInterceptors {

    /** System property naming the host (scheme://host:port) that replaces the API base URL's host. */
    public static final String API_HOST_PROPERTY = "staffs.api.host";
    /** The same setting as an app pref (BaseStorage.getAppPrefs()), for a build run by hand. */
    public static final String API_HOST_PREF = "ApiHost";

    private StaffsInterceptors() {
    }

    /** Points AppConfig.API_BASE_URL's host at the one the setting names; no setting, no change. */
    public static final class Host extends HostReplaceInterceptor {
        private static final HttpUrl BASE = HttpUrl.get(AppConfig.API_BASE_URL);

        public Host() {
            super(BASE.scheme() + "://" + BASE.host());
        }

        @Override
        protected String getHost() {
            String host = System.getProperty(API_HOST_PROPERTY);
            return TextUtils.isEmpty(host) ? BaseStorage.getAppPrefs().getString(API_HOST_PREF) : host;
        }
    }

    /** Sends the logged-in user's token ("UserToken" app pref) as the "token" header. */
    public static final class Token extends DynamicHeaderInterceptor {
        @Override
        public Map<String, String> getHeaders(Headers headers) {
            String token = BaseStorage.getAppPrefs().getString("UserToken");
            return TextUtils.isEmpty(token) ? null : Collections.singletonMap("token", token);
        }
    }

    /** HTTP and business errors become a toast (ApiObserver.onFailure still reaches the caller). */
    public static final class Errors extends ErrorHandlingInterceptor<BasicResponse> {
        public Errors() {
            super(BasicResponse.class);
        }

        @Override
        protected void onError(int errorType, int httpCode, int businessCode, String msg, Throwable tr) {
            String text = buildErrorMessage(errorType, httpCode, businessCode, msg, tr);
            if (!TextUtils.isEmpty(text)) {
                Utils.runOnUiThread(() -> ToastUtils.show(text));
            }
        }

        @Override
        protected int getSuccessCode() {
            return 0;
        }
    }

    public static final class Log extends LoggingInterceptor {
        @Override
        protected void log(String e, int type) {
            if (AppConfig.enableLogging) {
                android.util.Log.println(type < 0 ? android.util.Log.WARN : android.util.Log.DEBUG, "StaffsApi", e);
            }
        }
    }
}
