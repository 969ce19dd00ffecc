/*
 * Parses every response body into the given ApiResponse subclass and passes its code, message and
 * data to onResponse, then returns the response it received. Any failure while reading, parsing or
 * inside onResponse is printed and swallowed, so the call continues as usual. An empty body makes
 * Gson return null, and the exception that follows lands in the same catch.
 */
package com.qualeza.lib.network.interceptor;

import com.google.gson.Gson;
import com.qualeza.lib.network.callback.ApiResponse;
import com.qualeza.lib.network.util.HttpUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class BaseResultInterceptor<T extends ApiResponse> implements Interceptor {

    private final Class<T> modelClass;

    public BaseResultInterceptor(Class<T> cls) {
        modelClass = cls;
    }


    protected abstract void onResponse(int responseCode,String msg,Object data);

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Response response = chain.proceed(request);

        ResponseBody body = response.body();

        if (body != null) {
            try {
                String json = HttpUtil.readBody(body);
                Gson gs = new Gson();
                ApiResponse baseResponse = gs.fromJson(json, modelClass);
                onResponse(baseResponse.getCode(),baseResponse.getMessage(),baseResponse.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return response;
    }
}
