/*
 * Adds onCallBack, which requestPostSuccess fires for replies coded "510".
 */
package com.elvitro.userlibrary.http;

/**
 * 可处理回调
 */
public interface HttpCallListener extends HttpRequestListener {

    void onCallBack(String callMessage);

}
