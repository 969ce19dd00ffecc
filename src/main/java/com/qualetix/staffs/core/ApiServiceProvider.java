/*
 * Builds the app's one Retrofit ApiService when the class is first loaded and exposes it under
 * four names, so Java and Kotlin callers share one instance and one OkHttp client. create() gives
 * that client 10-second connect, read and write timeouts and a chain of interceptors, then passes
 * it with the base URL to RetrofitClient.
 */
package com.qualetix.staffs.core;

import com.qualetix.staffs.core.network.StaffsInterceptors;
import com.qualetix.staffs.main.AppConfig;
import com.qualeza.lib.network.client.RetrofitClient;
import com.qualeza.lib.network.interceptor.ParamsToJsonInterceptor;

import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Hands out the one ApiService (Java: getApiService()/getService(); Kotlin: apiService/serviceApi),
 * built once over RetrofitClient against AppConfig.API_BASE_URL. Calls run on the io scheduler
 * (callers only observeOn the main thread).
 */
public final class ApiServiceProvider {

    /**
     * Set during class initialization, so an exception in create() surfaces as
     * ExceptionInInitializerError on first use of any member.
     */
    public static final ApiService apiService = create();
    /**
     * The same reference as apiService, not a second build.
     */
    public static final ApiService serviceApi = apiService;

    private ApiServiceProvider() {
    }

    public static ApiService getApiService() {
        return apiService;
    }

    public static ApiService getService() {
        return apiService;
    }

    private static ApiService create() {
        // Interceptors run in the order added, so Log sees each request after any changes made by
        // Host, Token, ParamsToJson and Errors.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new StaffsInterceptors.Host())
                .addInterceptor(new StaffsInterceptors.Token())
                .addInterceptor(new ParamsToJsonInterceptor())
                .addInterceptor(new StaffsInterceptors.Errors())
                .addInterceptor(new StaffsInterceptors.Log())
                .build();
        return RetrofitClient.getInstance()
                .setBaseUrl(AppConfig.API_BASE_URL)
                .setOkHttpClient(client)
                .setAppInterceptors(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .setNetworkInterceptors(GsonConverterFactory.create())
                .create(ApiService.class);
    }
}
