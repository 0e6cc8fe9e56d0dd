/*
 * Sets an Activity's status bar colour, text shade and transparency through ImmersiveBarUtils, and
 * sizes a placeholder view to the status bar height. Each bar method first narrows its Context to
 * an Activity and does nothing when it is not one. Colours come from a resource ID or, in
 * setStatusBarByTheme, from the Activity theme.
 */
package com.elvitro.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elvitro.common.R;
import com.elvitro.userlibrary.ImmersiveBarUtils;

/**
 * desc   : 标题栏高度控制工具类
 */
public class TitleBarUtil {

    /**
     * Uses the library-reported height, and falls back to 40dp converted to pixels when that
     * height is zero or negative.
     */
    public static int getStatusBarHeight(Context context) {
        int height = ImmersiveBarUtils.getStatusBarHeight(context);
        if (height <= 0) {
            height = (int)DisplayUtil.dip2px(context, 40);
        }
        return height;
    }

    /**
     * 关闭透明状态栏
     * @param context
     */
    public static void closeTransparencyStatusBar(Context context) {

    }

    /**
     * colorId is a colour resource ID, and it is turned into an ARGB value before it reaches the
     * library.
     */
    public static void setStatusBar(Context context, boolean fontDark, int colorId) {
       Activity activity = asActivity(context);
        if (activity == null) {
            return;
        }
        ImmersiveBarUtils.setColorBar(activity, color(activity, colorId), fontDark);
    }

    /**
     * Takes the same resource ID as the overload above; only the argument order differs.
     */
    public static void setStatusBar(Context context, int colorId, boolean fontDark) {
        setStatusBar(context, fontDark, colorId);
    }

    public static void setStatusBar(Context context, int colorId) {
        setStatusBar(context, false, colorId);
    }

    /**
     * Non-dark text on the R.color.color_theme colour.
     */
    public static void setStatusBar(Context context) {
        setStatusBar(context, false, R.color.color_theme);
    }

    public static void setStatusBarByTheme(Activity activity) {
        if (activity == null) {
            return;
        }

        // Dark text is requested exactly when ImmersiveBarUtils.isLightColor judges the resolved
        // colour light.
        int statusBarColor = resolveStatusBarColor(activity);
        ImmersiveBarUtils.setColorBar(activity, statusBarColor, ImmersiveBarUtils.isLightColor(statusBarColor));
    }

    /**
     * 状态栏使适应键盘模式（键盘自动适应手机高度）
     * @param colorId
     * @param fontDark
     */
    public static void setKeyboardEnableStatusBar(Context context, int colorId, boolean fontDark) {
        Activity activity = asActivity(context);
        if (activity == null) {
            return;
        }
        ImmersiveBarUtils.setColorBar(activity, color(activity, colorId), fontDark);
        ImmersiveBarUtils.setKeyboardAdjust(activity);
    }

    /**
     * 透明状态栏
     * @param context
     * @param titleBar 标题栏视图
     * @param color
     * @param fontDark
     */
    public static void setTransparencyStatusBar(Context context, View titleBar, int color, boolean fontDark) {
        // 透明状态栏，不写默认透明色
        Activity activity = asActivity(context);
        if (activity == null) {
            return;
        }
        ImmersiveBarUtils.setTransparentBar(activity, fontDark);
        ImmersiveBarUtils.setTitleBar(activity, titleBar);
    }

    public static void setTransparencyStatusBar(Context context, boolean fontDark) {
        Activity activity = asActivity(context);
        if (activity == null) {
            return;
        }
        ImmersiveBarUtils.setTransparentBar(activity, fontDark);
    }

    public static void setStatusTextColor(Context context, boolean fontDark) {
        Activity activity = asActivity(context);
        if (activity == null) {
            return;
        }
        ImmersiveBarUtils.setStatusFontDark(activity, fontDark);
    }

    /**
     * 状态栏透明化设置（默认透明）
     * @param context
     * @param fontDark
     * @param transparentBar
     */
    public static void setTransparencyStatusBar(Context context, boolean fontDark, boolean transparentBar) {
        //设置透明状态栏
        Activity activity = asActivity(context);
        if (activity == null) {
            return;
        }
        // When true, the bar is painted with colour 0 through setColorBar, and colour 0 is fully
        // transparent in ARGB. When false, the library's own setTransparentBar is used.
        if (transparentBar) {
            ImmersiveBarUtils.setColorBar(activity, 0, fontDark);
        } else {
            ImmersiveBarUtils.setTransparentBar(activity, fontDark);
        }
    }

    public static void setTransparencyStatusBar(Context context, int transparency) {
        Activity activity = asActivity(context);
        if (activity == null) {
            return;
        }
        ImmersiveBarUtils.setTransparentBar(activity, false);
    }

    /**
     * 设置标题栏的高度
     * @param context 上下文对象
     * @param statusBar 状态栏视图
     */
    public static void setStatusBarViewHeight(Context context, View statusBar) {
        int statusBarHeight = getStatusBarHeight(context);
        // LinearLayout.LayoutParams fit a placeholder whose parent is a LinearLayout. The width
        // fills the parent and the height is getStatusBarHeight, including its 40dp fallback.
        // statusBar must be non-null.
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusBar.setLayoutParams(layoutParams);
    }

    /**
     * Only a Context that is itself an Activity passes. An application context, or a
     * ContextWrapper around an Activity, yields null, and every caller turns that null into a
     * silent no-op.
     */
    private static Activity asActivity(Context context) {
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * Context.getColor resolves the ID against the context's theme and throws
     * Resources.NotFoundException for an unknown ID.
     */
    private static int color(Context context, int colorId) {
        return context.getColor(colorId);
    }

    private static int resolveStatusBarColor(Activity activity) {
        TypedValue typedValue = new TypedValue();
        if (activity.getTheme().resolveAttribute(
                android.R.attr.statusBarColor, typedValue, true)
                && isColor(typedValue)
                && Color.alpha(typedValue.data) != 0) {
            return typedValue.data;
        }

        if (activity.getTheme().resolveAttribute(
                android.R.attr.colorPrimaryDark, typedValue, true)
                && isColor(typedValue)) {
            return typedValue.data;
        }

        return Color.WHITE;
    }

    /**
     * Accepts only the inline colour types ARGB8, RGB8, ARGB4 and RGB4. As a result, data is never
     * read as a colour when the attribute resolves to something else, such as a file reference.
     */
    private static boolean isColor(TypedValue typedValue) {
        return typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT;
    }
}
