/*
 * Makes an activity draw edge to edge behind the status and navigation bars, then paints its own
 * colored strips where those bars sit. The public setters lead into apply. apply sets window flags
 * and bar icon colors, then installs an insets listener on the decor view. That listener pads the
 * decor and sizes two overlay views placed inside that padding. Newer platform methods are reached
 * by reflection, and a failed step falls back to older flags or system-window insets. Overlays and
 * already padded title bars are tracked in weak-keyed maps, so repeated calls reuse them.
 */
package com.elvitro.userlibrary;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.WeakHashMap;

public final class ImmersiveBarUtils {
    private static final int LIGHT_STATUS = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
    private static final int LIGHT_NAV = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
    /**
     * Title bars that already had the status bar height added. A second setTitleBar on the same
     * view returns early instead of padding twice, and weak keys let entries go with the view.
     */
    private static final WeakHashMap<View, Boolean> TITLE_PADDED = new WeakHashMap<>();
    /**
     * One pair of overlay strips per decor view, so calling apply again recolors the existing
     * strips instead of adding more.
     */
    private static final WeakHashMap<ViewGroup, BarOverlay> OVERLAYS = new WeakHashMap<>();

    private ImmersiveBarUtils() {
    }

    /**
     * The navigation bar is painted white with dark icons, because isLightColor(Color.WHITE) is
     * true: (0.299 + 0.587 + 0.114) * 255 / 255 = 1.0, which is above 0.5.
     */
    public static void setColorBar(Activity activity, int statusColor, boolean statusFontDark) {
        setColorBar(activity, statusColor, statusFontDark, Color.WHITE, isLightColor(Color.WHITE));
    }

    public static void setColorBar(
            Activity activity,
            int statusColor,
            boolean statusFontDark,
            int navigationColor,
            boolean navigationDark
    ) {
        apply(activity, statusColor, statusFontDark, navigationColor, navigationDark, true, true);
    }

    /**
     * The status bar stays transparent and paintStatusBackground is false, so the insets listener
     * adds no top padding and content runs up under the status bar. The navigation strip is still
     * painted white with dark icons.
     */
    public static void setTransparentBar(Activity activity, boolean statusFontDark) {
        apply(activity, Color.TRANSPARENT, statusFontDark, Color.WHITE, true, false, true);
    }

    public static void setTitleBar(Activity activity, View titleBar) {
        if (activity == null || titleBar == null || TITLE_PADDED.containsKey(titleBar)) {
            return;
        }

        // Moves the title bar's content below the status bar by adding the bar's height to the top
        // padding, and also to a fixed layout height when there is one.
        int statusHeight = getStatusBarHeight(activity);
        titleBar.setPadding(
                titleBar.getPaddingLeft(),
                titleBar.getPaddingTop() + statusHeight,
                titleBar.getPaddingRight(),
                titleBar.getPaddingBottom()
        );

        ViewGroup.LayoutParams params = titleBar.getLayoutParams();
        // Only an exact height grows; MATCH_PARENT and WRAP_CONTENT are negative and are left
        // alone. Example: a height of 168 px with a 72 px status bar becomes 240 px, so the padded
        // content keeps its original room.
        if (params != null && params.height > 0) {
            params.height += statusHeight;
            titleBar.setLayoutParams(params);
        }
        TITLE_PADDED.put(titleBar, Boolean.TRUE);
    }

    public static void setStatusFontDark(Activity activity, boolean dark) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        // Navigation icons are set dark here as well, whatever their previous state.
        applyBarAppearance(activity.getWindow(), dark, true);
    }

    public static void setKeyboardAdjust(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        // Resizes the window when the keyboard opens and keeps the keyboard hidden when the window
        // first gets focus.
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        );
    }

    public static int getStatusBarHeight(Context context) {
        // Looks the platform dimension up by name and returns 0 when no such resource id exists.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static boolean isLightColor(int color) {
        // A weighted sum of the channels, scaled to 0..1. Example: gray (128,128,128) gives
        // 128/255 ≈ 0.502, which counts as light; (127,127,127) gives ≈ 0.498, which counts as
        // dark.
        double luminance = (0.299 * Color.red(color)
                + 0.587 * Color.green(color)
                + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.5;
    }

    private static void apply(
            Activity activity,
            int statusColor,
            boolean statusFontDark,
            int navigationColor,
            boolean navigationDark,
            boolean paintStatusBackground,
            boolean paintNavigationBackground
    ) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }

        Window window = activity.getWindow();
        setupWindow(window, statusColor, statusFontDark, navigationDark, paintStatusBackground);
        View decorView = window.getDecorView();
        if (!(decorView instanceof ViewGroup)) {
            return;
        }

        ViewGroup decorGroup = (ViewGroup) decorView;
        // The overlay strips are placed inside the decor's padding with negative margins, and they
        // would not be drawn there if clipping to padding stayed on.
        decorGroup.setClipToPadding(false);
        // Content children that fit system windows would add their own inset padding on top of the
        // decor padding set by the listener below.
        clearContentFits(activity);
        // The strips are created before the listener runs, because updateOverlays does nothing
        // when no strips exist for this decor.
        ensureOverlays(decorGroup, statusColor, navigationColor);

        decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                InsetsValue value = readInsets(insets);
                // Top padding is applied only when a status strip is painted; in transparent mode,
                // content starts at the top edge.
                int topPadding = paintStatusBackground ? value.top : 0;
                // Uses the larger of the navigation and keyboard insets, so content lifts above an
                // open keyboard. Example: navigation 48 and keyboard 840 give a bottom padding of
                // 840.
                int bottomPadding = paintNavigationBackground ? Math.max(value.navBottom, value.imeBottom) : 0;
                v.setPadding(value.left, topPadding, value.right, bottomPadding);
                // While the keyboard is up, the navigation strip collapses to 0 height.
                int navigationOverlayHeight = value.imeBottom > 0 ? 0 : value.navBottom;
                updateOverlays(decorGroup, topPadding, navigationOverlayHeight, statusColor, navigationColor);
                // The insets are consumed so that children do not apply them a second time.
                return insets.consumeSystemWindowInsets();
            }
        });
        requestInsets(decorView);
    }

    private static void clearContentFits(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        for (int i = 0; i < content.getChildCount(); i++) {
            content.getChildAt(i).setFitsSystemWindows(false);
        }
    }

    private static void setupWindow(
            Window window,
            int statusColor,
            boolean statusFontDark,
            boolean navigationDark,
            boolean paintStatusBackground
    ) {
        // Bar colors set on the window take no effect while the translucent flags are on, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for them to apply.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Lets the layout extend into a display cutout on the short edges; the cutout height
            // is then folded into the top inset in readInsets.
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(params);
        }
        // When an overlay strip paints the status color, the window's own bar is made transparent
        // so the strip shows through; otherwise the window colors the bar directly.
        window.setStatusBarColor(paintStatusBackground ? Color.TRANSPARENT : statusColor);
        // The navigation color comes from the bottom overlay strip instead.
        window.setNavigationBarColor(Color.TRANSPARENT);
        // Done by reflection, so platform levels without these methods skip the call quietly.
        // Turning contrast enforcement off stops the system from laying a scrim over the
        // transparent bars.
        invokeWindowBoolean(window, "setStatusBarContrastEnforced", false);
        invokeWindowBoolean(window, "setNavigationBarContrastEnforced", false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The decor stops fitting system windows, so the insets reach the listener that apply
            // installs.
            invokeWindowBoolean(window, "setDecorFitsSystemWindows", false);
            applyBarAppearance(window, statusFontDark, navigationDark);
        } else {
            // Before R, the layout flags draw content behind both bars, and the light-status flag
            // turns the status icons dark. Unlike applyBarAppearance, this replaces every existing
            // visibility bit.
            int flags = statusFontDark
                    ? (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                    : (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            // The light navigation flag exists only from O onward.
            if (navigationDark && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            window.getDecorView().setSystemUiVisibility(flags);
        }
    }

    private static void applyBarAppearance(Window window, boolean statusFontDark, boolean navigationDark) {
        // The controller is tried first. If it is missing or throws, the flag path below runs,
        // even on R and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && setAppearanceByController(window, statusFontDark, navigationDark)) {
            return;
        }

        View decorView = window.getDecorView();
        // Starts from the current bits so unrelated flags survive; only the light bits are set or
        // cleared.
        int visibility = decorView.getSystemUiVisibility();
        visibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        if (statusFontDark) {
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (navigationDark) {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
        }
        decorView.setSystemUiVisibility(visibility);
    }

    private static boolean setAppearanceByController(Window window, boolean statusFontDark, boolean navigationDark) {
        try {
            Object controller = Window.class.getMethod("getInsetsController").invoke(window);
            if (controller == null) {
                return false;
            }
            int appearance = 0;
            if (statusFontDark) {
                appearance |= LIGHT_STATUS;
            }
            if (navigationDark) {
                appearance |= LIGHT_NAV;
            }
            Class<?> controllerClass = controller.getClass();
            controllerClass.getMethod("setSystemBarsAppearance", int.class, int.class)
                    .invoke(controller, appearance, LIGHT_STATUS | LIGHT_NAV);
            return true;
        } catch (Exception ignored) {
            // Returning false sends applyBarAppearance to the visibility-flag fallback.
            return false;
        }
    }

    private static void invokeWindowBoolean(Window window, String methodName, boolean value) {
        try {
            // Any failure, such as the method not existing, is ignored.
            Window.class.getMethod(methodName, boolean.class).invoke(window, value);
        } catch (Exception ignored) {
        }
    }

    private static InsetsValue readInsets(WindowInsets insets) {
        InsetsValue value = new InsetsValue();
        int statusTop = insetSide(insets, "statusBars", "top");
        int cutoutTop = insetSide(insets, "displayCutout", "top");
        int navigationBottom = insetSide(insets, "navigationBars", "bottom");
        int imeBottom = insetSide(insets, "ime", "bottom");
        int systemLeft = insetSide(insets, "systemBars", "left");
        int systemRight = insetSide(insets, "systemBars", "right");

        // insetSide returns -1 when the typed insets methods cannot be reached, so any
        // non-negative value means they are available. The remaining -1 values are then clamped to
        // 0.
        if (statusTop >= 0 || navigationBottom >= 0 || imeBottom >= 0) {
            value.left = Math.max(0, systemLeft);
            value.right = Math.max(0, systemRight);
            // The top inset covers the deeper of the status bar and the cutout. Example: status 72
            // and cutout 96 give 96.
            value.top = Math.max(Math.max(0, statusTop), Math.max(0, cutoutTop));
            value.navBottom = Math.max(0, navigationBottom);
            value.imeBottom = Math.max(0, imeBottom);
            return value;
        }

        // Legacy fallback: the whole bottom inset is treated as navigation, with no separate
        // keyboard value.
        value.left = insets.getSystemWindowInsetLeft();
        value.top = insets.getSystemWindowInsetTop();
        value.right = insets.getSystemWindowInsetRight();
        value.navBottom = insets.getSystemWindowInsetBottom();
        value.imeBottom = 0;
        return value;
    }

    private static int insetSide(WindowInsets insets, String typeName, String sideName) {
        try {
            Class<?> type = Class.forName("android.view.WindowInsets$Type");
            // A static call on WindowInsets.Type, for example statusBars(), gives the type mask
            // that is passed to getInsets.
            int mask = (int) type.getMethod(typeName).invoke(null);
            Object insetsObject = WindowInsets.class.getMethod("getInsets", int.class).invoke(insets, mask);
            if (insetsObject == null) {
                return -1;
            }
            // The returned Insets object has public int fields named left, top, right and bottom,
            // and one is read here by name.
            Field side = insetsObject.getClass().getField(sideName);
            return side.getInt(insetsObject);
        } catch (Exception ignored) {
            return -1;
        }
    }

    private static void ensureOverlays(ViewGroup decorView, int statusColor, int navigationColor) {
        BarOverlay overlay = OVERLAYS.get(decorView);
        if (overlay != null) {
            // Existing strips are only recolored; their sizes come from the next updateOverlays.
            overlay.statusView.get().setBackgroundColor(statusColor);
            overlay.navView.get().setBackgroundColor(navigationColor);
            return;
        }

        View statusView = new View(decorView.getContext());
        View navView = new View(decorView.getContext());
        statusView.setBackgroundColor(statusColor);
        navView.setBackgroundColor(navigationColor);
        statusView.setClickable(false);
        navView.setClickable(false);
        statusView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        navView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        // Both strips start at zero height until the insets listener sizes them.
        FrameLayout.LayoutParams statusParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        statusParams.gravity = Gravity.TOP;
        FrameLayout.LayoutParams navParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        navParams.gravity = Gravity.BOTTOM;

        // The strips are added after the existing decor children, so they draw above the content.
        decorView.addView(statusView, statusParams);
        decorView.addView(navView, navParams);
        BarOverlay created = new BarOverlay();
        created.statusView = new WeakReference<>(statusView);
        created.navView = new WeakReference<>(navView);
        OVERLAYS.put(decorView, created);
    }

    private static void updateOverlays(
            ViewGroup decorView,
            int statusHeight,
            int navigationHeight,
            int statusColor,
            int navigationColor
    ) {
        BarOverlay overlay = OVERLAYS.get(decorView);
        if (overlay == null) {
            return;
        }

        overlay.statusView.get().setBackgroundColor(statusColor);
        overlay.navView.get().setBackgroundColor(navigationColor);

        // The cast holds because ensureOverlays added both strips with FrameLayout params.
        FrameLayout.LayoutParams statusParams = (FrameLayout.LayoutParams) overlay.statusView.get().getLayoutParams();
        statusParams.height = statusHeight;
        // A negative margin equal to the height lifts the strip from just inside the padding into
        // the padding itself. Example: a top padding of 72 puts a 72 px strip at the very top edge
        // of the decor.
        statusParams.topMargin = -statusHeight;
        statusParams.gravity = Gravity.TOP;
        overlay.statusView.get().setLayoutParams(statusParams);

        FrameLayout.LayoutParams navParams = (FrameLayout.LayoutParams) overlay.navView.get().getLayoutParams();
        navParams.height = navigationHeight;
        // The same move at the bottom places the navigation strip over the bottom padding.
        navParams.bottomMargin = -navigationHeight;
        navParams.gravity = Gravity.BOTTOM;
        overlay.navView.get().setLayoutParams(navParams);

        // Keeps the strips above any content views added after them.
        overlay.statusView.get().bringToFront();
        overlay.navView.get().bringToFront();
    }

    private static void requestInsets(View view) {
        // requestApplyInsets only schedules a pass. When insets are already known, they are
        // dispatched now, so the padding and strips update at once.
        view.requestApplyInsets();
        WindowInsets currentInsets = view.getRootWindowInsets();
        if (currentInsets != null) {
            view.dispatchApplyWindowInsets(currentInsets);
        }
    }

    /**
     * Inset sizes in pixels. Navigation and keyboard bottoms are kept apart so the listener can
     * size the padding and the navigation strip differently.
     */
    private static final class InsetsValue {
        int left;
        int top;
        int right;
        int navBottom;
        int imeBottom;
    }

    /**
     * The strips are the decor's children, so they point back at it; held weakly, they leave the
     * decor's OVERLAYS entry free to go with it.
     */
    private static final class BarOverlay {
        WeakReference<View> statusView;
        WeakReference<View> navView;
    }
}
