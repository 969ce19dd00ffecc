/*
 * Turns the query parameters of a marked request into a JSON body. When header ConvertParams2Json
 * equals "true", every query parameter moves into one JSON object and the URL loses those
 * parameters. Both control headers are dropped, and the request is sent as a POST with media type
 * application/json, replacing any original method and body. Other requests pass through untouched.
 */
package com.qualeza.lib.network.interceptor;

import static com.qualeza.lib.network.constant.ParamKeys.CONVERT_PARAMS_KEY;
import static com.qualeza.lib.network.constant.ParamKeys.LIST_PARAMS_KEY;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParamsToJsonInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();

        if (!String.valueOf(true).equals(oldRequest.header(CONVERT_PARAMS_KEY))) {
            return chain.proceed(oldRequest);
        }

        HttpUrl httpUrl = oldRequest.url();
        HttpUrl.Builder httpUrlBuilder = httpUrl.newBuilder();

        Set<String> nameSets = httpUrl.queryParameterNames();

        JSONObject jsonObject = new JSONObject();

        for (String name : nameSets) {
            // 获取所有name对应的所有值
            List<String> values = httpUrl.queryParameterValues(name);
            try {
                // ListParams holds comma-separated names that become arrays even with one value.
                // Matching is exact, so with "a, b" the name b is not found because of the space.
                boolean flatList = isListParam(oldRequest.header(LIST_PARAMS_KEY), name);
                // Example: ?a=1&b=2&b=3 with ListParams a gives {"a":["1"],"b":["2","3"]}; without
                // that header, a becomes "1".
                if (values.size() > 1 || flatList) {
                    JSONArray jsonArray = new JSONArray();
                    for (String v : values) {
                        jsonArray.put(v);
                    }
                    jsonObject.put(name, jsonArray);
                } else {
                    jsonObject.put(name, values.get(0));
                }
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
            // Removed even when the put failed, so that name is dropped from both the URL and the
            // body.
            httpUrlBuilder.removeAllQueryParameters(name);
        }

        Response result = chain.proceed(
                oldRequest.newBuilder()
                        .removeHeader(CONVERT_PARAMS_KEY)
                        .removeHeader(LIST_PARAMS_KEY)
                        .url(httpUrlBuilder.build())
                        .post(RequestBody.create(MediaType.get("application/json"), jsonObject.toString()))
                        .build());

        return result;
    }

    private boolean isListParam(String list, String name) {
        if (list == null || list.length() == 0) {
            return false;
        }

        String[] keys = list.split(",");

        for (String key : keys) {
            if (name.equals(key)) {
                return true;
            }
        }

        return false;
    }
}
