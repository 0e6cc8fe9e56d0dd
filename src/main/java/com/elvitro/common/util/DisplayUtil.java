package com.elvitro.common.util;

import android.content.Context;

public class DisplayUtil {

    /**
     * dp to pixels at this screen's density.
     */
    public static float dip2px(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }
}
