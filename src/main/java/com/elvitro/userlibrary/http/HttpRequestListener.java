/*
 * Receives the outcome of a request: the parsed or raw reply, or an error message.
 */
package com.elvitro.userlibrary.http;

public interface HttpRequestListener {

    /**
     * 加载网络数据
     * 当网络请求是通过异步请求数据时，利用对象返回数据，但是传入的数据是Object类型
     * @param objectData
     */
    void onSuccess(Object objectData);
    /**
     * 加载网络数据错误
     */
    void onError(String msg);

}
