/*
 * Loads the URL extra into a WebView with JavaScript on and hides the progress bar when a page
 * finishes loading.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a web page given as the "URL" extra, e.g. a corporate's terms and conditions.
 */
public class WebPage extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cms_web_page);
        final View progress = findViewById(R.id.progress_bar);
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progress.setVisibility(View.GONE);
            }
        });
        String url = getIntent().getStringExtra("URL");
        // With no URL extra nothing loads, so the progress bar stays shown.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
