/*
 * Immutable holder of a status code, optional data and optional message, built through static
 * factories for success, error and loading. The empty and cancelled states have constants but no
 * factory, so they are built with the constructor.
 */
package com.qualeza.bloodsugar2.lib_base.base.ui.mvvm;

public class Resource<T> {

    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_ERROR = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_EMPTY = 3;
    public static final int STATUS_CANCELLED = 4;

    private int status;

    private T data;

    private String message;

    public Resource(int status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(STATUS_SUCCESS, data, null);
    }

    public static <T> Resource<T> error(String msg) {
        return Resource.error(msg, null);
    }

    public static <T> Resource<T> error(String msg, T data) {
        return new Resource<>(STATUS_ERROR, data, msg);
    }

    /**
     * The message is msg followed directly by the code: msg "Timeout" and code 7 give "Timeout7",
     * a null msg yields "null7", and data is null.
     */
    public static <T> Resource<T> error(int errorCode, String msg) {
        return error(msg + "" + errorCode + "", null);
    }

    public static <T> Resource<T> loading() {
        return Resource.loading(null);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(STATUS_LOADING, data, null);
    }

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
