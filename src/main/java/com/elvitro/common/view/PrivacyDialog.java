/*
 * The privacy-consent dialog. It shows a fixed notice in tvContent and a sentence in tv_content1
 * whose two bracketed titles are links that open ArticleBrowserActivity, plus cancel and agree
 * buttons. Neither the back key nor an outside tap dismisses it, so the two buttons are the only
 * exits. Each button dismisses the dialog first and then tells the OnPrivacyClick listener, if one
 * is set.
 */
package com.elvitro.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elvitro.common.R;
import com.elvitro.common.activity.ArticleBrowserActivity;

public class PrivacyDialog extends Dialog {

    /**
     * Public and non-final. The links read these fields when tapped, so a value assigned before
     * the tap is the one opened.
     */
    public static String PRIVACY_AGREEMENT="http://www.legal-pages.example/privacy.html";
    public static String USER_AGREEMENT="http://www.legal-pages.example/user.html";

    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvConfirm;
    private TextView tv_content1;
    private OnPrivacyClick onPrivacyClick;


    private Context context;

    public PrivacyDialog(Context context) {
        super(context);
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.dialog_privacy);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        tvContent = window.findViewById(R.id.tv_content);
        tv_content1 = window.findViewById(R.id. tv_content1);
        tvConfirm = window.findViewById(R.id.tv_confirm);
        tvCancel = window.findViewById(R.id.tv_cancel);

        SpannableStringBuilder style = new SpannableStringBuilder();
//        //设置文字
        style.append("你可阅读《隐私政策》与《用户协议》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。");
//        //设置部分文字点击事件
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ArticleBrowserActivity.openBrowserActicity(context, PRIVACY_AGREEMENT, "隐私政策");

            }
        };
        // Offsets 4–10 cover 《隐私政策》 including the brackets in the appended sentence. Editing that
        // text requires recomputing every span offset.
        style.setSpan(clickableSpan1, 4, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

//        //设置部分文字点击事件
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ArticleBrowserActivity.openBrowserActicity(context, USER_AGREEMENT, "用户协议");

            }
        };
        // Offsets 11 to 17 cover 《用户协议》: its opening bracket is at index 11, just after 与 at 10,
        // and its closing bracket is at 16.
        style.setSpan(clickableSpan2, 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

//        //设置部分文字颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff1e80ff"));
        // A single color span from 4 to 17 tints both titles and also the 与 between them at index
        // 10, which has no click span.
        style.setSpan(foregroundColorSpan, 4, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 配置给TextView
        tv_content1.setHighlightColor(Color.parseColor("#00000000"));
        tv_content1.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content1.setText(style);
        tvContent.setText("请你务必审慎阅读、充分理解“用户协议”和“隐私政策”各条款，包括但不限于：为了向你提供乐器调音、乐器识别等服务，我们需要收集或使用你的设备信息、设备序列号、录音权限、收集安装列表、获取定位、收集IMSI、OAID、IMSI、MAC、应用列表、设备序列号、使用传感器、读取WIFI的BSSID、收集传感器、粘贴板信息、获取Android ID、使用自启动和关联启动。你可以在“设置”中查看、变更、删除个人信息并管理你的授权。");


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                // The dialog is closed before the callback. With no listener set, the button only
                // closes it, and the same holds for confirm.
                if(onPrivacyClick !=null) onPrivacyClick.onCancelClick();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if(onPrivacyClick !=null) onPrivacyClick.onConfirmClick();
            }
        });
    }

    public void setOnPrivacyClick(OnPrivacyClick onPrivacyClick){
        this.onPrivacyClick = onPrivacyClick;
    }

    /**
     * Both methods have empty defaults, so an implementer overrides only the choice it cares
     * about.
     */
    public interface OnPrivacyClick{
        default void onConfirmClick(){};
        default void onCancelClick(){};
    }
}
