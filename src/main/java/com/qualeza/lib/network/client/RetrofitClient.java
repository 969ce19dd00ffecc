/*
 * Builds and caches Retrofit service proxies. Callers chain the setters to stage one
 * configuration, then call create. On a cache miss, create builds a Retrofit from the staged call
 * adapter and converter factories, base URL and client, stores the proxy and the client, then
 * clears every staged field. Staged settings therefore apply to one cache miss; on a hit they stay
 * staged for the next miss. The singleton and both maps are shared by the whole process.
 */
package com.qualeza.lib.network.client;

import android.text.TextUtils;

import retrofit2.CallAdapter;
import retrofit2.Converter;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * desc: Retrofit 请求客户端.
 *
 */

public class RetrofitClient {

    /**
     * Key used when no baseUrlKey is staged; getDefaultOkHttpClient reads the client stored under
     * it.
     */
    private static final String defaultUrlKey = "DEFAULT_BASE_URL_KEY";
    private static volatile RetrofitClient instance;
    /**
     * These are static, but the private constructor sets them, and getInstance runs that
     * constructor once. okHttpClients is keyed by baseUrlKey, services by baseUrlKey and
     * service class.
     */
    private static HashMap<String, Object> services;

    private static HashMap<String, OkHttpClient> okHttpClients;

    private CallAdapter.Factory[] appInterceptors;
    private Converter.Factory[] networkInterceptors;
    private OkHttpClient okHttpClient;
    private String baseUrl;
    private String baseUrlKey;

    private RetrofitClient() {
        services = new HashMap<>();
        okHttpClients = new HashMap<>();
    }

    public static RetrofitClient getInstance() {

        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }

        return instance;
    }

    public RetrofitClient setAppInterceptors(CallAdapter.Factory... interceptors) {
        this.appInterceptors = interceptors;
        return this;
    }

    public RetrofitClient setNetworkInterceptors(Converter.Factory... interceptors) {
        this.networkInterceptors = interceptors;
        return this;
    }

    public RetrofitClient setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    public RetrofitClient setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public RetrofitClient setBaseUrlKey(String key) {
        this.baseUrlKey = key;
        return this;
    }

    /**
     * The cache is keyed by baseUrlKey and service class. A null or empty key falls back to
     * DEFAULT_BASE_URL_KEY.
     */
    public <A> A create(Class<A> service) {
        if (baseUrlKey == null || TextUtils.isEmpty(baseUrlKey)) {
            baseUrlKey = defaultUrlKey;
        }

        // Example: key api and interface a.Foo give api:a.Foo, so the same interface is cached
        // once per key.
        String serviceKey = baseUrlKey + ":" + service.getName();
        Object serviceInstance = services.get(serviceKey);
        if (serviceInstance == null) {

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

            if (appInterceptors != null && appInterceptors.length > 0) {
                for (CallAdapter.Factory interceptor : appInterceptors) {
                    retrofitBuilder.addCallAdapterFactory(interceptor);
                }
            }

            if (networkInterceptors != null && networkInterceptors.length > 0) {
                for (Converter.Factory interceptor : networkInterceptors) {
                    retrofitBuilder.addConverterFactory(interceptor);
                }
            }

            // A staged client wins. Otherwise each cache miss builds a fresh client with 10-second
            // timeouts, because reset nulls this field after every miss.
            if (okHttpClient == null) {
                okHttpClient = buildDefaultOkHttpClient();
            }

            // Retrofit rejects a null base URL, so setBaseUrl must come before a miss. If this
            // throws, reset is skipped and the staged values remain.
            serviceInstance = retrofitBuilder.baseUrl(baseUrl)
                    .client(okHttpClient)
                    .build()
                    .create(service);

            services.put(serviceKey, serviceInstance);
            // One client per key: a later miss under the same key for another service overwrites
            // the stored client with the one used there.
            okHttpClients.put(baseUrlKey, okHttpClient);

            //reset
            reset();
        }




        // Unchecked cast; the entry under serviceKey was created from this same Class, so it
        // implements A.
        return (A) serviceInstance;
    }

    /**
     * Nulls every staged value, so the next miss falls back to the default key and a new default
     * client.
     */
    private void reset() {
        appInterceptors = null;
        networkInterceptors = null;
        okHttpClient = null;
        baseUrl = null;
        baseUrlKey = null;
    }

    private OkHttpClient buildDefaultOkHttpClient() {

        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();

        okHttpBuilder.connectTimeout(10L, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(10L, TimeUnit.SECONDS);
        okHttpBuilder.writeTimeout(10L, TimeUnit.SECONDS);

        return okHttpBuilder.build();
    }

    /**
     * Null until a create miss has run under the default key.
     */
    public OkHttpClient getDefaultOkHttpClient() {
        return okHttpClients.get(defaultUrlKey);
    }

    public OkHttpClient getOkHttpClient(String baseUrlKey) {
        return okHttpClients.get(baseUrlKey);
    }

    /**
     * Forces every key to rebuild on its next create; staged setter values are not touched.
     */
    public void clearCache() {
        services.clear();
        okHttpClients.clear();
    }
}
