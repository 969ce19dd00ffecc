/*
 * Reports transport, HTTP and business failures to the subclass's onError and returns the response
 * object it got. Unless the request is marked silent, the call goes through proceedOrThrow, which
 * reports and rethrows IOExceptions. Then checkHttpStatus and checkBusinessCode run in turn, and
 * both can fire for one response. Subclasses supply the success business code. buildErrorMessage
 * and getExceptionMessage can turn an error type and its codes into text.
 */
package com.qualeza.lib.network.interceptor;

import com.google.gson.JsonParseException;
import com.google.gson.Gson;
import com.qualeza.lib.network.callback.ApiResponse;
import com.qualeza.lib.network.util.HttpUtil;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 错误处理.
 * <p>
 * <p>
 * 注：如果某个API需要单独处理Http Code 或者 Business Code，可以在Request的Header中添加
 * {@link #SILENT_TAG}，或在Request的Tag中添加 {@link #SILENT_API}
 */
public abstract class ErrorHandlingInterceptor<T extends ApiResponse> implements Interceptor {

    /**
     * Header-line form of the silent marker: it yields header ApiTag with value Silent, which
     * intercept checks for and strips.
     */
    public static final String SILENT_TAG = "ApiTag:Silent";
    @Deprecated
    public static final String SILENT_API = "SilentApi";
    /**
     * 没有网络
     */
    protected final int noHttpCode = -1;
    /**
     * 未知错误
     */
    protected final int unknownCode = -999;
    /**
     * 异常类型
     */
    protected final int exceptionType = 1;
    /**
     * 业务错误 business_code与业务报错码不匹配
     */
    protected final int businessErrorType = 2;
    /**
     * HttpCode错误 http_code与200不同
     */
    protected final int httpErrorType = 3;
    private final Class<T> modelClass;
    private static final String API_TAG_KEY = "ApiTag";
    private static final String SILENT_VALUE = "Silent";

    public ErrorHandlingInterceptor(Class<T> cls) {
        this.modelClass = cls;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        // A silent request skips all checks, and the marker header is removed so later
        // interceptors and the server do not receive it.
        if (SILENT_VALUE.equals(request.header(API_TAG_KEY))) {
            return chain.proceed(request.newBuilder()
                    .removeHeader(API_TAG_KEY)
                    .build());
        } else if (SILENT_API.equals((String) request.tag(String.class))) {
            // A request tagged with SILENT_API also skips the checks but is forwarded unchanged.
            return chain.proceed(request);
        } else {
            Response response = proceedOrThrow(request, chain);
            checkHttpStatus(response);
            checkBusinessCode(response);
            return response;
        }

    }


    private void checkHttpStatus(Response response) {
        // Any status other than exactly 200, including other 2xx codes such as 204, is reported as
        // httpErrorType with business code -999 and an empty message.
        if (response.code() != 200) {
            // 直接回调.
            onError(httpErrorType, response.code(), unknownCode, "", null);
        }
    }

    private void checkBusinessCode(Response response) {
        ResponseBody body = response.body();

        if (body == null) {
            return;
        }

        try {
            String json = HttpUtil.readBody(body);
            Gson gs = new Gson();
            ApiResponse baseResponse = gs.fromJson(json, modelClass);
            // A null parse result reports nothing. Otherwise any code that differs from
            // getSuccessCode becomes a businessErrorType carrying the server's code and message.
            if (baseResponse != null && baseResponse.getCode() != getSuccessCode()) {
                onError(businessErrorType, response.code(), baseResponse.getCode(), baseResponse.getMessage(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Bodies that cannot be read or parsed end up here and are reported as httpErrorType,
            // even when the status was 200.
            onError(httpErrorType, response.code(), unknownCode, "", null);
        }
    }

    private Response proceedOrThrow(Request request, Chain chain) throws IOException {
        try {
            return chain.proceed(request);
        } catch (IOException e) {
            // No HTTP status exists yet, so -1 and -999 go out with the exception. The rethrow
            // lets the caller's failure path still run.
            onError(exceptionType, noHttpCode, unknownCode, "", e);
            throw e;
        }
    }

    /**
     * Example: httpErrorType with httpCode 404 gives the network-error text ending in (HTTP:404).
     * Any other type value returns an empty string.
     */
    protected String buildErrorMessage(int type, int httpCode, int businessCode, String msg, Throwable throwable) {
        String errorMessage = "";
        switch (type) {
            case exceptionType:
                errorMessage = getExceptionMessage(throwable);
                break;
            case businessErrorType:
                errorMessage = msg;
                break;
            case httpErrorType:
                errorMessage = "网络错误(HTTP:" + httpCode + ")";
                break;

        }
        return errorMessage;
    }

    protected abstract void onError(int errorType, int httpCode, int businessCode, String msg, Throwable tr);

    protected abstract int getSuccessCode();

    protected String getExceptionMessage(Throwable throwable) {

        String errorMessage = "";

        // SocketTimeoutException is a kind of InterruptedIOException, so both reach the timeout
        // text. Anything unmatched gets a generic text followed by the exception's own message.
        if (throwable instanceof UnknownHostException) {

            errorMessage = "没有网络呢，请检查网络状态";

        } else if (throwable instanceof HttpException) {

            errorMessage = "网络错误";

        } else if (throwable instanceof SocketTimeoutException
                || throwable instanceof InterruptedIOException) {

            errorMessage = "网络连接超时";

        } else if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException) {

            errorMessage = "解析错误";

        } else if (throwable instanceof ConnectException) {

            errorMessage = "没有网络哦，请检查网络状态";

        } else {
            errorMessage = "网络出现了一点问题呢\n" + throwable.getMessage();
        }

        return errorMessage;
    }

}
