/*
 * A top-of-screen banner that explains why a permission is requested, with at most one instance
 * tracked in a static field. show closes any current banner and builds a fresh dialog for the
 * given activity, and showMic fills in the microphone title and purpose. dismissTip closes the
 * tracked banner and forgets it.
 */
package com.elvitro.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elvitro.common.R;

public class PermissionTipDialog extends Dialog {

    private static PermissionTipDialog showing;

    public static final String MIC_TITLE = "麦克风权限使用说明";
    public static final String MIC_PURPOSE = "用于采集琴声并识别音高，完成手风琴和钢琴调音，不会用于其他用途。";

    private PermissionTipDialog(Activity a, String title, String content) {
        super(a, R.style.PermissionTipDialogStyle);

        Window win = getWindow();
        if (win != null) {
            win.setBackgroundDrawableResource(android.R.color.transparent);
            // The window is not focusable and draws no dim, so the window behind keeps input focus
            // and stays fully visible. The banner sits at the top at full width and wraps its
            // height.
            win.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            win.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0F;
            win.setAttributes(lp);
        }
        setContentView(R.layout.dialog_permission_tip);
        setCancelable(false);
        setCanceledOnTouchOutside(false);


        TextView mTvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);
        // The null checks keep a layout without these ids from crashing, and an empty title keeps
        // the layout's own title.
        if (null != mTvTitle && !TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
        if (null != tvContent) {
            tvContent.setText(content);
        }
    }

    public static void showMic(Activity a) {
        show(a, MIC_TITLE, MIC_PURPOSE);
    }

    public static void show(Activity a, String title, String content) {
        //每次都重新创建实例
        dismissTip();

        // The old banner is already closed at this point, even when no new one can be shown for a
        // null or finishing activity.
        if (a == null || a.isFinishing()) return;

        try {
            showing = new PermissionTipDialog(a, title, content);
            showing.show();
        } catch (Exception e) {
            showing = null;
        }
    }

    public static void dismissTip() {
        if (showing == null) return;
        try {
            if (showing.isShowing()) {
                showing.dismiss();
            }
        } catch (Exception ignored) {
        }
        // Cleared after the dismiss attempt even when that attempt threw, so the next show starts
        // from a new instance.
        showing = null;
    }
}
