/*
 * Inflates its own layout holding a progress bar and a WebView, and sets the WebView's clients in
 * the constructor. Loading progress and the page title are fed back into the views. Callers load
 * pages through loadUrl or through the WebView itself.
 */
package com.elvitro.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvitro.common.R;

/**
 * A WebView under a thin progress bar that hides once the page has loaded; links open inside it.
 */
public class ProgressWebView extends LinearLayout {

    private final ProgressBar progressBar;
    private final WebView webView;
    private TextView tvTitle;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's children become children of this LinearLayout and
        // findViewById can find them right after.
        LayoutInflater.from(context).inflate(R.layout.view_web_progress, this, true);
        progressBar = findViewById(R.id.progress_bar);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Progress runs from 0 to 100. At 100 the bar is taken out of the layout, and any
                // lower value brings it back for the next load.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A title that arrives before setTvTitle has been called is dropped.
                if (tvTitle != null) {
                    tvTitle.setText(title);
                }
            }
        });
    }

    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * The page's own title is shown in this view once it arrives.
     */
    public void setTvTitle(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }
}
