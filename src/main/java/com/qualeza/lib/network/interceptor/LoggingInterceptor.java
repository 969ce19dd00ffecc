/*
 * Logs every request and its response through the subclass's log method. Request and response
 * bodies appear only when their first bytes decode as UTF-8 text, and request bodies are cut to
 * 5000 characters. The response body is fully buffered and read from a copy, so the response
 * returned still carries its body.
 */
package com.qualeza.lib.network.interceptor;

import android.text.TextUtils;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

public abstract class LoggingInterceptor implements Interceptor {

    private final Charset charset = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        String url = request.url().toString();
        String method = request.method().toUpperCase();
        // Headers prints one name: value line per header, each ending in a newline.
        String headers = request.headers().size() == 0 ? "No Headers \n" : "Headers: " + request.headers();
        String body = readRequestBody(request);

        // GET requests never show a body. For other methods the added newline separates the body
        // text from the headers, so a POST logs the URL line, then the RequestBody line, then the
        // headers.
        if (method.equalsIgnoreCase("get")) {
            body = "";
        } else {
            body = body + "\n";
        }

        log(String.format("URL[%s]: %s\n%s%s", method, url, body, headers), 0);

        Response response = null;

        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            // Logged with type -1 and rethrown unchanged, so callers see the same failure.
            log(e.getClass().toString() + "：" + e.getMessage(), -1);
            throw e;
        }

        String responseCode = "ResponseCode: " + response.code();
        String resBody = readResponseBody(response);

        log(String.format("URL[%s]: %s\n%s\n%s\n", method, url, responseCode, resBody), 1);
        return response;
    }

    private String readResponseBody(Response response) throws IOException {
        ResponseBody responseBody = response.body();
        String result = "";

        if (responseBody != null) {
            BufferedSource source = responseBody.source();
            // 将完整的响应体读入缓冲区
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();

            if (isPlainText(buffer)) {
                // clone reads a copy, leaving the buffered bytes for whoever consumes the returned
                // response.
                result = buffer.clone().readString(charset);
            }

        }

        // An empty body, or one that fails the text check, logs as No ResponseBody.
        return !TextUtils.isEmpty(result) ?
                "ResponseBody:\n" + result : "No ResponseBody ";
    }

    private String readRequestBody(Request request) throws IOException {
        if (request.method().equalsIgnoreCase("get")) {
            return "";
        }

        RequestBody requestBody = request.body();
        String result = "";
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            // writeTo serializes the body into a local Buffer, which is what gets logged; the
            // request passed to proceed is the original.
            requestBody.writeTo(buffer);
            if (isPlainText(buffer)) {
                result = buffer.readString(charset);
            }
        }

        // 限制打印的String长度
        return !TextUtils.isEmpty(result) ?
                "RequestBody:" + (result.length() > 5000 ? result.substring(0, 5000) : result)
                : "No RequestBody ";
    }

    // 判断当前的请求运行是否为文本，防止出现乱码
    private boolean isPlainText(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // The smaller of buffer.size() and 64: a value of 20 copies 20, and 500 copies 64.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            // At most 16 code points are checked. Tabs, newlines and other whitespace controls
            // pass; any other ISO control marks the data as binary. An empty buffer counts as
            // text.
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    /**
     * type is 0 for the request, 1 for the response and -1 for a thrown exception.
     */
    protected abstract void log(String e, int type);
}
