/*
 * Read-only view of a server reply: status code, payload and message.
 */
package com.qualeza.lib.network.callback;

public interface ApiResponse<T> {

    int getCode();

    T getData();

    String getMessage();
}
