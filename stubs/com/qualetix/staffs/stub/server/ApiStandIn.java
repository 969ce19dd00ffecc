/*
 * Stands in for the staff app's REST back end (AppConfig.API_BASE_URL), which cannot be had here.
 * A plain local HTTP server (okhttp's MockWebServer): each path answers with the JSON seeded for it
 * (by a test through seed(), or by a user's folder of <method>.json files); every request is
 * recorded; an unseeded path answers 404 with a JSON error. No answers are built in, but one: the CGM
 * cloud's licence check (path "authorization") is always refused, whatever is seeded: no key is had here.
 * Starting it sets the setting (system property staffs.api.host) that
 * com.qualetix.staffs.core.network.StaffsInterceptors.Host reads to point the app's API at it.
 */
package com.qualetix.staffs.stub.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class ApiStandIn {

    /** The setting the app's host interceptor reads (same name as StaffsInterceptors.API_HOST_PROPERTY). */
    public static final String HOST_PROPERTY = "staffs.api.host";

    /** One request as the app sent it. */
    public static final class Call {
        public final String method;
        /** The API method name: the last segment of the path, e.g. "getSysMsgList". */
        public final String path;
        public final Map<String, String> query;
        /** The request body (the JSON of a write), "" for none. */
        public final String body;
        /** Header values by name (the last one where a name repeats). */
        public final Map<String, String> headers;

        Call(String method, String path, Map<String, String> query, String body, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.headers = headers;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + query + " " + body;
        }
    }

    private static final Map<String, String> SEEDED = new ConcurrentHashMap<>();
    private static final List<Call> CALLS = Collections.synchronizedList(new ArrayList<>());
    private static MockWebServer server;

    private ApiStandIn() {
    }

    /** Starts the server on a free port (once) and points the app's API host at it. */
    public static synchronized String start() {
        return start(0);
    }

    public static synchronized String start(int port) {
        if (server == null) {
            server = serve(port, ApiStandIn::answer, "API stand-in");
        }
        return pointAt(server, HOST_PROPERTY);
    }

    /** A local server on port (0: a free one) that answers each request with answer. */
    static MockWebServer serve(int port, java.util.function.Function<RecordedRequest, MockResponse> answer, String what) {
        MockWebServer s = new MockWebServer();
        s.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer.apply(request);
            }
        });
        try {
            s.start(port);
        } catch (IOException e) {
            throw new IllegalStateException(what + " could not start", e);
        }
        return s;
    }

    /** Sets the system property to the server's address and gives it. */
    static String pointAt(MockWebServer server, String property) {
        String host = "http://" + server.getHostName() + ":" + server.getPort();
        System.setProperty(property, host);
        return host;
    }

    public static synchronized void stop() throws IOException {
        if (server != null) {
            server.shutdown();
            server = null;
        }
        System.clearProperty(HOST_PROPERTY);
    }

    /** Answer path (the API method name, e.g. "getSysMsgList") with this JSON from now on. */
    public static void seed(String path, String json) {
        SEEDED.put(path, json);
    }

    /** Seeds every <path>.json file of the folder. */
    public static void seedFolder(File folder) throws IOException {
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IOException("not a folder: " + folder);
        }
        for (File f : files) {
            seed(f.getName().substring(0, f.getName().length() - 5),
                    new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        }
    }

    /** Forgets seeded answers and recorded requests. */
    public static void reset() {
        SEEDED.clear();
        CALLS.clear();
    }

    /** The requests received so far, oldest first. */
    public static List<Call> calls() {
        synchronized (CALLS) {
            return new ArrayList<>(CALLS);
        }
    }

    /** The last request to path, or null. */
    public static Call lastCall(String path) {
        List<Call> all = calls();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.equals(path)) {
                return all.get(i);
            }
        }
        return null;
    }

    private static MockResponse answer(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        List<String> segments = url.pathSegments();
        String path = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        Map<String, String> query = new LinkedHashMap<>();
        for (String name : url.queryParameterNames()) {
            query.put(name, url.queryParameter(name));
        }
        Map<String, String> headers = new LinkedHashMap<>();
        for (String name : request.getHeaders().names()) {
            headers.put(name, request.getHeader(name));
        }
        CALLS.add(new Call(request.getMethod(), path, query, request.getBody().readUtf8(), headers));
        String json = "authorization".equals(path)
                ? "{\"code\":401,\"message\":\"authorization refused\",\"data\":null}" : SEEDED.get(path);
        MockResponse response = new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8");
        if (json == null) {
            return response.setResponseCode(404)
                    .setBody("{\"code\":404,\"message\":\"nothing seeded for " + path + "\",\"data\":null}");
        }
        return response.setBody(json);
    }

    /**
     * Runs the stand-in until stopped: {@code [port] [folder of <method>.json files]}.
     * Point the app at the printed host with the system property staffs.api.host (or the app pref
     * "ApiHost").
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        if (args.length > 1) {
            seedFolder(new File(args[1]));
        }
        String host = start(port);
        System.out.println("API stand-in at " + host + " answering " + new java.util.TreeSet<>(SEEDED.keySet()));
        Thread.currentThread().join();
    }
}
