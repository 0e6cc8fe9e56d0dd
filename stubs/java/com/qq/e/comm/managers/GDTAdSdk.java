/*
 * Stand-in for the GDT ad SDK (com.qq.e.*), which no package registry serves: the SDK starts, but
 * it has no ad inventory, so every load answers "no ad" through its error callback, on the main
 * thread, and the app's fallbacks run. Only the members this app calls.
 */
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GDTAdSdk {

    private static String appId;

    public static void initWithoutStart(Context context, String id) {
        appId = id;
    }

    public static void start(final OnStartListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (appId == null) {
                    listener.onStartFailed(new IllegalStateException("initWithoutStart was not called"));
                } else {
                    listener.onStartSuccess();
                }
            }
        });
    }

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }
}
