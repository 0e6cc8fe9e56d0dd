/*
 * Shows a web page inside a ProgressWebViews under a title bar with a back button. The url and
 * title come from intent extras, which the two static openBrowserActicity helpers put into an
 * explicit intent. The page is scaled to the screen width, and three agreement titles get enlarged
 * text.
 */
package com.elvitro.userlibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class ArticleBrowserActivitys extends BaseActivity {
    private String title;
    TextView action_title;
    private FrameLayout fl_ad;
    private boolean isShowAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_article_browsers);
        title = getIntent().getStringExtra("title");
        ProgressWebViews prWebView = findViewById(R.id.pr_webview);
        ImageView imageView = findViewById(R.id.action_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        action_title = findViewById(R.id.action_title);
        fl_ad = findViewById(R.id.fl_ad);

        // A missing title extra becomes an empty string, so the bar shows blank text.
        if (title == null) {
            title = "";
        }
        action_title.setText(title);

        WebSettings webSettings = prWebView.getWebView().getSettings();
        // A wide viewport together with overview mode makes the page zoom out to fit the screen
        // width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The match is exact. For example, "隐私政策" gets 250, meaning text at 250 percent of normal
        // size, while any other title keeps the default zoom.
        if ("隐私政策".equals(title) || "用户协议".equals(title) || "会员协议".equals(title)) {
            webSettings.setTextZoom(250);
        }


        String url = getIntent().getStringExtra("url");
        // The flag defaults to false when the screen was opened through the three-argument helper.
        isShowAd = getIntent().getBooleanExtra("isShowAd",false);

        prWebView.loadUrl(url);

        isShowAd = false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * No isShowAd extra is added, so the screen reads false for it.
     */
    public static void openBrowserActicity(Context context, String url, String title) {
        Intent intent = new Intent(context, ArticleBrowserActivitys.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Same as the three-argument helper, but it also passes the isShowAd flag as an extra.
     */
    public static void openBrowserActicity(Context context, String url, String title,boolean isShowAd) {
        Intent intent = new Intent(context, ArticleBrowserActivitys.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isShowAd", isShowAd);
        context.startActivity(intent);


    }
}
