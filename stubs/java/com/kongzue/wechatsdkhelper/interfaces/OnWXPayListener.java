/*
 * Stand-in for the WeChat pay helper's listener (see com.kongzue.wechatsdkhelper.WeChatPayUtil).
 */
package com.kongzue.wechatsdkhelper.interfaces;

public interface OnWXPayListener {
    void onSuccess(String orderId);

    void onCancel();

    void onError(int code);
}
