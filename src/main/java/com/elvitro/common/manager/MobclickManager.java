/*
 * Routes app analytics through static wrappers around the Umeng SDK: init configures it, and the
 * other methods forward page, session, event and location calls to MobclickAgent. Every method
 * first checks the shared isDebug flag and does nothing while it is true.
 */
package com.elvitro.common.manager;

import android.app.Application;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class MobclickManager {

    /**
     * Read by every method before forwarding; as an unassigned static boolean it starts as false.
     */
    private static boolean isDebug;

    public static void init(Application app, String umeng_channel) {
        if (!isDebug) {
            UMConfigure.init(app, "YOUR_UMENG_APP_KEY", umeng_channel, UMConfigure.DEVICE_TYPE_PHONE, null);
            UMConfigure.setProcessEvent(true);//支持多进程打点
        }
    }

    /**
     * onResume and onPause are meant to be called in pairs with the same context.
     */
    public static void onResume(Context context) {
        if (!isDebug) {
            MobclickAgent.onResume(context);
        }
    }

    public static void onPause(Context context) {
        if (!isDebug) {
            MobclickAgent.onPause(context);
        }
    }

    public static void onEvent(Context context, String key) {
        if (!isDebug) {
            MobclickAgent.onEvent(context, key);
        }
    }

    public static void onPageEnd(String pageName) {
        if (!isDebug) {
            MobclickAgent.onPageEnd(pageName);
        }
    }

    /**
     * Pairs with onPageEnd, matched by the same pageName string.
     */
    public static void onPageStart(String pageName) {
        if (!isDebug) {
            MobclickAgent.onPageStart(pageName);
        }
    }

    public static void setLocation(double latitude, double longitude) {
        if (!isDebug) {
            MobclickAgent.setLocation(latitude, longitude);
        }
    }
}
