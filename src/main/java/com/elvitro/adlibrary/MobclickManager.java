/*
 * Forwards analytics calls to the Umeng SDK through static methods. init configures UMConfigure
 * with an app key, the given channel and the phone device type, and the other methods pass
 * session, page, event and location calls to MobclickAgent. Every method checks the private
 * isDebug flag first and does nothing when it is true; the flag starts false and this class never
 * assigns it.
 */
package com.elvitro.adlibrary;

import android.app.Application;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class MobclickManager {

    private static boolean isDebug = false;



    // 初始化友盟统计
    public static void init(Application application, String channel) {
        if (!isDebug) {
            // The channel string goes to the SDK unchanged, and the last argument is passed as
            // null.
            UMConfigure.init(application, "YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE, null);

            UMConfigure.setProcessEvent(true);
        }
    }


    /**
     * onResume and onPause forward session changes, so callers pair them in the matching Activity
     * lifecycle callbacks.
     */
    public static void onResume(Context mContext) {
        if (!isDebug) {
            MobclickAgent.onResume(mContext);
        }
    }


    public static void onPause(Context mContext) {
        if (!isDebug) {
            MobclickAgent.onPause(mContext);
        }
    }

    public static void onEvent(Context mContext, String eventID) {
        if (!isDebug) {
            MobclickAgent.onEvent(mContext, eventID);
        }
    }

    public static void onPageEnd(String eventID) {
        if (!isDebug) {
            MobclickAgent.onPageEnd(eventID);
        }
    }

    public static void onPageStart(String eventID) {
        if (!isDebug) {
            MobclickAgent.onPageStart(eventID);
        }
    }



    public static void setLocation(double latitude, double longitude) {
        if (!isDebug) {
            MobclickAgent.setLocation(latitude, longitude);
        }
    }


}
