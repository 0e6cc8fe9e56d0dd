/*
 * Shows a web page inside a ProgressWebView under a custom title bar. The two static
 * openBrowserActicity helpers pack "url", "title" and optionally "isShowRight" into the intent.
 * onCreate reads these extras, sets up the title and the WebView, enlarges text for the privacy
 * and agreement pages, and loads the URL. When "isShowRight" is true, tapping the right action
 * opens a confirm dialog that stores a preference flag and closes the screen.
 */
package com.elvitro.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvitro.common.R;
import com.elvitro.common.util.SPUtils;
import com.elvitro.common.util.TitleBarUtil;
import com.elvitro.common.util.ToastUtil;
import com.elvitro.common.view.CommonDialog;
import com.elvitro.common.view.ProgressWebView;

/**
 * 文章 和隐私协议用
 */

public class ArticleBrowserActivity extends BaseActivity {
    /**
     * Kept as a field rather than a local because the revoke dialog's click handler reads it later
     * to build its message.
     */
    private String title;
    TextView action_right;
    TextView action_title;
    private FrameLayout fl_ad;
    /**
     * Set from the "isShowRight" extra. When false, action_right gets no click listener at all.
     */
    private boolean isShowAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_browser);
        TitleBarUtil.setStatusBar(this, R.color.white, true);


        // A missing "title" extra gives null here; it is replaced with an empty string below
        // before any use, and the page's own title is shown instead.
        title = getIntent().getStringExtra("title");

        ProgressWebView webView = findViewById(R.id.progressWebView);

        ImageView back = findViewById(R.id.action_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only closes this screen; nothing is saved.
                finish();
            }
        });

        action_title = findViewById(R.id.action_title);
        fl_ad = findViewById(R.id.fl_ad);
        action_right = findViewById(R.id.action_right);


        // After this check title is never null; an empty title lets the page's own title fill the
        // title bar through setTvTitle.
        if (title == null) {
            title = "";
        }

        action_title.setText(title);
        if (title.isEmpty()) {
            webView.setTvTitle(action_title);
        }
        // 使网页适应手机屏幕大小
        WebSettings webSetting = webView.getWebView().getSettings();
        webSetting.setUseWideViewPort(true);
        //将图片调整到适合WebView的大小
        webSetting.setLoadWithOverviewMode(true);//适配Webview缩放至适合屏幕
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Matches by exact string equality, so only a title equal to one of these two resources
        // gets the larger text; SettingActivity passes exactly these resources. A text zoom of 250
        // is 2.5 times the default of 100.
        if (getResources().getString(R.string.privacy_policy).equals(title) || getResources().getString(R.string.user_agreement).equals(title)) {
            webSetting.setTextZoom(250);//修改文字大小倍数
        }
        String url = getIntent().getStringExtra("url");
        //是否展示右侧撤销授权
        isShowAd = getIntent().getBooleanExtra("isShowRight", false);

        // All WebSettings changes above run before this first load, so the page is laid out with
        // them from the start.
        webView.loadUrl(url);

        if (isShowAd) {
            action_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Embeds the current title in the message, so the dialog names the agreement
                    // being revoked.
                    CommonDialog commonDialog = new CommonDialog(ArticleBrowserActivity.this)
                            .setDialogContentText("撤销授权" + title + ",下次进入将提示重新授权，是否撤销授权？")
                            .setDialogConfirmText("撤销")
                            .setDialogCancelText("取消")
                            .setOnDialogClickListener(new CommonDialog.OnClickListener() {
                                @Override
                                public void onClick() {
                                    ToastUtil.showSystemToast(ArticleBrowserActivity.this, "撤销成功");
                                    // Only the confirm path writes this flag and finishes; the
                                    // shown code attaches nothing to cancel.
                                    SPUtils.putBoolean(ArticleBrowserActivity.this, "one_show_weather1", true);
                                    //退出
                                    finish();
                                }

                            });
                    commonDialog.showDialog();
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        // Adds nothing beyond the BaseActivity and framework teardown.
        super.onDestroy();
    }


    /**
     * Omits "isShowRight", so getBooleanExtra falls back to false and no revoke action is wired.
     */
    public static void openBrowserActicity(Context context, String url, String title) {
        Intent intent = new Intent(context, ArticleBrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }


    /**
     * Same as the three-argument form, but the caller chooses whether the revoke action is
     * enabled.
     */
    public static void openBrowserActicity(Context context, String url, String title, boolean isShowRight) {
        Intent intent = new Intent(context, ArticleBrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isShowRight", isShowRight);
        context.startActivity(intent);
    }


}
