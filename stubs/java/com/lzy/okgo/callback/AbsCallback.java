/*
 * Stand-in for OkGo's callback base (see com.lzy.okgo.OkGo): errors and the finish are optional.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> implements Callback<T> {

    @Override
    public void onError(Response<T> response) {
    }

    @Override
    public void onFinish() {
    }
}
