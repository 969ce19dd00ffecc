package com.qualeza.bloodsugar2.basicres.data.base;

import com.qualeza.lib.network.callback.ApiResponse;

/**
 * The envelope of every API reply: status 0 is success, message tells why not, data is the body.
 */
public class BasicResponse<T> implements ApiResponse<T> {
    private int status;
    private String message;
    private T data;

    @Override
    public int getCode() {
        return status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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
