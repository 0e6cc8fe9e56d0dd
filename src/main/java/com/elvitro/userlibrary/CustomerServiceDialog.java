/*
 * A dialog that offers to copy a fixed customer-service email address to the clipboard. initDialog
 * makes the window background transparent, puts the layout into the window and binds the views.
 * Confirm dismisses the dialog, copies the address as plain text and shows a toast. Cancel only
 * dismisses. Outside touches do not close the dialog.
 */
package com.elvitro.userlibrary;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

public class CustomerServiceDialog extends Dialog {
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvConfirm;
    private ClipboardManager myClipboard;
    private ClipData myClip;
    /**
     * The constructor's context is kept for the clipboard service and the toast, which both run
     * after dismiss.
     */
    private Context context;

    public CustomerServiceDialog(Context context) {
        super(context);
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        Window win = getWindow();
        // A transparent window background lets the layout's own background and shape show without
        // the default dialog frame.
        win.setBackgroundDrawableResource(android.R.color.transparent);
        win.setContentView(R.layout.dialog_customer_service);
        setCanceledOnTouchOutside(false);

        tvContent = win.findViewById(R.id.tv_content);
        tvCancel = win.findViewById(R.id.tv_cancel);
        tvConfirm = win.findViewById(R.id.tv_confirm);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // "text" is the ClipData label, not the copied content. The second argument is
                // what gets pasted.
                myClip = ClipData.newPlainText("text", "support@mail.example");
                myClipboard.setPrimaryClip(myClip);
                Toast.makeText(context, "复制成功", Toast.LENGTH_LONG).show();
            }
        });


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

}
