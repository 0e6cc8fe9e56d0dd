/*
 * A support-contact dialog: its confirm button closes it, copies a fixed text to the clipboard and
 * shows a toast, and its cancel button only closes it. Construction does everything through the
 * window: transparent background, layout, view lookup, then click handlers.
 */
package com.elvitro.common.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.elvitro.common.R;

public class CustomerServiceDialog extends Dialog {

    private ClipboardManager myClipboard;
    private ClipData myClip;

    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvConfirm;

    private Context context;

    public CustomerServiceDialog(Context context) {
        super(context);
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.dialog_customer_service);
        // Only outside taps are blocked. setCancelable is left at its default, so the back key can
        // still cancel.
        setCanceledOnTouchOutside(false);

        tvContent = window.findViewById(R.id.tv_content);
        tvCancel = window.findViewById(R.id.tv_cancel);
        tvConfirm = window.findViewById(R.id.tv_confirm);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, then puts the text on the clipboard as plain-text ClipData
                // labelled "text" and shows a long toast. The two clipboard fields are overwritten
                // on each tap.
                dismiss();

                myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                myClip = ClipData.newPlainText("text", "support@mail.example");
                myClipboard.setPrimaryClip(myClip);
                Toast.makeText(context, "复制成功", Toast.LENGTH_LONG).show();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
