/*
 * Stand-in for OkGo's response (see com.lzy.okgo.OkGo): the converted body, null when none arrived.
 */
package com.lzy.okgo.model;

public class Response<T> {

    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
