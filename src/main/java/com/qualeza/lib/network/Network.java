/*
 * Entry point that hands service creation and the default OkHttpClient to the RetrofitClient
 * singleton. A static initializer checks once, at class load, that Retrofit, Gson and RxJava
 * classes can be found. getInstance builds the single Network with double-checked locking on a
 * volatile field, and its constructor throws IllegalStateException when that check failed.
 */
package com.qualeza.lib.network;

import com.qualeza.lib.network.client.RetrofitClient;

import okhttp3.OkHttpClient;

public class Network {

    private static final boolean dependenciesAvailable;
    private static volatile Network instance;

    static {
        boolean available = false;
        try {
            Class.forName("retrofit2.Retrofit");
            Class.forName("com.google.gson.Gson");
            Class.forName("io.reactivex.Observer");
            // Reached only when all three Class.forName calls succeed; any missing class leaves
            // the flag false.
            available = true;
        } catch (ClassNotFoundException ignore) {
        }
        dependenciesAvailable = available;
    }

    private Network() {
        if (!dependenciesAvailable) {
            throw new IllegalStateException("Must be dependency Retrofit2,RxJava2,Gson");
        }

    }

    public static Network getInstance() {

        if (instance == null) {
            synchronized (Network.class) {
                if (instance == null) {
                    instance = new Network();
                }
            }
        }

        return instance;
    }

    public static <K> K create(Class<K> service) {
        return RetrofitClient.getInstance().create(service);
    }

    public static OkHttpClient getOkHttpClient() {
        return RetrofitClient.getInstance().getDefaultOkHttpClient();
    }

    public RetrofitClient getRetrofitClient() {
        return RetrofitClient.getInstance();
    }
}
