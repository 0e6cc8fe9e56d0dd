/*
 * Adjusts the size and placement of a dialog's window, and each helper does nothing when the
 * dialog has no window.
 */
package com.elvitro.common.util;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

public class DialogUtil {

    /**
     * Sizes the dialog's window: each flag makes that side fill the screen, otherwise it wraps its
     * content.
     */
    public static void adjustDialogLayout(Dialog dialog, boolean isMatchWidth, boolean isMatchHeight) {
        Window window = dialog.getWindow();
        // getWindow can return null, and in that case the call is skipped rather than failing.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = isMatchWidth ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = isMatchHeight ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
        // The changed params take effect only once they are handed back through setAttributes.
        window.setAttributes(lp);
    }

    /**
     * A gravity such as Gravity.BOTTOM places the window against that edge of the screen.
     */
    public static void setGravity(Dialog dialog, int gravity) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
    }
}
