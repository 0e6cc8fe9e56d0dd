/*
 * A centered confirm dialog with a title, body text and OK/Cancel buttons, styled by
 * CommonDialogStyle. Both constructors lead into initDialog, which inflates the layout, wires the
 * buttons and sets a 0.6 background dim. The chainable setters then change texts and button
 * visibility. A button tap dismisses the dialog and then reports to the single OnClickListener
 * field, which can be replaced at any time. Dismissal drops the dim to 0, and showDialog puts 0.6
 * back before showing again.
 */
package com.elvitro.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elvitro.common.R;
import com.elvitro.common.util.DialogUtil;

public class CommonDialog extends Dialog {
    private TextView btnOk, btnCancel;
    /**
     * The button handlers read this field when tapped, not at construction, so a listener set
     * later through setOnDialogClickListener is the one that gets OK and Cancel. It may stay null,
     * in which case the buttons only dismiss.
     */
    private OnClickListener onDialogClickListener;
    TextView mTvTitle, tvContent;

    public CommonDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
        initDialog(null, null);
    }

    public CommonDialog(Context context, String title, OnClickListener onDialogClickListener) {
        super(context, R.style.CommonDialogStyle);
        initDialog(title, onDialogClickListener);
    }

    private void initDialog(String title, OnClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        DialogUtil.adjustDialogLayout(this, false, false);
        DialogUtil.setGravity(this, Gravity.CENTER);
        setContentView(R.layout.dialog_common);
        setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside tap closes the dialog until
        // setDialogCancelable(true) is called, so by default the buttons are the way out.
        setCancelable(false);
        mTvTitle = findViewById(R.id.tv_title);
        btnOk = findViewById(R.id.btn_ok);
        btnCancel = findViewById(R.id.btn_cancel);
        tvContent = findViewById(R.id.tv_content);
        setBackgroundDimAmount(0.6f);


        // A null or empty title leaves whatever text the layout declares.
        if (!TextUtils.isEmpty(title)) mTvTitle.setText(title);
        // dismiss runs first, then the listener if one is set; the Cancel handler below follows
        // the same order but calls onCancel.
        btnOk.setOnClickListener(view -> {
            dismiss();
            if (this.onDialogClickListener != null) {
                this.onDialogClickListener.onClick();
            }
        });
        btnCancel.setOnClickListener(view -> {
            dismiss();

            if (this.onDialogClickListener != null) {
                this.onDialogClickListener.onCancel();
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Because the dim is cleared here, a later show must restore it. showDialog does
                // this, but a plain show() after a dismissal would display the dialog without
                // dimming the background.
                setBackgroundDimAmount(0);

            }
        });
    }

    /**
     * Unlike setDialogConfirmText, this writes the text even when it is null or empty, and it does
     * not return the dialog for chaining.
     */
    public void setConfirmText(String text) {
        btnOk.setText(text);
    }

    public CommonDialog setDialogTitleText(String title) {
        if (!TextUtils.isEmpty(title)) mTvTitle.setText(title);
        return this;
    }

    public CommonDialog setDialogContentText(String text) {
        if (!TextUtils.isEmpty(text)) tvContent.setText(text);
        return this;
    }

    public CommonDialog setDialogConfirmText(String text) {
        if (!TextUtils.isEmpty(text)) btnOk.setText(text);
        return this;
    }

    public CommonDialog setDialogCancelText(String text) {
        if (!TextUtils.isEmpty(text)) btnCancel.setText(text);
        return this;
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden button gives up its space in the layout. The
     * same holds in hideCancelButton.
     */
    public CommonDialog hideConfirmButton(boolean hide) {
        if (hide) btnOk.setVisibility(View.GONE);
        else btnOk.setVisibility(View.VISIBLE);
        return this;
    }

    public CommonDialog hideCancelButton(boolean hide) {
        if (hide) btnCancel.setVisibility(View.GONE);
        else btnCancel.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * One flag drives both the back key and outside taps.
     */
    public CommonDialog setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /**
     * Showing while already visible does nothing. Otherwise the dim removed on the last dismissal
     * is set back to 0.6 before show.
     */
    public void showDialog() {
        if (!isShowing()) {
            setBackgroundDimAmount(0.6f);
            show();
        }
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Writes dimAmount into the window's attribute object and applies it. Any exception, such as a
     * null window, is swallowed and leaves the dim as it was.
     */
    private void setBackgroundDimAmount(float dimAmount) {
        try {
            Window window = this.getWindow();
            WindowManager.LayoutParams windowlp = window.getAttributes();
            windowlp.dimAmount = dimAmount;
            window.setAttributes(windowlp);
        } catch (Exception ex) {

        }
    }

    /**
     * When the dialog gains focus but its decor view still measures 0 in width or height, a new
     * layout pass is requested so the window gets real dimensions.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Window window = getWindow();
        if (hasFocus && window != null) {
//          为获取屏幕宽、高
            View decorView = window.getDecorView();
            int decorViewWidth = decorView.getWidth();
            int decorViewHeight = decorView.getHeight();
            if (decorViewHeight == 0 || decorViewWidth == 0) decorView.requestLayout();
        }
    }

    public CommonDialog setOnDialogClickListener(OnClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    /**
     * 接口回调
     */
    public interface OnClickListener {
        void onClick();

        /**
         * Has an empty default, so a caller only has to implement onClick, and Cancel then just
         * closes the dialog.
         */
        default void onCancel(){};
    }
}
