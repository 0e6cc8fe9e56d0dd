/*
 * A confirm/cancel dialog with a title, content text and two buttons, built from the dialog_common
 * layout. Both constructors run initDialog, which binds the views, blocks back and outside-touch
 * closing, dims the background and wires each button to dismiss and then notify the
 * OnClickListener. Chainable setters change texts, button visibility and cancelability after
 * construction; the text setters skip empty strings. The dim is 0.6 while the dialog shows and is
 * reset to 0 on dismiss, so showDialog sets it again before each show.
 */
package com.elvitro.userlibrary;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class CommonDialog extends Dialog {
    
    TextView mTvTitle;
    TextView tvContent;
    private TextView btnOk;
    private TextView btnCancel;
    /**
     * This may be null. Both buttons check it and read it at click time, so a listener set later
     * through setOnDialogClickListener still takes effect.
     */
    private OnClickListener onDialogClickListener;

    public CommonDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
        initDialog(null, null);
    }

    public CommonDialog(Context context, String title, OnClickListener onClickListener) {
        super(context, R.style.CommonDialogStyle);
        initDialog(title, onClickListener);
    }

    private void initDialog(String title, OnClickListener onClickListener) {
        onDialogClickListener = onClickListener;
        setContentView(R.layout.dialog_common);
        // Both outside touch and the back key are blocked until setDialogCancelable(true) is
        // called.
        setCanceledOnTouchOutside(false);
        setCancelable(false);//点击或是返回 不可关闭的

        mTvTitle = findViewById(R.id.tv_title);
        btnOk = findViewById(R.id.btn_ok);
        btnCancel = findViewById(R.id.btn_cancel);
        tvContent = findViewById(R.id.tv_content);

        setBackgroundDimAmount(0.6f);//背景透明度变暗

        // A null or empty title keeps the text the layout already holds.
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }

        // The dialog is dismissed first and the listener's onClick is called after.
        btnOk.setOnClickListener(view -> {
            dismiss();
            if (onDialogClickListener != null) {
                onDialogClickListener.onClick();
            }
        });

        // Cancel dismisses and then calls onCancel, which does nothing unless the listener
        // overrides it.
        btnCancel.setOnClickListener(view -> {
            dismiss();
            if (onDialogClickListener != null) {
                onDialogClickListener.onCancel();
            }
        });

        //关闭时恢复背景
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setBackgroundDimAmount(0);//显示原背景
            }
        });
    }

    /**
     * Unlike setDialogConfirmText, this applies null or empty text as well and does not return the
     * dialog for chaining.
     */
    public void setConfirmText(String text) {
        btnOk.setText(text);
    }

    public CommonDialog setDialogTitleText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mTvTitle.setText(text);
        }
        return this;
    }

    public CommonDialog setDialogContentText(String text) {
        if (!TextUtils.isEmpty(text)) {
            tvContent.setText(text);
        }
        return this;
    }

    public CommonDialog setDialogConfirmText(String text) {
        if (!TextUtils.isEmpty(text)) {
            btnOk.setText(text);
        }
        return this;
    }

    public CommonDialog setDialogCancelText(String text) {
        if (!TextUtils.isEmpty(text)) {
            btnCancel.setText(text);
        }
        return this;
    }

    public CommonDialog hideConfirmButton(boolean isHide) {
        if (isHide) {
            btnOk.setVisibility(View.GONE);
        } else {
            btnOk.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CommonDialog hideCancelButton(boolean isHide) {
        if (isHide) {
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * One flag controls both the back key and outside touch.
     */
    public CommonDialog setDialogCancelable(boolean canCancel) {
        setCancelable(canCancel);
        setCanceledOnTouchOutside(canCancel);
        return this;
    }

    /**
     * The dim is set again because the dismiss listener set it to 0. Nothing happens if the dialog
     * is already showing.
     */
    public void showDialog(){
        if(!isShowing()){
            setBackgroundDimAmount(0.6f);//背景透明度变暗
            show();
        }
    }

    public void dismissDialog(){
        if(isShowing()){
            dismiss();
        }
    }

    /**
     * Any exception, for example a null window, is caught, so a failure only means the dim level
     * stays unchanged.
     */
    private void setBackgroundDimAmount(float dimAmount) {
        try{
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = dimAmount;
            window.setAttributes(layoutParams);
        }catch (Exception e){

        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Window window = getWindow();
        if (hasFocus && window != null) {
            View decorView = window.getDecorView();
            // If the decor view still has zero width or height when the window gains focus, a new
            // layout pass is requested.
            if (decorView.getHeight() == 0 || decorView.getWidth() == 0) {
                decorView.requestLayout();
            }
        }
    }

    public CommonDialog setOnDialogClickListener(OnClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    /**
     * onCancel has a default body, so the interface has a single abstract method and the button
     * handlers can be written as lambdas.
     */
    public interface OnClickListener {

        void onClick();

        default void onCancel() {

        }

    }
}
