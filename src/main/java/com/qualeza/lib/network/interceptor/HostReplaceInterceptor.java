/*
 * Rewrites the leading host prefix of each request URL, from the host passed to the constructor to
 * whatever getHost returns, whenever shouldReplace allows. The URL string is edited as text and
 * parsed again before the request goes on.
 */
package com.qualeza.lib.network.interceptor;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * desc 子类重写getHost, 替换请求中的hosts  可以选择性的实现shouldReplace方法来控制是否需要替换
 */

public abstract class HostReplaceInterceptor implements Interceptor {
    private final String host;

    public HostReplaceInterceptor(String host) {
        this.host = host;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!shouldReplace()) {
            return chain.proceed(chain.request());
        }

        Request request = chain.request();

        HttpUrl newHttpUrl = replaceHost(getHost(), request.url().toString());

        // Null means the resulting string did not parse; the call then fails instead of going out
        // with the old URL.
        if (newHttpUrl == null) {
            throw new IOException("HostReplace error: while replace " + request.url().toString() + " with " + getHost());
        }

        return chain.proceed(request.newBuilder()
                .url(newHttpUrl)
                .build());
    }

    /**
     * Example: with stored prefix S and new prefix N, S/x?y=1 becomes N/x?y=1, while S.cn/x is
     * kept because its rest starts with a dot.
     */
    private HttpUrl replaceHost(String host, String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(host)
                || host.equals(this.host)) {
            return HttpUrl.parse(url);
        }

        // Only a leading stored host is replaced, and only where the URL's authority ends there,
        // so the path, the query and a longer host name are left alone.
        if (url.startsWith(this.host)) {
            String rest = url.substring(this.host.length());
            if (rest.isEmpty() || "/?#".indexOf(rest.charAt(0)) >= 0) {
                return HttpUrl.parse(host + rest);
            }
        }
        return HttpUrl.parse(url);
    }

    protected abstract String getHost();

    /**
     * Consulted on every request, so a subclass can switch replacement on or off at run time.
     */
    protected boolean shouldReplace() {
        return true;
    }
}
