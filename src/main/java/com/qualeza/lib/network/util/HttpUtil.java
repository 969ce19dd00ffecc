package com.qualeza.lib.network.util;

import android.util.Log;

import com.qualeza.lib.network.Network;

import g.e_2;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.af;
import okhttp3.z;

public class HttpUtil {

    public static String readBody(af body) throws IOException {

        e_2 source = body.source();

        // The body is decoded as UTF-8 whatever charset it declares.
        source.b(Long.MAX_VALUE);

        return source.b().D().a(StandardCharsets.UTF_8);

    }


    public static void cancelByTag(String tag) {
        cancelCalls(Network.getOkHttpClient(), tag);
    }

    private static void cancelCalls(z client, String tag) {
        // A null client, or a null or empty tag, cancels nothing.
        if (client == null || tag == null || tag.isEmpty()) {
            return;
        }
        Log.d("idt-", "cancel tag: " + tag);
        for (okhttp3.e_2 call : client.v().f()) {
            cancelCall(call, tag);
        }
    }

    private static void cancelCall(okhttp3.e_2 call, String currentTag) {
        // Matches only a String tag equal to the given one; calls with no String tag never match.
        Object callTag = call.a().a(String.class);
        if (currentTag.equals(callTag)) {
            Log.d("idt-", "cancelCall: " + call.a().a()+"    "+callTag);
            call.c();
        }
    }


}
