/*
 * Static helpers that set a screen's status-bar colour, transparency and text colour by passing
 * calls on to ImmersiveBarUtils. Each public method takes a Context and does nothing unless
 * asActivity finds it is an Activity. All setStatusBar overloads end in the (Context, boolean,
 * int) form, which uses dark text and the theme colour when these are not given.
 */
package com.elvitro.userlibrary;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

public class TitleBarUtil {

    /**
     * 设置状态栏颜色
     */
    public static void setStatusBar(Context activity, boolean isDark, int statusColor) {
        Activity requireActivity = asActivity(activity);
        if (requireActivity == null) {
            return;
        }
        // statusColor is a colour resource id resolved through ContextCompat.getColor; a raw ARGB
        // value would be looked up as an id.
        ImmersiveBarUtils.setColorBar(requireActivity, ContextCompat.getColor(requireActivity, statusColor), isDark);
    }

    /**
     * 设置状态栏颜色
     */
    public static void setStatusBar(Context activity, int statusColor, boolean isDark) {
        // Same as the main form with the arguments in the other order.
        setStatusBar(activity, isDark, statusColor);
    }


    /**
     * 设置状态栏颜色
     */
    public static void setStatusBar(Context activity, int statusColor) {
        setStatusBar(activity, true, statusColor);
    }

    /**
     * 设置状态栏颜色
     */
    public static void setStatusBar(Context activity) {
        setStatusBar(activity, true, R.color.color_theme);
    }

    /**
     * 解决状态栏与键盘的问题
     */
    public static void setKeyboardEnableStatusBar(Context context, int statusColor, boolean isDark) {
        Activity requireActivity = asActivity(context);
        if (requireActivity == null) {
            return;
        }
        // The keyboard adjustment is applied before the colour.
        ImmersiveBarUtils.setKeyboardAdjust(requireActivity);
        setStatusBar(context, isDark, statusColor);
    }

    /**
     * 设置透明状态栏
     *
     * @param title    toolbar
     */
    public static void setTransparencyStatusBar(Context activity, View title, int bgColor, boolean isDark) {
        Activity requireActivity = asActivity(activity);
        if (requireActivity == null) {
            return;
        }
        ImmersiveBarUtils.setTransparentBar(requireActivity, isDark);
        // The given title view is handed to setTitleBar after the bar is made transparent.
        ImmersiveBarUtils.setTitleBar(requireActivity, title);
    }

    /**
     * 设置透明状态栏
     */
    public static void setTransparencyStatusBar(Context activity, boolean isDark) {
        Activity requireActivity = asActivity(activity);
        if (requireActivity == null) {
            return;
        }
        ImmersiveBarUtils.setTransparentBar(requireActivity, isDark);
    }

    public static void closeTransparencyStatusBar(Context activity) {
    }

    public static void setStatusTextColor(Context activity, boolean isDark){
        Activity requireActivity = asActivity(activity);
        if (requireActivity == null) {
            return;
        }
        ImmersiveBarUtils.setStatusFontDark(requireActivity, isDark);//黑色：true 白色：false
    }


    public static void setTransparencyStatusBar(Context activity, boolean isDark, boolean isTitlePadding) {
        Activity requireActivity = asActivity(activity);
        if (requireActivity == null) {
            return;
        }
        if (isTitlePadding) {
            // With title padding, the bar is coloured with the value 0, which is fully transparent
            // as an ARGB colour; it is passed as a colour value here, not as a resource id.
            ImmersiveBarUtils.setColorBar(requireActivity, 0, isDark);
        } else {
            ImmersiveBarUtils.setTransparentBar(requireActivity, isDark);
        }
    }

    public static void setTransparencyStatusBar(Context activity, int resId) {
        Activity requireActivity = asActivity(activity);
        if (requireActivity == null) {
            return;
        }
        ImmersiveBarUtils.setTransparentBar(requireActivity, false);
    }


    /**
     * Returns null for any Context that is not an Activity, such as an application context, so
     * callers return without changing anything.
     */
    private static Activity asActivity(Context context) {
        return context instanceof Activity ? (Activity) context : null;
    }

}
