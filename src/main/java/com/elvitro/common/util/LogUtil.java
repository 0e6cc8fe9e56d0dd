package com.elvitro.common.util;

import android.util.Log;

/**
 * Error-level logging, with a default tag when none is given.
 */
public class LogUtil {

    private static final String TAG = "miaoyin";

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }
}
