/*
 * Stand-in for the WeChat pay helper (com.kongzue.wechatsdkhelper), which no package registry
 * serves. Payment is a billing service, so nothing is paid here: every payment answers through the
 * listener's error path, on the main thread, as the helper does when WeChat can't pay.
 */
package com.kongzue.wechatsdkhelper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.kongzue.wechatsdkhelper.interfaces.OnWXPayListener;

public class WeChatPayUtil {

    /**
     * The error code of a payment that could not be made.
     */
    public static final int ERR_UNPAID = -1;

    public static void payByServer(Activity activity, String appId, String partnerId, String prepayId, String packageValue,
                                   String nonceStr, String timeStamp, String sign, String orderNo, final OnWXPayListener listener) {
        Log.i("WeChatPayUtil", "payByServer " + orderNo + " prepayId=" + prepayId + ": not paid (stand-in)");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ERR_UNPAID);
            }
        });
    }
}
