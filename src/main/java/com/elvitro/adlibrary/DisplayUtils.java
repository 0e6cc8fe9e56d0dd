/*
 * Converts between dp and pixels and reports the screen's pixel size, all read from the context's
 * display metrics.
 */
package com.elvitro.adlibrary;

import android.content.Context;

/**
 * Screen sizes and dp conversions for sizing ad slots.
 */
public class DisplayUtils {

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest whole number: 301 px
     * at density 2.0 is 150.5, which gives 151.
     */
    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
