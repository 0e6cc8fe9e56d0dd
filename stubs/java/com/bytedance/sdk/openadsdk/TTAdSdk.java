/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which no package registry serves: the
 * SDK starts, but it has no ad inventory, so every load answers "no ad" through its error callback,
 * on the main thread, and the app's fallbacks run. Only the members this app calls.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static TTAdConfig config;
    private static TTAdManager adManager;

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    /**
     * Starts the SDK and answers on the main thread: it fails when init was not called.
     */
    public static void start(final Callback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (config == null) {
                    callback.fail(4000, "TTAdSdk.init was not called");
                } else {
                    adManager = new TTAdManager();
                    callback.success();
                }
            }
        });
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }
}
