/*
 * Result of an HTTP request: the response body with its status code, or an error text.
 */
package com.jalreTo.common;

public interface HttpCallBack {
    void success(String data, int code);

    void failed(String error);
}
