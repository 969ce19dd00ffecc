// Stand-in for the Aliyun OSS host (and its STS token server), which cannot be reached here: a
// local HTTP server that the served OSS SDK uploads to. PUT stores the body under the request
// path, GET gives it back, /sts hands out a temporary token. The system property
// staffs.oss.host (read by StaffsApp) points the app's OSS client at it.
package com.qualetix.staffs.stub.server;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class OssStandIn {

    public static final String HOST_PROPERTY = "staffs.oss.host";

    private static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();
    private static MockWebServer server;

    private OssStandIn() {
    }

    /** Starts the server (once), points staffs.oss.host at it and gives its address. */
    public static synchronized String start() {
        if (server == null) {
            server = ApiStandIn.serve(0, OssStandIn::answer, "OSS stand-in");
        }
        return ApiStandIn.pointAt(server, HOST_PROPERTY);
    }

    public static synchronized void stop() throws IOException {
        if (server != null) {
            server.shutdown();
            server = null;
        }
        OBJECTS.clear();
        System.clearProperty(HOST_PROPERTY);
    }

    /** The stored objects' paths with their sizes, e.g. {/staffs/img/1_a.jpg=13}. */
    public static String contents() {
        StringBuilder out = new StringBuilder("{");
        for (Map.Entry<String, byte[]> e : OBJECTS.entrySet()) {
            out.append(out.length() > 1 ? ", " : "").append(e.getKey()).append('=').append(e.getValue().length);
        }
        return out.append('}').toString();
    }

    private static MockResponse answer(RecordedRequest request) {
        String path = request.getPath().split("\\?")[0].replaceAll("/+", "/");
        if (path.startsWith("/sts")) {
            return new MockResponse().setBody("{\"StatusCode\":200,\"AccessKeyId\":\"STS.local\",\"AccessKeySecret\":\"local\","
                    + "\"SecurityToken\":\"local\",\"Expiration\":\"2099-01-01T00:00:00Z\"}");
        }
        if ("PUT".equals(request.getMethod())) {
            OBJECTS.put(path, request.getBody().readByteArray());
            return new MockResponse().setHeader("ETag", "\"" + path.hashCode() + "\"").setHeader("x-oss-request-id", "local");
        }
        byte[] stored = OBJECTS.get(path);
        return stored == null ? new MockResponse().setResponseCode(404)
                : new MockResponse().setBody(new Buffer().write(stored));
    }
}
