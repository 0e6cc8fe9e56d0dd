/*
 * Stand-in for OkGo's request callback (see com.lzy.okgo.OkGo).
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public interface Callback<T> {

    /**
     * Turns the HTTP response into the result; runs off the main thread.
     */
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    /**
     * After onSuccess or onError.
     */
    void onFinish();
}
