/*
 * Reads an OkHttp response body as UTF-8 text without consuming it. Also cancels every queued or
 * running call on the shared Network client whose String request tag equals a given tag.
 */
package com.qualeza.lib.network.util;

import android.util.Log;

import com.qualeza.lib.network.Network;

import okio.BufferedSource;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;

public class HttpUtil {

    public static String readBody(ResponseBody body) throws IOException {

        BufferedSource source = body.source();

        source.request(Long.MAX_VALUE);

        // request(Long.MAX_VALUE) pulls the whole body into the buffer; reading a clone leaves
        // that buffer intact, so the body can still be read afterwards.
        return source.buffer().clone().readString(StandardCharsets.UTF_8);

    }


    public static void cancelByTag(String tag) {
        cancelCalls(Network.getOkHttpClient(), tag);
    }

    private static void cancelCalls(OkHttpClient client, String tag) {
        if (client == null || tag == null || tag.isEmpty()) {
            return;
        }
        Log.d("idt-", "cancel tag: " + tag);
        for (okhttp3.Call call : client.dispatcher().queuedCalls()) {
            cancelCall(call, tag);
        }
        for (okhttp3.Call call : client.dispatcher().runningCalls()) {
            cancelCall(call, tag);
        }
    }

    private static void cancelCall(okhttp3.Call call, String currentTag) {
        // Only a tag stored under the String type is compared; calls without one yield null and
        // are never cancelled.
        Object callTag = call.request().tag(String.class);
        if (currentTag.equals(callTag)) {
            Log.d("idt-", "cancelCall: " + call.request().url()+"    "+callTag);
            call.cancel();
        }
    }


}
