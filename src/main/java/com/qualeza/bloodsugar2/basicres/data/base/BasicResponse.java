package com.qualeza.bloodsugar2.basicres.data.base;

import com.qualeza.lib.network.callback.ApiResponse;

/**
 * The back end's answer envelope: {"code": 0, "message": "...", "data": ...}; code 0 is success
 * (ApiObserver's default success code).
 */
public class BasicResponse<T> implements ApiResponse<T> {

    private int code;
    private String message;
    private T data;

    @Override
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
