package com.renvivik.adsdk;

/**
 * Receives either a typed result or an integer failure code with a message.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);
    void onFail(int code, String message);
}
