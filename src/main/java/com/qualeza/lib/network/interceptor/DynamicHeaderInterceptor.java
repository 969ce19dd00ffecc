/*
 * Rewrites request headers on each call. getHeaders sees the current headers and returns values to
 * set, and mergeHeaders applies them. transformUrl may then alter the merged result, and the
 * request goes on with exactly those headers.
 */
package com.qualeza.lib.network.interceptor;

import java.io.IOException;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * desc: 动态设置Header
 * <p>
 */

public abstract class DynamicHeaderInterceptor implements Interceptor {

    public abstract Map<String, String> getHeaders(Headers url);

    public Headers transformUrl(Headers originUrl) {
        return originUrl;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Headers url = transformUrl(mergeHeaders(request, getHeaders(request.headers())));

        return chain.proceed(request.newBuilder()
                .headers(url)
                .build());
    }

    private Headers mergeHeaders(Request request, Map<String, String> headers) {
        Headers requestUrl = request.headers();

        if (headers == null || headers.isEmpty() || requestUrl == null) {
            return requestUrl;
        }

        Headers.Builder urlBuilder = requestUrl.newBuilder();

        for (String key : headers.keySet()) {
            // set replaces every existing value for that name: Token: a plus map Token=b leaves
            // one Token: b. A null or empty map keeps the headers as they were.
            urlBuilder.set(key, headers.get(key));
        }

        return urlBuilder.build();
    }

}
